/*
 * Support screen: it lists one entry per configured support number and routes taps to a chat link,
 * an email composer or the FAQ page. onCreate builds the list from the comma-separated number
 * string in UserDefaults. onSupportClicked splits that same string again and uses the tapped
 * position as the index, so the label order and the split order must match. The FAQ opens in
 * HTMLActivity on TV devices and in a Chrome custom tab elsewhere. Leaving the screen starts the
 * activity named by the RootPage extra, which defaults to DemoActivity.
 */
package app.obrevik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.obrevik.adapter.SupportAdapter;
import app.obrevik.tv.TVLoginActivity;
import app.obrevik.utils.Application;
import app.obrevik.utils.StatusBarUtil;
import app.obrevik.utils.UserDefaults;
import app.obrevik.vpn.R;
import app.obrevik.vpn.databinding.ActivityGetSupportBinding;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class GetSupportActivity extends AppCompatActivity implements SupportAdapter.supportDeskCLickListener {

    private ActivityGetSupportBinding binding;
    /**
     * Created in onCreate. gotoFaq and onSupportClicked build a fresh CustomTabsIntent from it on
     * each tap, so they cannot run before onCreate.
     */
    private CustomTabsIntent.Builder customIntent;
    /**
     * This is the target of navigateBack, and the RootPage intent extra replaces it when present.
     * navigateBack recognizes only "LoginActivity" and "DemoActivity".
     */
    private String rootPage = "DemoActivity";

    // One label per comma-separated support number; numbered when there is more than one
    private String[] getSupportNumberList() {
        UserDefaults userDefaults = new UserDefaults(getApplicationContext());
        // split returns one empty element for an empty string, so an empty setting still yields
        // one label. Trailing empty pieces are dropped, so "a,b," gives two labels.
        String[] number = userDefaults.getWpnumber().split(",");
        String[] list = new String[number.length];

        if (number.length == 1) {
            list[0] = getString(R.string.support_desk);
            
        } else {
            int i = 0;
            // Example: "111,222,333" gives the labels "desk 1", "desk 2" and "desk 3". The suffix
            // is the 1-based position, i + 1.
            while (i < number.length) {
                int index = i;
                list[index] = getString(R.string.support_desk) + " " + (i + 1);
                
                i = index + 1;
            }
            
        }
        return list;
    }

    /**
     * Passes the url to HTMLActivity with value 1007, the case there that loads the "url" extra as
     * given.
     */
    private void goWithWebView(String url) {
        
        String finalUrl = url;

        // Nothing to open for an empty url
        if (!finalUrl.equals("")) { 
            Intent intent = new Intent(this, HTMLActivity.class);
            intent.putExtra("url", finalUrl);
            intent.putExtra("value", 1007);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            
        } 
    }
    
    /**
     * TV devices get the in-app web view and other devices get a custom tab. Both open the same
     * FAQ address.
     */
    private void gotoFaq() {
        boolean isTV = Application.getInstance().isAndroidTVDevice();

        if (isTV) {
            
            String tvUrl = "https://app.example/faq/";
            goWithWebView(tvUrl);
            
        } else {
            Calendar mCalendar = Calendar.getInstance();
            SimpleDateFormat mdformat = new SimpleDateFormat("z", Locale.getDefault());
            String curr_TimeZone = mdformat.format(mCalendar.getTime());
            String sa = "https://app.example/faq/";
            
            if (!curr_TimeZone.isEmpty()) { 
                curr_TimeZone.contains("+04:00");
            }
            
            openCustomTab(this, customIntent.build(), Uri.parse(sa));
        }
    }

    /**
     * Starts the screen named by rootPage and then finishes this one. On TV the login target is
     * TVLoginActivity. An unrecognized rootPage leaves i null, so nothing is started and finish is
     * not called here.
     */
    private void navigateBack(View view) {
        Intent i = null;
        switch (rootPage) {
            case "LoginActivity":
                if (Application.getInstance().isAndroidTVDevice()){
                    i = new Intent(this, TVLoginActivity.class);
                } else {
                    i = new Intent(this, LoginActivity.class);
                }
                break;
            case "DemoActivity":
                i = new Intent(this, DemoActivity.class);
                break;
        }
        if(i != null){
            startActivity(i);
            
            finish();
        }
    }

    /**
     * Builds an ACTION_SEND intent to the address in R.string.gmail_id with an empty subject and
     * body. The intent is pinned to a single package and wrapped in a chooser. Any exception from
     * building or starting it is printed and otherwise ignored.
     */
    private void sendGmail(View view) {
        try {
            
            Intent intent = new Intent(Intent.ACTION_SEND);
            final String recipient = getString(R.string.gmail_id);
            final String subject = "";
            final String message = ""; // Empty message

            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{recipient});
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, message);

            intent.setType("text/html");

            intent.setPackage("com.google.android.gm");
            startActivity(Intent.createChooser(intent, "Send mail"));
        } catch (Exception e) {
            e.printStackTrace();
            
        }
    }

    private void openFaq(View view) {
        gotoFaq();
        
    }

    // Opens the url in Chrome custom tabs, falling back to a plain VIEW intent
    public static void openCustomTab(Activity activity, CustomTabsIntent customTabsIntent, Uri uri) {
        try {
            // Setting the package changes the passed intent itself, limiting the launch to Chrome.
            // If launchUrl throws, the catch lets the system pick any VIEW handler for the same
            // uri.
            customTabsIntent.intent.setPackage("com.android.chrome");
            customTabsIntent.launchUrl(activity, uri);
        } catch (Exception ex) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that view inflation in this activity passes
        // through its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        // Runs the default back handling first, then starts the rootPage screen through
        // navigateBack.
        super.onBackPressed();
        navigateBack(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityGetSupportBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorBG), 0);

        binding.tvFaqUnderline.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        customIntent = new CustomTabsIntent.Builder();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        binding.rlSupportDeskList.setLayoutManager(mLayoutManager);
        binding.rlSupportDeskList.setHasFixedSize(true);
        binding.rlSupportDeskList.setClipToPadding(true);

        // The adapter gets the labels and this activity as its click listener. onSupportClicked
        // uses the position it reports as an index into the same split.
        SupportAdapter supportAdapter = new SupportAdapter(this, getSupportNumberList(), this);
        binding.rlSupportDeskList.setAdapter(supportAdapter);

        binding.ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateBack(view);
            }
        });

        binding.rlGmail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                sendGmail(view);
            }
        });

        binding.rlFaq.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openFaq(view);
            }
        });
        
        // RootPage is read after the listeners are set. A missing extra keeps the DemoActivity
        // default.
        try {
            String r = getIntent().getStringExtra("RootPage");
            
            if (r != null) {
                rootPage = r;
            }
        } catch (Exception e) {
            e.printStackTrace();
            
        }
    }

    @Override
    public void onSupportClicked(int position) {
        // Example: with "111,222" stored, position 1 opens the chat link for 222. A position
        // outside the split throws inside the try, and the exception is only printed.
        try {
            
            UserDefaults userDefaults = new UserDefaults(getApplicationContext());
            String number = userDefaults.getWpnumber().split(",")[position];

            // The number is appended exactly as stored, so any spaces around the commas carry into
            // the url.
            String url = "https://api.whatsapp.com/send?phone=" + number;
            openCustomTab(this, customIntent.build(), Uri.parse(url));
            
        } catch (Exception e) {
            e.printStackTrace();
            
        }
    }
}
