package acr.browser.lightning;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/*
 * Stand-in for the Lightning Browser's main activity (another program: the tree holds only some
 * of its generated Dagger factories). The dashboard opens it as its private browser; here it is a
 * plain WebView that loads the address the Intent carries, if any.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        if (getIntent().getData() != null) webView.loadUrl(getIntent().getData().toString());
    }
}
