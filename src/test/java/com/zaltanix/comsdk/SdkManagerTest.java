/*
 * Checks how each game call to SdkManager, and each callback through OASISPlatform's interface,
 * turns into the ordered messages logged under the OASISPlatform and Unity tags. Every test starts
 * from a freshly launched SdkActivity with the log cleared. Afterwards each test resets the
 * payment result, which OASISPlatform keeps in a static field.
 */
package com.zaltanix.comsdk;

import static com.zaltanix.comsdk.StartTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.lannorio.sdk.OASISPlatform;
import com.lannorio.sdk.OASISPlatformInterface;
import com.lannorio.sdk.base.entity.FBPageInfo;
import com.lannorio.sdk.base.entity.FriendInfo;
import com.zaltanix.oassdk.OasisSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

/** Unity's calls to SdkManager, and the platform's answers, with SdkActivity running on OasisSdk. */
@RunWith(RobolectricTestRunner.class)
public class SdkManagerTest {
    /**
     * Twelve values in PlayerInfo's field order, the last landing in guildName. The first four
     * reach the platform as server id, server name, user name and role id, with "all" inserted as
     * the server type.
     */
    private static final String[] ROLE = {"7", "S7", "Ann", "r1", "3", "100", "1", "12", "50", "1700000000", "g1", "Guild"};

