/*
 * Shows help pages in a WebView, choosing the buyer or supplier help index from the "identity"
 * value stored through SpUtils. initWebView starts the load, configures the settings, and attaches
 * two clients. HelpWebViewClient intercepts three kinds of link, and a WebChromeClient moves the
 * progress bar. The helpApiPage flag, set when a Helpapi/ link is intercepted, is read by
 * onKeyDown to choose between stepping back in WebView history and the default back handling.
 */
package com.velrania.medicalsupplies.module.user;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.BaseActivity;
import com.velrania.medicalsupplies.common.utils.SpUtils;
import com.velrania.medicalsupplies.common.utils.ToastUtils;

import java.util.List;

/**
 * @类命: HelpWebActivity
 * @注 解: 帮助web页面
 */
public class HelpWebActivity extends BaseActivity {
    private WebView webView;
    private ProgressBar progressBar;
    /**
     * Starts false and is set to true only when a Helpapi/ link is intercepted; while it is true,
     * the back key bypasses WebView history.
     */
    private boolean helpApiPage = false;


    /**
     * 初始化webview
     */
    private void initWebView() {
        // A stored identity of "1" selects the buyer help index; any other value, or no value at
        // all (default ""), selects the supplier index.
        if ("1".equals(SpUtils.getString(this, "identity", ""))) {// 采购商
            webView.loadUrl("https://service.example:8801/Home/Helpbuyer/index");
        } else {// 供应商
            webView.loadUrl("https://service.example:8801/Home/Helpsupplier/index");
        }
        //开启DOM storage API 功能
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);

        // Link clicks pass through HelpWebViewClient, so the three intercepted patterns are
        // handled in code instead of being loaded.
        webView.setWebViewClient(new HelpWebViewClient());
        settings.setJavaScriptEnabled(true);
        //解决webview自适应屏幕
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE fetches each page from the network instead of the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSupportZoom(true); //支持缩放
        settings.setBuiltInZoomControls(true); //内置缩放控件
        settings.setDisplayZoomControls(false); //是否隐藏原生的缩放控件
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; nothing here shows it again for later loads.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

    }

    /**
     * 判断是否安装qq
     */
    public boolean isQqInstalled(Context context) {
        // Same scan as in the feedback screens: a case-insensitive match on either of two package
        // names, and false for a null list or no match.
        final List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String pkName = packageInfos.get(i).packageName;
                if (pkName.equalsIgnoreCase("com.tencent.qqlite") || pkName.equalsIgnoreCase("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }

        return false;
    }


    final class HelpWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean result = false;
            // Checked in this order with contains, so a URL holding both personalCenter.html and
            // service.html only closes the screen. Returning true keeps the WebView from loading
            // the URL; any other URL returns false and loads as usual.
            if (url.contains("personalCenter.html")) {
                finish();
                result = true;
            } else if (url.contains("service.html")) {
                // With neither package installed, a toast is shown instead, and the link is still
                // swallowed.
                if (isQqInstalled(HelpWebActivity.this)) {
                    Intent qqIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789"));
                    startActivity(qqIntent);
                } else {
                    ToastUtils.makeToast(mContext, getResources().getString(R.string.warn_message_qq_install_no)).show();
                }
                result = true;
            } else if (url.contains("Helpapi/")) {
                // The link is swallowed and only the flag changes, so the current page stays on
                // screen.
                helpApiPage = true;
                result = true;
            }
            return result;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }


    @Override
    protected void findView() {
        webView = (WebView) findViewById(R.id.webView);
        progressBar = (ProgressBar) findViewById(R.id.pb_progress);
    }

    @Override
    protected void getExras() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 拦截
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack() && !helpApiPage) {
            // This is reached only for the back key when there is history and no Helpapi/ link has
            // been intercepted; otherwise the base key handling runs.
            webView.goBack();// 返回上一页面
            helpApiPage = false;
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after the base onDestroy has run.
        webView.destroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_help_web);
        super.onCreate(savedInstanceState);
        // Called after super.onCreate; it uses the webView and progressBar fields, which must
        // already be bound by findView.
        initWebView();
    }

    @Override
    protected void setListener() {

    }
}
