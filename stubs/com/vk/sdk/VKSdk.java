// Stand-in for the VK sign-in SDK, which works only against VK's servers. login starts the
// sign-in screen for a result; onActivityResult turns what that screen handed back into a token.
package com.vk.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.vk.sdk.api.VKError;

import java.util.Arrays;

public class VKSdk {
    public static final String ACTION_LOGIN = "com.vk.sdk.LOGIN";
    public static final int LOGIN_REQUEST_CODE = 0x5644;

    public static void login(Activity activity, String... scope) {
        Log.i("VKSdk", "login " + Arrays.toString(scope));
        // Unlike the VK SDK's own sign-in screen, this implicit intent needs another installed
        // activity to answer it.
        activity.startActivityForResult(new Intent(ACTION_LOGIN).putExtra("scope", scope), LOGIN_REQUEST_CODE);
    }

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data,
                                           VKCallback<VKAccessToken> callback) {
        if (requestCode != LOGIN_REQUEST_CODE) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            callback.onResult(new VKAccessToken(data));
        } else {
            callback.onError(new VKError("sign-in cancelled"));
        }
        return true;
    }
}
