/*
 * Sends results from Java back into Unity through UnityPlayer.UnitySendMessage. Login, pay and
 * quit results go to methods on the game object named "Client", carrying a status string:
 * SUCCESS_CODE "0" or FAILD_CODE "1". The obb download results go to FetchObbRet on "GoogleObb"
 * with "0" or "-1".
 */
package com.zaltanix.comsdk;

import com.unity3d.player.UnityPlayer;

/**
 * 给Java使用的调用Unity的回掉管道，其调用Unity时 要区分操作
 * 
 */
public class UnityPipe {
    public final static String SUCCESS_CODE = "0";
    public final static String FAILD_CODE = "1";
    private static final String SDK_CALLBACK_GAMEOBJECT = "Client";
    private static final String SDK_LOGIN_CALLBACK = "OnSdkLoginCallBack";
    private static final String SDK_PAY_CALLBACK = "OnPayResultCallBack";
    private static final String SDK_QUIT_CALLBACK = "OnSdkQuitCallBack";

    private static void callUnityMethod(String method, String msg) {
        UnityPlayer.UnitySendMessage(SDK_CALLBACK_GAMEOBJECT, method, msg);
    }

    public static void onSdkLoginCallBack(String msg) {
        callUnityMethod(SDK_LOGIN_CALLBACK, msg);
    }

    public static void onPayResultCallBack(String msg) {
        callUnityMethod(SDK_PAY_CALLBACK, msg);
    }

    public static void onSdkQuitCallBack(String msg) {
        callUnityMethod(SDK_QUIT_CALLBACK, msg);
    }

    /**
     * 下载本地obb，下载成功，提示unity类进行加载
     */
    public static void onDownLoadObbSuccess() {
        UnityPlayer.UnitySendMessage("GoogleObb", "FetchObbRet", "0");
    }

    /**
     * Sent by OasisSdk when the result for request code 0 arrives with no data Intent.
     */
    public static void onDownLoadObbDispose() {
        UnityPlayer.UnitySendMessage("GoogleObb", "FetchObbRet", "-1");
    }
}
