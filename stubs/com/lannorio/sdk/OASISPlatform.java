// Stand-in for the publisher's platform SDK (sign-in, billing, tracking), which can't be had here.
// Each call is logged with its arguments under the tag "OASISPlatform". Sign-in makes a new guest;
// a purchase asks for the extend value, then answers unpaid (0) unless a test set the result.
package com.lannorio.sdk;

import android.app.Activity;
import android.util.Log;

import com.lannorio.sdk.base.entity.UserInfo;

import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

public class OASISPlatform {
    private static final String TAG = "OASISPlatform";
    private static OASISPlatformInterface platformInterface;
    private static int paymentResult = 0;
    private static int guestCount = 0;

    private static void log(String call, Object... args) {
        Log.i(TAG, call + " " + Arrays.deepToString(args));
    }

    private static void signInGuest() {
        guestCount++;
        platformInterface.reloadGame(new UserInfo("guest" + guestCount, UUID.randomUUID().toString()));
    }

    public static void init(Activity activity) {
        log("init");
    }

    public static void setLanguage(Activity activity, OASISPlatformConstant.Language language) {
        log("setLanguage", language);
    }

    public static void setOASISPlatformInterfaceImpl(OASISPlatformInterface impl) {
        platformInterface = impl;
        log("setOASISPlatformInterfaceImpl", impl.getClass().getName());
    }

    public static OASISPlatformInterface getOASISPlatformInterfaceImpl() {
        return platformInterface;
    }

    /** Only a test's own call sets what the next purchases answer. */
    public static void setPaymentResult(int resultCode) {
        paymentResult = resultCode;
    }

    public static void login(Activity activity, int requestCode) {
        log("login", requestCode);
        signInGuest();
    }

    public static void switchUser(Activity activity) {
        log("switchUser");
        signInGuest();
    }

    public static void setUserInfo(String serverId, String serverName, String serverType,
                                   String userName, String roleId) {
        log("setUserInfo", serverId, serverName, serverType, userName, roleId);
    }

    public static void purchase(Activity activity, final String productId, double amount, int type,
                                CurrencyCode currency) {
        log("purchase", productId, amount, type, currency);
        platformInterface.getExtendValue(String.valueOf(amount), currency.name(), productId,
                String.valueOf(System.currentTimeMillis()), new OasisCallback() {
                    @Override
                    public void success(String value) {
                        log("getExtendValue", productId, value);
                    }
                });
        platformInterface.paymentCallback(productId, paymentResult, paymentResult == -1 ? "" : "unpaid");
    }

    public static void showMenu(Activity activity, int position, boolean show) {
        log("showMenu", position, show);
    }

    public static void contactCustomerService(Activity activity) {
        log("contactCustomerService");
    }

    public static void checkPermissions(Activity activity, int requestCode, String[] permissions,
                                        String[] notices, OASISPlatformConstant.Language language) {
        log("checkPermissions", requestCode, permissions, notices, language);
    }

    public static void trackEvent(Activity activity, String event, Map<String, String> params) {
        log("trackEvent", event, params);
    }

    public static void trackOnCreate(Activity activity) {
        log("trackOnCreate");
    }

    public static void trackOnStart(Activity activity) {
        log("trackOnStart");
    }

    public static void trackOnResume(Activity activity) {
        log("trackOnResume");
    }

    public static void trackOnPause(Activity activity) {
        log("trackOnPause");
    }

    public static void trackOnStop(Activity activity) {
        log("trackOnStop");
    }

    public static void trackOnRestart(Activity activity) {
        log("trackOnRestart");
    }
}
