// Stand-in for the platform SDK's VK helper: whether the VK SDK is there, and starting its sign-in.
package com.lannorio.sdk.base.utils;

import android.app.Activity;

import com.vk.sdk.VKSdk;

public class s {
    public static boolean bJ() {
        try {
            Class.forName("com.vk.sdk.VKSdk");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static void a(Activity activity, String... scope) {
        VKSdk.login(activity, scope);
    }
}
