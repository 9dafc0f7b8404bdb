/*
 * Shows one web page whose address, title and settings come from the intent extras that
 * WebViewLauncher writes, read with the same keys.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.renrilin.stepward.R;
import com.renrilin.stepward.business.view.SuperCommonActionbar;

/**
 * The web page screen: the title bar, whose back button closes it, over a WebView with the page.
 */
public class WebViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        Intent intent = getIntent();
        SuperCommonActionbar titleBar = findViewById(R.id.web_title_bar);
        titleBar.setTitleText(intent.getStringExtra(WebViewLauncher.EXTRA_TITLE));
        titleBar.getBackImage().setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.web_view);
        // Missing extras default to false, so JavaScript and zoom controls stay off unless the
        // launcher asked for them.
        webView.getSettings().setJavaScriptEnabled(intent.getBooleanExtra(WebViewLauncher.EXTRA_JAVASCRIPT, false));
        webView.getSettings().setBuiltInZoomControls(intent.getBooleanExtra(WebViewLauncher.EXTRA_ZOOM, false));
        // Settings are applied before loading, so the first page load already uses them.
        webView.loadUrl(intent.getStringExtra(WebViewLauncher.EXTRA_URL));
    }
}
