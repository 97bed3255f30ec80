/*
 * Shows an about page by loading a fixed web address into a WebView, with a progress bar that
 * follows the load. findView binds both views, and initWebView, run from onCreate after
 * super.onCreate, configures and starts the page. The back key walks the WebView's own history
 * before falling back to the normal activity behavior, and the WebView is destroyed together with
 * the activity.
 */
package com.velrania.medicalsupplies.module.user;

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

public class AboutActivity extends BaseActivity {
    private WebView webView;
    private ProgressBar progressBar;
    /**
     * Needs webView and progressBar to be assigned already, because it dereferences both without
     * checks.
     */
    private void initWebView() {
        webView.loadUrl("https://medical-supplies.example:8801/Home/Aboutus/index");
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        //避免点击html里的超链接时，直接调用外部浏览器打开
        webView.setWebViewClient(new WebViewClient());
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        //无缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //支持放大
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        //隐藏缩放控件
        settings.setDisplayZoomControls(false);
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress arrives as 0 to 100: an update of 45 sets the bar to 45, while 100
                // hides the bar instead of filling it.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }
    @Override
    protected void getExras() {

    }

    @Override
    protected void findView() {
        setTitle("关于我们");
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.pb_progress);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the page has history, Back steps back one page and returning true consumes the
        // event; with no history left, the default handling runs and closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();// 返回前一个页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_about);
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so that webView is already bound when it is used here.
        initWebView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }
}
