/*
 * Bridges the Unity player activity to the SDK layer. Each overridden lifecycle, activity-result,
 * new-intent, configuration, permission-check and permission-result callback runs the base Unity
 * behaviour and hands the same arguments to the SdkManager singleton. The singleton forwards them
 * to whichever SdkInterface it built. onCreate is the only callback that also wires things up, so
 * its order matters.
 */
package com.zaltanix.comsdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.unity3d.player.UnityPlayerActivity;

public class SdkActivity extends UnityPlayerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init has to run before the onCreate forward because it creates the SdkInterface that
        // every later SdkManager call dispatches to. It runs after super.onCreate so the base
        // activity has already built mUnityPlayer.
        SdkManager.instance().init(mUnityPlayer);
        SdkManager.instance().onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SdkManager.instance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SdkManager.instance().onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SdkManager.instance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SdkManager.instance().onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SdkManager.instance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SdkManager.instance().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SdkManager.instance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SdkManager.instance().onNewIntent(intent);
    }

    @Override
    public int checkPermission(String permission, int pid, int uid) {
        // The SDK is consulted first, but its answer is discarded; callers get the platform's own
        // result from super.
        SdkManager.instance().checkPermission(permission, pid, uid);
        return super.checkPermission(permission, pid, uid);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SdkManager.instance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SdkManager.instance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
