/*
 * Web page screen that shows the title and loads the url from the intent extras set by
 * H5Presenter.
 */
package app.zalletix.a15424.view;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.zalletix.a15424.R;

import com.sylarix.module.base.BaseActivity;

/**
 * The in-app web page: loads the intent's "url" under the title "title".
 */
public class WebPageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Hands the base class both the content layout and the title layout. initView's lookups of
        // page_title and web_view need those views.
        super.onCreate(savedInstanceState, R.layout.activity_web_page, R.layout.layout_page_title);
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.page_title)).setText(getIntent().getStringExtra("title"));
        WebView webView = (WebView) findViewById(R.id.web_view);
        // Links open inside this page, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
