// Stand-in for the platform SDK's base screen: a wait state and the action bar as its toolbar.
package com.lannorio.sdk.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.util.Log;
import android.view.View;

public class OasisSdkBaseActivity extends Activity {
    public void setWaitScreen(boolean waiting) {
        Log.i("OasisSdkBaseActivity", "setWaitScreen " + waiting);
    }

    public void initializeToolbar(int navigationIcon, int menu, View.OnClickListener listener) {
        ActionBar bar = getActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setHomeAsUpIndicator(navigationIcon);
        }
    }
}
