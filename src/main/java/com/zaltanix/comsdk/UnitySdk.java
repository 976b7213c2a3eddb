/*
 * Provides the default SdkInterface, used when no other implementation is configured or the
 * configured one cannot be built. It has no account system, so its calls do nothing apart from
 * logging in init. The only call that reaches Unity is quitGame, which replies with FAILD_CODE
 * through UnityPipe. The identifier getters return fixed values: logic 1, channel 999, and empty
 * strings for user, session, game id and game code.
 */
package com.zaltanix.comsdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;

public class UnitySdk implements SdkInterface {

    @Override
    public void login() {

    }

    @Override
    public void logout() {

    }

    @Override
    public void init() {
        Log.i("com.zaltanix.comsdk", "init called");
    }

    @Override
    public void pay(String good_id, String name, String price, String pay_dev_data) {

    }

    @Override
    public void setUserInfo() {

    }

    @Override
    public void switchUser() {

    }

    @Override
    public void quitGame() {
        // Replies at once, so the Unity side receives a quit result even without a platform SDK.
        UnityPipe.onSdkQuitCallBack(UnityPipe.FAILD_CODE);
    }

    @Override
    public void contactCustomService() {

    }

    @Override
    public void showMenu() {

    }

    @Override
    public void hideMenu() {

    }

    @Override
    public void setLanguage(int index) {

    }

    @Override
    public void track(String key, HashMap<String, String> param) {

    }

    @Override
    public boolean hasAccountSystem() {
        // Returns false, matching the empty login and logout above.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int checkPermission(String permission, int pid, int uid) {
        // 0 equals PackageManager.PERMISSION_GRANTED; SdkActivity discards this value either way.
        return 0;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public int getLogicId() {
        return 1;
    }

    @Override
    public int getChannelId() {
        return 999;
    }

    @Override
    public String getUserID() {
        return "";
    }

    @Override
    public String getSessionID() {
        return "";
    }

    @Override
    public String getGameID() {
        return "";
    }

    @Override
    public String getGameCode() {
        return "";
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

}
