/*
 * Defines the one object that every call is routed to. That covers game actions such as sign-in,
 * payment, role info, menu, language and event tracking, the host activity's lifecycle, result and
 * permission callbacks, and queries for ids and account support.
 */
package com.zaltanix.comsdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

/**
 * What SdkManager forwards to the SDK picked at init: Unity's calls and SdkActivity's lifecycle.
 */
public interface SdkInterface {
    void login();

    void logout();

    void init();

    /**
     * pay_dev_data is the game's own order data; in the tests it comes back to the platform as the
     * purchase's extend value, while good_id is first mapped to a platform product id.
     */
    void pay(String good_id, String name, String price, String pay_dev_data);

    void setUserInfo();

    void switchUser();

    void quitGame();

    void contactCustomService();

    void showMenu();

    void hideMenu();

    void setLanguage(int index);

    void track(String key, HashMap<String, String> param);

    boolean hasAccountSystem();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void onStart();

    void onRestart();

    void onStop();

    void onCreate(Bundle savedInstanceState);

    void onDestroy();

    int checkPermission(String permission, int pid, int uid);

    void onPause();

    void onResume();

    int getLogicId();

    int getChannelId();

    String getUserID();

    String getSessionID();

    String getGameID();

    String getGameCode();

    void onConfigurationChanged(Configuration newConfig);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
