/*
 * Runs VK login and hands the user's data back to the calling activity as its result. onCreate
 * shows the wait screen and, when s.bJ() is true, calls s.a with "email". onActivityResult passes
 * the returned data to VKSdk. On success it requests the user's profile by id and returns name,
 * email, token and secret with RESULT_OK. VK errors, a bad response or an unhandled result return
 * RESULT_CANCELED, and s.bJ() being false returns code 1. Every path ends in finish().
 */
package com.lannorio.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lannorio.sdk.base.utils.b;
import com.lannorio.sdk.base.utils.s;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKApi;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 通过VK登陆
 *
 */
public class OasisSdkLoginByVK extends OasisSdkBaseActivity {
    private final String TAG = "OasisSdkLoginByVK";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWaitScreen(true);
        if (s.bJ()) {
            s.a(OasisSdkLoginByVK.this, "email");
        } else {
            // Code 1 differs from RESULT_OK (-1) and RESULT_CANCELED (0), so the caller can tell
            // this case apart from a cancelled login.
            setResult(1);
            b.o(TAG, "可能原因：" +
                    "1、没有关联 vk-sdk-*.aar\n" +
                    "2、trackinfo.xml中没有配置com_vk_sdk_AppId参数");
            finish();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (s.bJ()) {
            // VKSdk.onActivityResult returns false when the data is not a VK authorization result;
            // that case is cancelled below.
            if (!VKSdk.onActivityResult(requestCode, resultCode, data, new VKCallback<VKAccessToken>() {
                @Override
                public void onResult(final VKAccessToken res) {
                    // User passed Authorization
                    b.n(TAG, "Email:" + res.email + "; userId:" + res.userId);
                    // The token carries only the user id and email, so a users.get request for
                    // that id supplies the display name.
                    VKRequest request = VKApi.users().get(VKParameters.from("user_ids", res.userId));
                    request.executeWithListener(new VKRequest.VKRequestListener() {
                        @Override
                        public void onComplete(VKResponse response) {
                            super.onComplete(response);
                            b.n(TAG, "json:" + response.json);
                            // optJSONArray returns null when "response" is absent. The
                            // getJSONObject call then throws, or throws on an empty array, and
                            // either way the catch ends with RESULT_CANCELED.
                            JSONArray responseArray = response.json.optJSONArray("response");
                            try {
                                JSONObject user = responseArray.getJSONObject(0);
                                Intent intent = new Intent();
                                // optString gives "" for a missing field, so first name "Anna"
                                // with no last name yields "Anna ".
                                intent.putExtra("name", user.optString("first_name") + " " + user.optString("last_name"));
                                // A null or empty email or secret is sent as "", so these extras
                                // are never null.
                                intent.putExtra("email", TextUtils.isEmpty(res.email) ? "" : res.email);
                                intent.putExtra("token", res.accessToken);
                                intent.putExtra("secret", TextUtils.isEmpty(res.secret) ? "" : res.secret);

                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            } catch (Exception e) {
                                setResult(Activity.RESULT_CANCELED);
                                finish();
                            }
                        }

                        @Override
                        public void attemptFailed(VKRequest request, int attemptNumber, int totalAttempts) {
                            super.attemptFailed(request, attemptNumber, totalAttempts);
                        }

                        @Override
                        public void onError(VKError error) {
                            super.onError(error);
                            b.n(TAG, "error:" + error.toString());
                            setResult(Activity.RESULT_CANCELED);
                            finish();
                        }

                        @Override
                        public void onProgress(VKRequest.VKProgressType progressType, long bytesLoaded, long bytesTotal) {
                            super.onProgress(progressType, bytesLoaded, bytesTotal);
                        }
                    });
                }

                @Override
                public void onError(VKError error) {
                    b.n(TAG, error.errorMessage);
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                }
            })) {
                b.n(TAG, "====================");
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        } else {
            // This is the same code-1 result as in onCreate, for when s.bJ() is false by the time
            // the result arrives.
            setResult(1);
            b.o(TAG, "可能原因 ：" +
                    "1、没有关联 vk-sdk-*.aar\n" +
                    "2、trackinfo.xml中没有配置com_vk_sdk_AppId参数");
            finish();
        }
    }

}
