/*
 * Shows a payment page for one order in a WebView and turns the page's JavaScript callback into
 * this activity's result. initWebView builds the WebView and exposes this activity to scripts as
 * "MobileGamesSdk". It then loads the order page built from payInfoDetail.orderId and records that
 * page's host in payHost. onPageStarted tracks the current URL in pageUrl. paymentCallback accepts
 * a result only while that URL is on payHost, then finishes with the page's code and message;
 * pressing back finishes with code 4.
 */
package com.lannorio.sdk.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.lannorio.sdk.base.entity.PayConfigInfo;
import com.lannorio.sdk.base.entity.PayInfoDetail;

// 支付网页
public class OasisSdkPayCommonActivity extends OasisSdkBaseActivity {

    public final String TAG = OasisSdkPayCommonActivity.class.getName();

    WebView webView;

    PayInfoDetail payInfoDetail;
    PayConfigInfo payConfigInfo;
    // 支付页的域名；只有当前页面在此域名下时才接收支付结果
    String payHost;
    /**
     * This is written on the UI thread in onPageStarted but read in paymentCallback, which WebView
     * calls on its own JavaScript bridge thread.
     */
    volatile String pageUrl;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oasisgames_sdk_pay_boacompra);

        initializeToolbar(R.drawable.oasisgames_sdk_common_head_sysback, 0, null);
        setTitle(R.string.oasisgames_sdk_head_title_charge);

        setWaitScreen(true);
        initWebView();
    }

    private void initWebView() {
        webView = new WebView(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(lp);

        // 交互对象JS回调
        webView.getSettings().setJavaScriptEnabled(true);
        // Any page loaded in this WebView can call the activity's @JavascriptInterface methods,
        // which is why paymentCallback checks the page host first.
        webView.addJavascriptInterface(OasisSdkPayCommonActivity.this, "MobileGamesSdk");
        // WebView支持多窗口
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //短信和LINE支付链接交给外部应用打开，其余在本WebView中加载
                if (url.startsWith("sms")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setType("vnd.android-dir/mms-sms");
                    intent.setData(Uri.parse(url));
                    view.getContext().startActivity(intent);
                } else if (url.startsWith("https://web-pay.line.me")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    view.getContext().startActivity(intent);
                } else {
                    view.loadUrl(url);
                }
                // Returning true in every branch means the WebView never loads the URL itself;
                // this code has already loaded it or handed it to another app.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                setWaitScreen(false);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                setWaitScreen(true);
                // Updated on every navigation, including redirects, so paymentCallback compares
                // against the page actually shown.
                pageUrl = url;
                super.onPageStarted(view, url, favicon);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

        });


        // The starting intent must carry "payInfo"; without extras or without that key, reading
        // orderId below throws.
        payInfoDetail = (PayInfoDetail) getIntent().getExtras().get("payInfo");
        payConfigInfo = (PayConfigInfo) getIntent().getExtras().get("payConfig");

        String url = "https://channel.payments.example/page/redirect/index?oid=" + payInfoDetail.orderId;
        // Only pages on the same host as this start URL can deliver a result, even after the flow
        // redirects elsewhere.
        payHost = Uri.parse(url).getHost();
        webView.loadUrl(url);

        ((LinearLayout) findViewById(R.id.oasisgames_sdk_pay_boacompra_webview)).addView(webView);

    }

    // 接收网页支付结果
    @JavascriptInterface
    public void paymentCallback(int resultCode, String message) {
        // A call made before any page has started, or from a page on another host, is ignored and
        // the activity stays open.
        if (pageUrl == null || !payHost.equals(Uri.parse(pageUrl).getHost())) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("message", message);
        // The page's code is passed through unchanged as the result code.
        setResult(resultCode, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("message", "用户取消失败");
        // 用户取消关闭了 页面。认为失败
        setResult(4, intent);
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView = null;
        }

        super.onDestroy();
    }


}
