/*
 * Runs one session in order (sign-in, role info with empty guild fields, a purchase, a level-up
 * event, showing the menu, quitting) without asserting anything. It then prints the Unity and
 * platform entries from Robolectric's log in the order they were written.
 */
package com.zaltanix.comsdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;

/**
 * The start example, no test (surefire leaves it out): launches SdkActivity, plays Unity's part
 * through SdkManager and prints what reaches Unity and the platform.
 * Run: mvn -B -ntp -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void play() {
        Robolectric.buildActivity(SdkActivity.class).setup();
        SdkManager sdk = SdkManager.instance();
        sdk.login();
        sdk.setUserInfo(new String[] {"1", "S1", "Player", "r1", "0", "0", "1", "10", "0", "0", "", ""});
        sdk.pay("601", "55 gems", "0.99", "order-1");
        HashMap<String, String> level = new HashMap<String, String>();
        level.put("levelUp", "10");
        sdk.track("levelUp", level);
        sdk.showMenu(true);
        sdk.quitGame();

        // ShadowLog also holds Android's own entries, so only these two tags are printed.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("Unity") || item.tag.equals("OASISPlatform")) {
                System.out.println(item.tag + ": " + item.msg);
            }
        }
    }
}
