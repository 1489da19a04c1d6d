/*
 * Shows one web page in a WebView under a title bar, with the page chosen by the integer "value"
 * extra. Codes 1001 to 1004 load fixed policy pages under one base address. 1005 loads the offer
 * address from UserDefaults, 1006 a fixed external page, and 1007 the "url" extra. Any other code
 * loads nothing. The WebViewClient shows the progress bar while a page loads and hides it when the
 * page finishes or an error arrives.
 */
package app.obrevik.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import app.obrevik.utils.Application;
import app.obrevik.utils.StatusBarUtil;
import app.obrevik.utils.UserDefaults;
import app.obrevik.vpn.R;
import app.obrevik.vpn.databinding.ActivityHtmlBinding;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class HTMLActivity extends AppCompatActivity {

    private ActivityHtmlBinding binding;
    /**
     * Read only in the 1007 case.
     */
    private String loadUrl;
    /**
     * Defaults to 1001, and getIntExtra also falls back to 1001, so a caller that passes no value
     * gets the privacy policy page.
     */
    private int value = 1001;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityHtmlBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorBG), 0);

        boolean isTv = Application.getInstance().isAndroidTVDevice();

        // On TV the bar shows before any load starts. On other devices it first appears through
        // onPageStarted.
        if (isTv) {
            binding.progressBar.setVisibility(View.VISIBLE);
        }

        WebViewClient client = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                binding.progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                binding.progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Since API 23 this callback fires for failed subresource requests too, not only
                // the main page, and each call hides the bar.
                super.onReceivedError(view, request, error);
                binding.progressBar.setVisibility(View.GONE);
            }
        };

        binding.webView.setWebViewClient(client);

        binding.webView.getSettings().setJavaScriptEnabled(true);
        // Wide viewport combined with overview mode lays a page out at its declared width and
        // zooms out so it fits the screen.
        binding.webView.getSettings().setLoadWithOverviewMode(true);
        binding.webView.getSettings().setUseWideViewPort(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        // Uses the same colorBG as the status bar above, so the area shown before the page draws
        // matches it.
        binding.webView.setBackgroundColor(getResources().getColor(R.color.colorBG));

        Intent intent = getIntent();
        value = intent.getIntExtra("value", 1001);
        loadUrl = intent.getStringExtra("url");
        Calendar mCalendar = Calendar.getInstance();
        SimpleDateFormat mdformat = new SimpleDateFormat("z", Locale.getDefault());
        String curr_TimeZone = mdformat.format(mCalendar.getTime());
        // Example: termsUrl is the base address plus "term". The four policy urls differ only in
        // that suffix.
        String baseUrl = "https://app.example/";
        String termsUrl = baseUrl + "term";
        String disclaimerUrl = baseUrl + "disclaimer";
        String refundUrl = baseUrl + "refund-policy";
        String privacyUrl = baseUrl + "privacy-policy";
        
        // The if-chain is keyed only on value. Codes outside 1001 to 1007 leave the title and the
        // web view untouched.
        if (value == 1001) {
            binding.tvTitleApp.setText(getString(R.string.privacy_policy));

            if (!curr_TimeZone.isEmpty()){
                curr_TimeZone.contains("+04:00");
            }
            binding.webView.loadUrl(privacyUrl);
            
        } else if (value == 1002) {
            binding.tvTitleApp.setText(getString(R.string.disclaimer));

            if (!curr_TimeZone.isEmpty()){
                curr_TimeZone.contains("+04:00");
            }
            binding.webView.loadUrl(disclaimerUrl);
            
        } else if (value == 1003) {
            binding.tvTitleApp.setText(getString(R.string.terms_and_condition));

            if (!curr_TimeZone.isEmpty()){
                curr_TimeZone.contains("+04:00");
            }
            binding.webView.loadUrl(termsUrl);
            
        } else if (value == 1004) {
            binding.tvTitleApp.setText(getString(R.string.refund_policy));

            if (!curr_TimeZone.isEmpty()){
                curr_TimeZone.contains("+04:00");
            }
            binding.webView.loadUrl(refundUrl);
            
        } else if (value == 1005) {
            binding.tvTitleApp.setText(getString(R.string.offers));
            // A new UserDefaults is built here only to read the stored offer address.
            binding.webView.loadUrl(new UserDefaults(getApplicationContext()).getOffer_URL());
            
        } else if (value == 1006) {
            binding.tvTitleApp.setText(getString(com.onesignal.R.string.app_name));
            binding.webView.loadUrl("https://www.facebook.com/example.page/");
            
        } else if (value == 1007) {
            binding.tvTitleApp.setText(binding.webView.getTitle());
            // GetSupportActivity sends this code only after checking that the url is non-empty.
            binding.webView.loadUrl(loadUrl);
            
        }
        
        binding.ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack(view);
            }
        });
    }

    /**
     * Only finishes. Unlike the other screens' back handlers, it starts no other screen.
     */
    private void goBack(View view) {
        finish();
    }
}
