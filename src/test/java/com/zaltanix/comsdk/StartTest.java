/*
 * Checks what launching SdkActivity sets up: Unity's current activity, SdkManager's activity and
 * SDK, and the platform calls made during create. It also checks that a meta-data class name which
 * cannot be loaded leaves SdkManager on UnitySdk. The logs helper, also used by SdkManagerTest,
 * returns the messages under one tag in the order they were logged.
 */
package com.zaltanix.comsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void launchRunsOnOasisSdkWithThePlatformInitialised() {
        SdkActivity activity = Robolectric.buildActivity(SdkActivity.class).setup().get();

        assertSame(activity, UnityPlayer.currentActivity);
        assertSame(activity, SdkManager.instance().getActivity());
        assertTrue(SdkManager.instance().hasAccountSystem());
        List<String> platform = logs("OASISPlatform");
        // The whole log serves as the failure message, so a missing entry shows what was logged
        // instead.
        assertTrue(platform.toString(), platform.containsAll(Arrays.asList("init []", "setLanguage [EN]",
                "setOASISPlatformInterfaceImpl [com.zaltanix.oassdk.OasisSdk$OasisInterfaceImpl]", "trackOnCreate []")));
        // Equal first and last positions mean init was logged only once, since containsAll above
        // already proved it is present.
        assertEquals(platform.indexOf("init []"), platform.lastIndexOf("init []"));
    }

    @Test
    public void aClassNameThatDoesNotLoadFallsBackToUnitySdk() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Changes the installed package's meta-data before the activity is built, so SdkActivity
        // reads the unloadable class name when it is created.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData.putString("sdk.class.name", "com.zaltanix.oassdk.Missing");

        Robolectric.buildActivity(SdkActivity.class).setup();

        SdkManager manager = SdkManager.instance();
        assertFalse(manager.hasAccountSystem());
        assertEquals(Arrays.asList(999, 1), Arrays.asList(manager.getChannelID(), manager.getLogicID()));
        // The concatenation equals "" only if all four are empty strings, since a null would add
        // the text "null".
        assertEquals("", manager.getUserID() + manager.getSessionID() + manager.getGameID() + manager.getGameCode());
        manager.quitGame();
        assertEquals(Arrays.asList("Client.OnSdkQuitCallBack(1)"), logs("Unity"));
        // Quit still answers Unity with 1, yet the platform is never called.
        assertTrue(logs("OASISPlatform").isEmpty());
    }
}
