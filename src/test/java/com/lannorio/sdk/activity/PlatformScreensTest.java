/*
 * Drives the VK sign-in screen and the web pay page under Robolectric and reads each screen's
 * result code and result intent. signIn answers the request the VK screen starts and checks that
 * it finishes whatever the answer. openPayPage starts the pay page with an order and an empty pay
 * config, after which the action bar, the loaded URL and the intents its WebViewClient starts are
 * checked.
 */
package com.lannorio.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.lannorio.sdk.base.entity.PayConfigInfo;
import com.lannorio.sdk.base.entity.PayInfoDetail;
import com.vk.sdk.api.VKApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The two screens that the platform SDK starts for a result. */
@RunWith(RobolectricTestRunner.class)
public class PlatformScreensTest {
    /**
     * The extras a VK sign-in hands back. The screen is expected to pass email and secret on
     * unchanged, return access_token as token, and look the name up by user_id.
     */
    private static final Intent TOKEN = new Intent().putExtra("access_token", "tok-1").putExtra("user_id", "501")
            .putExtra("email", "ivan@example.org").putExtra("secret", "sec-1");

    /** Opens the VK screen and hands its sign-in request the given result. */
    private static ShadowActivity signIn(int resultCode, Intent data) {
        OasisSdkLoginByVK screen = Robolectric.buildActivity(OasisSdkLoginByVK.class).setup().get();
        ShadowActivity shadow = shadowOf(screen);
        // receiveResult finds the request code by matching the started intent, so the result
        // returns just as if that request had completed.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, resultCode, data);
        assertTrue(screen.isFinishing());
        return shadow;
    }

    @Test
    public void vkSignInFinishesWithTheUser() throws Exception {
        // Registers user 501 so the lookup finds a first and last name, which come back joined by
        // a space.
        VKApi.addUser("501", "Ivan", "Petrov");

        ShadowActivity screen = signIn(Activity.RESULT_OK, TOKEN);

        assertEquals(Activity.RESULT_OK, screen.getResultCode());
        Intent result = screen.getResultIntent();
        assertEquals("Ivan Petrov", result.getStringExtra("name"));
        assertEquals("ivan@example.org", result.getStringExtra("email"));
        assertEquals("tok-1", result.getStringExtra("token"));
        assertEquals("sec-1", result.getStringExtra("secret"));
    }

    @Test
    public void vkCancelUnknownUserAndOtherRequestsFinishCanceled() {
        assertEquals(Activity.RESULT_CANCELED, signIn(Activity.RESULT_CANCELED, null).getResultCode());
        // The sign-in succeeds but user 404 was never added, so the lookup finds no one and the
        // screen still cancels.
        assertEquals(Activity.RESULT_CANCELED, signIn(Activity.RESULT_OK,
                new Intent(TOKEN).putExtra("user_id", "404")).getResultCode());

        OasisSdkLoginByVK screen = Robolectric.buildActivity(OasisSdkLoginByVK.class).setup().get();
        // Request code 1 is not the request the screen made, so even a valid token is ignored and
        // the screen finishes canceled.
        screen.onActivityResult(1, Activity.RESULT_OK, TOKEN);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }

    private static OasisSdkPayCommonActivity openPayPage() {
        PayInfoDetail order = new PayInfoDetail();
        order.orderId = "A77";
        Intent start = new Intent(RuntimeEnvironment.getApplication(), OasisSdkPayCommonActivity.class)
                .putExtra("payInfo", order).putExtra("payConfig", new PayConfigInfo());
        return Robolectric.buildActivity(OasisSdkPayCommonActivity.class, start).setup().get();
    }

    @Test
    public void payPageLoadsTheOrderAndSendsSmsAndLineOut() {
        OasisSdkPayCommonActivity page = openPayPage();

        assertNotNull(page.getActionBar());
        assertEquals("Top up", page.getTitle().toString());
        LinearLayout holder = page.findViewById(R.id.oasisgames_sdk_pay_boacompra_webview);
        WebView web = (WebView) holder.getChildAt(0);
        assertEquals("https://channel.payments.example/page/redirect/index?oid=A77", shadowOf(web).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        ShadowActivity shadow = shadowOf(page);
        // sms links and the LINE pay URL leave the web view: the client returns true and starts
        // ACTION_VIEW with exactly that URI.
        for (String out : new String[] {"sms:10086?body=A77", "https://web-pay.line.me/pay/A77"}) {
            assertTrue(client.shouldOverrideUrlLoading(web, out));
            Intent view = shadow.getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(out, view.getDataString());
        }
        // Another page on the pay host stays inside: no activity starts and the web view loads it
        // itself.
        client.shouldOverrideUrlLoading(web, "https://channel.payments.example/page/step2");
        assertNull(shadow.getNextStartedActivity());
        assertEquals("https://channel.payments.example/page/step2", shadowOf(web).getLastLoadedUrl());

        // paymentCallback counts only while the last started page is on the pay host. From another
        // host the page stays open. From the pay host it finishes with -1, the value of
        // Activity.RESULT_OK, and the message as an extra.
        client.onPageStarted(web, "https://elsewhere.example/page", null);
        page.paymentCallback(-1, "forged");
        assertFalse(page.isFinishing());
        client.onPageStarted(web, "https://channel.payments.example/page/step2", null);
        page.paymentCallback(-1, "paid");
        assertEquals(-1, shadow.getResultCode());
        assertEquals("paid", shadow.getResultIntent().getStringExtra("message"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void backFinishesWithResultFour() {
        OasisSdkPayCommonActivity page = openPayPage();

        // Back sets result code 4 before finishing, instead of the RESULT_CANCELED a plain finish
        // gives.
        page.onBackPressed();

        assertEquals(4, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }
}
