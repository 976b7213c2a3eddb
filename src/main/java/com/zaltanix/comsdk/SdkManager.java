/*
 * Holds the one SdkInterface implementation chosen at start-up and routes game requests (login,
 * pay, menus, tracking, user info) and activity callbacks to it. init must be called first: it
 * records the Unity player and current activity, reads the implementation class name from the
 * app's manifest meta-data, builds it by reflection and initialises it. Until then m_sdkInterface
 * is null, and every delegating method would throw NullPointerException. Player data from
 * setUserInfo is kept here so implementations can read it back through getPlayerInfo.
 */
package com.zaltanix.comsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Constructor;
import java.util.HashMap;

public final class SdkManager {

    private UnityPlayer m_unityPlayer;

    private Activity m_activity;

    private SdkInterface m_sdkInterface;

    /**
     * Null until setUserInfo is first called; each call replaces it with a fresh object.
     */
    private PlayerInfo m_playerInfo;

    public PlayerInfo getPlayerInfo() {
        return m_playerInfo;
    }

    /**
     * Falls back to UnitySdk when the meta-data key is absent. It also falls back when the named
     * class cannot be loaded, has no public no-argument constructor, throws while constructing, or
     * is not an SdkInterface so the cast fails. For example, a manifest value naming a class whose
     * only constructor takes a Context lands in the catch and yields a UnitySdk.
     */
    private SdkInterface createSdkInstance() {
        String class_name = getStrFromMetaData("sdk.class.name");
        if (class_name == null) {
            class_name = "com.zaltanix.comsdk.UnitySdk";
        }
        try {
            Class<?> sdk_class = Class.forName(class_name);
            Constructor<?> con = sdk_class.getConstructor();
            m_sdkInterface = (SdkInterface) con.newInstance();
        } catch (Exception e) {
            Log.e("comsdk", "Construct class failed:" + class_name + " e:" + e.getMessage());
            m_sdkInterface = new UnitySdk();
        }
        return m_sdkInterface;
    }

    /**
     * Returns null rather than throwing on any failure: a missing key, an application with no
     * meta-data bundle (bundle is null and getString throws), or a call before init has set
     * m_activity.
     */
    public String getStrFromMetaData(String key) {
        String ret = null;
        try {
            ApplicationInfo ai = m_activity.getPackageManager().getApplicationInfo(
                    m_activity.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            ret = bundle.getString(key);
        } catch (Exception e) {
            Log.e("comsdk", "the key not find:" + key + " exception:" + e.toString());
        }
        return ret;
    }

    private static SdkManager s_instance = null;

    /**
     * Lazily creates the instance on first use; SdkActivity and OasisSdk reach the shared state
     * through it.
     */
    public static SdkManager instance() {
        if (s_instance == null) {
            s_instance = new SdkManager();
        }
        return s_instance;
    }

    public UnityPlayer getUnityPlayer() {
        return m_unityPlayer;
    }

    public Activity getActivity() {
        return m_activity;
    }

    public void init(UnityPlayer player) {
        m_unityPlayer = player;
        // The activity comes from UnityPlayer.currentActivity, not from the player argument. It
        // must be set before createSdkInstance because the meta-data lookup and OasisSdk.init both
        // read it.
        m_activity = UnityPlayer.currentActivity;
        m_sdkInterface = createSdkInstance();
        m_sdkInterface.init();
    }

    /**
     * args must hold at least 12 strings in this fixed order. A shorter array throws
     * ArrayIndexOutOfBoundsException after some fields are already written, leaving m_playerInfo
     * partly filled and the SDK's setUserInfo not called.
     */
    public void setUserInfo(String[] args) {
        m_playerInfo = new PlayerInfo();
        m_playerInfo.serverId = args[0];
        m_playerInfo.serverName = args[1];
        m_playerInfo.userName = args[2];
        m_playerInfo.roleId = args[3];
        m_playerInfo.vip = args[4];
        m_playerInfo.money = args[5];
        m_playerInfo.userInfoType = args[6];
        m_playerInfo.level = args[7];
        m_playerInfo.coin = args[8];
        m_playerInfo.createTime = args[9];
        // 公会信息
        m_playerInfo.guildId = args[10];
        m_playerInfo.guildName = args[11];

        m_sdkInterface.setUserInfo();
    }

    /**
     * Maps the single flag onto the interface's separate showMenu and hideMenu calls.
     */
    public void showMenu(boolean isShow) {
        if (isShow) {
            m_sdkInterface.showMenu();
        } else {
            m_sdkInterface.hideMenu();
        }
    }

    public void quitGame() {
        m_sdkInterface.quitGame();
    }

    public void switchUser() {
        m_sdkInterface.switchUser();
    }

    public void contactCustomService() {
        m_sdkInterface.contactCustomService();
    }

    public void setLanguage(int language) {
        m_sdkInterface.setLanguage(language);
    }

    public void track(String key, HashMap<String, String> param) {
        m_sdkInterface.track(key, param);
    }

    public boolean hasAccountSystem() {
        return m_sdkInterface.hasAccountSystem();
    }

    public void login() {
        m_sdkInterface.login();
    }

    public void logout() {
        m_sdkInterface.logout();
    }

    public void pay(String productId, String productName, String price, String ext) {
        m_sdkInterface.pay(productId, productName, price, ext);
    }

    public int getChannelID() {
        return m_sdkInterface.getChannelId();
    }

    public int getLogicID() {
        return m_sdkInterface.getLogicId();
    }

    public String getUserID() {
        return m_sdkInterface.getUserID();
    }

    public String getSessionID() {
        return m_sdkInterface.getSessionID();
    }

    public String getGameID() {
        return m_sdkInterface.getGameID();
    }

    public String getGameCode() {
        return m_sdkInterface.getGameCode();
    }

    public void onCreate(Bundle savedInstanceState) {
        m_sdkInterface.onCreate(savedInstanceState);
    }

    public void onStart() {
        m_sdkInterface.onStart();
    }

    public void onRestart() {
        m_sdkInterface.onRestart();
    }

    public void onPause() {
        m_sdkInterface.onPause();
    }

    public void onResume() {
        m_sdkInterface.onResume();
    }

    public void onStop() {
        m_sdkInterface.onStop();
    }

    public void onDestroy() {
        m_sdkInterface.onDestroy();
    }

    public void onNewIntent(Intent intent) {
        m_sdkInterface.onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        m_sdkInterface.onActivityResult(requestCode, resultCode, data);
    }

    public int checkPermission(String permission, int pid, int uid) {
        return m_sdkInterface.checkPermission(permission, pid, uid);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        m_sdkInterface.onConfigurationChanged(newConfig);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        m_sdkInterface.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
