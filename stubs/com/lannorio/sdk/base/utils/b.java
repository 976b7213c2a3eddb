// Stand-in for the platform SDK's log helper.
package com.lannorio.sdk.base.utils;

import android.util.Log;

public class b {
    public static void n(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void o(String tag, String msg) {
        Log.e(tag, msg);
    }
}