    private ActivityController<SdkActivity> controller;
    private SdkActivity activity;
    /**
     * Fetched when JUnit builds the test object, before launch runs. The tests rely on this shared
     * instance being the one that the launched SdkActivity sets up.
     */
    private final SdkManager manager = SdkManager.instance();

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(SdkActivity.class).setup();
        activity = controller.get();
        // Drops what launch itself logged, so the expected lists hold only each test's own calls.
        ShadowLog.clear();
    }

    @After
    public void unpaid() {
        // Without this reset, a -1 set by one test would carry into the next, because
        // paymentResult is static.
        OASISPlatform.setPaymentResult(0);
    }

    private static OASISPlatformInterface platform() {
        return OASISPlatform.getOASISPlatformInterfaceImpl();
    }

    @Test
    public void lifecycleIsTracked() {
        // setup already ran create, start and resume, and restart brings onRestart then onStart.
        // The final destroy is expected to appear as a second trackOnStop.
        controller.pause().stop().restart().resume().pause().stop().destroy();

        assertEquals(Arrays.asList("trackOnPause []", "trackOnStop []", "trackOnRestart []", "trackOnStart []",
                "trackOnResume []", "trackOnPause []", "trackOnStop []", "trackOnStop []"), logs("OASISPlatform"));
    }

    @Test
    public void loginReachesUnityAndGivesTheUser() {
        manager.login();

        // The platform sign-in is asked with request code -1, and the guest it returns through
        // reloadGame reaches Unity as code 0.
        assertEquals(Arrays.asList("login [-1]"), logs("OASISPlatform"));
        assertEquals(Arrays.asList("Client.OnSdkLoginCallBack(0)"), logs("Unity"));
        assertTrue(manager.getUserID().startsWith("guest"));
        // 36 characters is the length of the UUID string OASISPlatform issues as the token.
        assertEquals(36, manager.getSessionID().length());

        // reloadGame with no user reaches Unity as code 1.
        platform().reloadGame(null);
        assertEquals("Client.OnSdkLoginCallBack(1)", logs("Unity").get(1));
    }

    @Test
    public void logoutAndSwitchUserSignAnotherUserIn() {
        manager.login();
        String first = manager.getUserID();
        manager.logout();
        String second = manager.getUserID();
        manager.switchUser();

        // Logout and switchUser both call the platform's switchUser. Each sign-in makes a guest
        // with a higher count, so all three ids differ.
        assertEquals(Arrays.asList("login [-1]", "switchUser []", "switchUser []"), logs("OASISPlatform"));
        assertEquals(Collections.nCopies(3, "Client.OnSdkLoginCallBack(0)"), logs("Unity"));
        assertNotEquals(first, second);
        assertNotEquals(second, manager.getUserID());
    }

    @Test
    public void roleInfoReachesThePlatformOncePerLogin() {
        // Role info reaches the platform only once per sign-in: not before login, not on the
        // repeat, and once more after switchUser. The stored record still holds the latest values.
        manager.setUserInfo(ROLE);
        manager.login();
        manager.setUserInfo(ROLE);
        manager.setUserInfo(ROLE);
        manager.switchUser();
        manager.setUserInfo(ROLE);

        assertEquals("Guild", manager.getPlayerInfo().guildName);
        assertEquals(Arrays.asList("login [-1]", "setUserInfo [7, S7, all, Ann, r1]", "switchUser []",
                "setUserInfo [7, S7, all, Ann, r1]"), logs("OASISPlatform"));
    }

    @Test
    public void payBuysTheMappedProductAndHandsTheExtBack() {
        // Good id 601 maps to a platform product id, the extend value given back is the
        // pay_dev_data, and the default result 0 reaches Unity as 1.
        manager.pay("601", "gems", "0.99", "order-1");

        assertEquals(Arrays.asList("purchase [prop.mpfen.55.101628, 0.0, 0, USD]",
                "getExtendValue [prop.mpfen.55.101628, order-1]"), logs("OASISPlatform"));
        assertEquals(Arrays.asList("Client.OnPayResultCallBack(1)"), logs("Unity"));

        // With result -1 set, the unmapped good id 999 buys a null product, and -1 reaches Unity
        // as 0.
        OASISPlatform.setPaymentResult(-1);
        manager.pay("999", "none", "1", "order-2");
        assertEquals("purchase [null, 0.0, 0, USD]", logs("OASISPlatform").get(2));
        assertEquals("Client.OnPayResultCallBack(0)", logs("Unity").get(1));
    }

    @Test
    public void paymentCodesOutsideTheListReachNobody() {
        // Exactly one of codes 11 and 5 reaches Unity, as 1; the other is dropped.
        platform().paymentCallback("sku", 11, "failed");
        platform().paymentCallback("sku", 5, "pending");

        assertEquals(Arrays.asList("Client.OnPayResultCallBack(1)"), logs("Unity"));
    }

    @Test
    public void menuNeverGetsTheSameStateTwice() {
        // Only a change of state is forwarded, at position 1. The first false is dropped, so the
        // menu counts as hidden at start, and each repeat is dropped as well.
        manager.showMenu(false);
        manager.showMenu(true);
        manager.showMenu(true);
        manager.showMenu(false);
        manager.showMenu(false);

        assertEquals(Arrays.asList("showMenu [1, true]", "showMenu [1, false]"), logs("OASISPlatform"));
    }

    @Test
    public void quitAndCustomServiceAnswer() {
        // quitGame answers Unity at once with code 1 and makes no platform call.
        manager.quitGame();
        manager.contactCustomService();

        assertEquals(Arrays.asList("Client.OnSdkQuitCallBack(1)"), logs("Unity"));
        assertEquals(Arrays.asList("contactCustomerService []"), logs("OASISPlatform"));
    }

    @Test
    public void languageIndexesPickTheLanguage() {
        // Index 1 gives ZH, 2 gives ZH_TW, and 5 gives EN.
        manager.setLanguage(1);
        manager.setLanguage(2);
        manager.setLanguage(5);

        assertEquals(Arrays.asList("setLanguage [ZH]", "setLanguage [ZH_TW]", "setLanguage [EN]"), logs("OASISPlatform"));
    }

    @Test
    public void languageSetBeforeInitIsAppliedByInit() {
        // A bare OasisSdk stores the language without calling the platform. init then applies it
        // as its second logged call, after the platform's init.
        OasisSdk sdk = new OasisSdk();
        sdk.setLanguage(2);
        assertTrue(logs("OASISPlatform").isEmpty());

        sdk.init();
        assertEquals("setLanguage [ZH_TW]", logs("OASISPlatform").get(1));
    }

    @Test
    public void onlyLoginAndListedLevelsAreTracked() {
        HashMap<String, String> level = new HashMap<>();
        // One map is reused and changed between calls. Login and the levelUp value 10 (sent as
        // lv10) are tracked, both with null params, while level 2 and logout are dropped.
        manager.track("login", level);
        level.put("levelUp", "10");
        manager.track("levelUp", level);
        level.put("levelUp", "2");
        manager.track("levelUp", level);
        manager.track("logout", level);

        assertEquals(Arrays.asList("trackEvent [login, null]", "trackEvent [lv10, null]"), logs("OASISPlatform"));
    }

    @Test
    public void queriesAnswerForOasis() {
        assertTrue(manager.hasAccountSystem());
        assertEquals(9999, manager.getChannelID());
        assertEquals(2, manager.getLogicID());
        assertEquals("1001", manager.getGameID());
        assertEquals("mpfen", manager.getGameCode());
    }

    @Test
    public void activityResultsRecheckPermissionsAndAnswerTheObbFetch() {
        // Request 1103 with RESULT_OK repeats the platform permission check with empty lists in
        // the current language, EN; canceled, it does nothing. Of the three request-0 results,
        // only two reach Unity.
        activity.onActivityResult(1103, Activity.RESULT_OK, null);
        activity.onActivityResult(1103, Activity.RESULT_CANCELED, null);
        activity.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("UNITY_MSG", -1));
        activity.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("UNITY_MSG", 3));
        activity.onActivityResult(0, Activity.RESULT_CANCELED, null);

        assertEquals(Arrays.asList("checkPermissions [1103, [], [], EN]"), logs("OASISPlatform"));
        assertEquals(Arrays.asList("GoogleObb.FetchObbRet(0)", "GoogleObb.FetchObbRet(-1)"), logs("Unity"));
    }

    @Test
    public void platformCallbacksToastPrintAndLog() {
        platform().connectCallbak("facebook", -1, "");
        assertEquals("facebook connect is success!", ShadowToast.getTextOfLatestToast());
        platform().connectCallbak("facebook", 3, "denied");
        assertEquals("facebook connect is fail!\ndenied", ShadowToast.getTextOfLatestToast());

        FriendInfo friend = new FriendInfo();
        friend.id = "42";
        friend.name = "Bo";
        friend.picture = "bo.png";
        FBPageInfo page = new FBPageInfo();
        page.data = Arrays.asList(friend);
        // System.out is swapped for a buffer to capture what the friends callback prints, then
        // restored in finally so later output survives a failure.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            platform().fbFriendsListCallback(1100, Activity.RESULT_OK, page);
        } finally {
            System.setOut(out);
        }
        assertEquals("id=42  name=Bo \n bo.png", printed.toString().trim());

        platform().fbRequestCallback(7, Activity.RESULT_OK, "req");
        assertEquals(1, logs("MainActvity").size());
    }
}
