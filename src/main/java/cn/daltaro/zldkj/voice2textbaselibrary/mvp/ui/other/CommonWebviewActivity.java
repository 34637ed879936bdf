/*
 * Opens a page in an in-app WebView under a title bar. Callers put a URL and a title into a Bundle
 * with any of the three builder methods, and initView reads them back from the launching intent.
 * The back key walks the page history before it closes the screen.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.other;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.ui.base.BaseActivity;
import cn.zenravio.audio.recording.R;

/** Shows one web page (or a local asset page): extras key_link and key_title. */
public class CommonWebviewActivity extends BaseActivity {
    public static final String KEY_LINK = "key_link";
    public static final String KEY_TITLE = "key_title";

    public WebView webView;

    /**
     * Both values may be null; initView then shows an empty title and loads nothing.
     */
    public static Bundle createBundle(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_LINK, url);
        bundle.putString(KEY_TITLE, title);
        return bundle;
    }

    public static Bundle buildBundle(String url, String title) {
        return createBundle(url, title);
    }

    public static Bundle buildExtras(String url, String title) {
        return createBundle(url, title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_webview;
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this::onClickBack);
        ((TextView) findViewById(R.id.tv_navigation_bar_center)).setText(getIntent().getStringExtra(KEY_TITLE));
        webView = findViewById(R.id.webView);
        // A plain WebViewClient keeps clicked links inside this WebView rather than passing them
        // to a browser app.
        webView.setWebViewClient(new WebViewClient());
        String link = getIntent().getStringExtra(KEY_LINK);
        if (link != null) {
            webView.loadUrl(link);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
