/*
 * Shows the stored offer notifications in a swipeable list and sends each tap either to a browser
 * tab or to an in-app screen. onCreate builds the views with an empty adapter and starts
 * OffersLoader, which reads the database off the main thread and hands the rows to
 * UiRefreshRunnable. Those two helpers reach directly into the package-private fields offersData,
 * adapter, db and binding, which are the state the three classes share. A tap goes through
 * onItemClicked, which signs the launch URL with an encrypted token, logs an analytics event and
 * marks the offer pressed in the database. Both the back key and the back control lead to the home
 * or splash screen, chosen by the login flag.
 */
package app.obrevik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.obrevik.adapter.OffersUpdateAdapter;
import app.obrevik.db.DBHandlerOfferLog;
import app.obrevik.model.NotificationItem;
import app.obrevik.model.URLParam;
import app.obrevik.utils.Application;
import com.melmeza.vpnsdk.util.HTTPGenerator;
import app.obrevik.utils.StatusBarUtil;
import app.obrevik.utils.UserDefaults;
import app.obrevik.vpn.R;
import app.obrevik.vpn.databinding.ActivityNotificationsOffersBinding;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import it.xabaras.android.recyclerview.swipedecorator.RecyclerViewSwipeDecorator;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class NotificationsOffersActivity extends AppCompatActivity implements OffersUpdateAdapter.ItemClickListener {

    /**
     * OffersLoader replaces this list wholesale on a worker thread and UiRefreshRunnable reads it
     * on the UI thread; the adapter gets its contents through addAllData, not from this field.
     */
    ArrayList<NotificationItem> offersData = new ArrayList<>();
    OffersUpdateAdapter adapter;
    /**
     * OffersLoader, the swipe reload and the click handler all dereference this, so it must be
     * assigned before loadNotificationData first runs.
     */
    DBHandlerOfferLog db;
    ActivityNotificationsOffersBinding binding;
    private FirebaseAnalytics mFirebaseAnalytics;
    private CustomTabsIntent.Builder customIntent;
    /**
     * Holds the "url" extra of the launching intent; when present it is opened in a custom tab as
     * soon as the screen is created, without the authToken that onItemClicked adds.
     */
    private String pushUrl;

    private ArrayList<NotificationItem> getDummyOffers() {

        ArrayList<NotificationItem> offers = new ArrayList<>();
        offers.add(0, new NotificationItem(0, "", "", "Offers!", "Expire 12-3-22", "SPECIAL NEW YEAR OFFER FOR YOU", "https://shop.example/price/", "0"));
        offers.add(1, new NotificationItem(1,"https://www.filepicker.io/api/file/ehgSWECJSlufW9PVVkUr?filename=name.jpg", "", "Time's Running Out!", "", "Hurry Up! Don't Miss Your Special 40% Discount on Acme Shield.", "https://shop.example/price/", "0"));
        offers.add(2, new NotificationItem(2,"https://www.filepicker.io/api/file/ehgSWECJSlufW9PVVkUr?filename=name.jpg", "", "Time's Running Out!", "", "Hurry Up! Don't Miss Your Special 40% Discount on Acme Shield.", "https://shop.example/price/", "0"));
        offers.add(3, new NotificationItem(3,"", "", "Alert Note!", "", "In publishing and graphic design, Lorem ipsum is a placeholder text commonly the used to demonstrate the visual form", "https://shop.example/price/", "0"));
        return offers;

    }

    /**
     * Wraps the base context with ViewPump so that views inflated by this activity pass through
     * its interceptors.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes this activity, and goBacktoHome then starts the home or
        // splash screen, so back lands on one of those two screens.
        super.onBackPressed();
        goBacktoHome();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityNotificationsOffersBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(NotificationsOffersActivity.this, getResources().getColor(R.color.colorBG), 0);
        customIntent = new CustomTabsIntent.Builder();

        //show no offer message
        binding.tvNoOffer.setVisibility(View.VISIBLE);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        binding.rvOffers.setLayoutManager(layoutManager);
        binding.rvOffers.setHasFixedSize(true);
        binding.rvOffers.setClipToPadding(true);

        // The adapter starts empty and rows arrive later through addAllData; the no-offer text
        // shown above stays visible until UiRefreshRunnable sees at least one row.
        adapter = new OffersUpdateAdapter(this, new ArrayList<>(), this);
        binding.rvOffers.setAdapter(adapter);

        // Drag flags of 0 turn off reordering and only a left swipe is handled, so onMove is never
        // used to move rows.
        ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                try {
                    // The position can be NO_POSITION (-1) while the holder is being updated; any
                    // exception thrown by removeItem is caught and logged below.
                    int position = viewHolder.getAdapterPosition();
                    adapter.removeItem(position);
                    Snackbar snackbar = Snackbar.make(viewHolder.itemView, "removed", Snackbar.LENGTH_LONG);
                    snackbar.show();
                    // After removal the whole list is reloaded from the database on a worker
                    // thread, so what shows next depends on what removeItem stored.
                    loadNotificationData();
                } catch (Exception e) {
                    Log.e("MainActivity", e.getMessage());
                }
            }

            @Override
            public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {


                // The decorator paints the colored background, icon and label behind the row for
                // the current dX, and only then does super draw the row at its swiped offset. The
                // 25dp corner radius and the 8/25/8dp padding shape that background.
                new RecyclerViewSwipeDecorator.Builder(c, recyclerView, viewHolder, dX, dY,
                        actionState, isCurrentlyActive)
                        .addSwipeLeftBackgroundColor(ContextCompat.getColor(NotificationsOffersActivity.this, R.color.recycler_view_item_swipe_left_background))
                        .addSwipeLeftActionIcon(R.drawable.ic_delete_notify)
                        .addSwipeRightBackgroundColor(ContextCompat.getColor(NotificationsOffersActivity.this, R.color.recycler_view_item_swipe_right_background))
                        .addSwipeRightLabel(getString(R.string.action_delete))
                        .setSwipeRightLabelColor(Color.WHITE)
                        .setSwipeLeftLabelColor(Color.WHITE)
                        .addCornerRadius(TypedValue.COMPLEX_UNIT_DIP, 25)
                        .addPadding(TypedValue.COMPLEX_UNIT_DIP, 8, 25, 8)
                        .create()
                        .decorate();

                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        };

        // The callback closes over adapter, so the adapter has to be assigned before the first
        // swipe, as it is above.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(binding.rvOffers);

        binding.llBack.setOnClickListener(v -> goBacktoHome());

        db = new DBHandlerOfferLog(this);

        // This must follow the db assignment because OffersLoader reads activity.db as soon as its
        // thread starts.
        loadNotificationData();

        try {
            // If opening the pushed link fails, the error is only printed and the list screen
            // stays usable.
            pushUrl = getIntent().getStringExtra("url");
            if (pushUrl != null) {
                openCustomTab(this, customIntent.build(), Uri.parse(pushUrl));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void loadNotificationData() {
        // Every call starts a fresh, unpooled thread, so overlapping loads, for example from quick
        // swipes, each post their own UI refresh.
        new Thread(new OffersLoader(this)).start();
    }


    /**
     * Builds the signed launch URL. The stored username and password (empty when absent), the
     * device UDID and an expiry time are serialized to JSON by Gson, encrypted by Application, and
     * appended as authToken through buildUpon, which keeps any query parameters already in the
     * URL.
     */
    private String getUrlWithAuthToken(String pushUrl) {

        MMKV sh = MMKV.mmkvWithID("PREFS_PRIVATE");
        String userName;
        if (sh.decodeString("userName") == null) {
            userName = "";
        } else {
            userName = sh.decodeString("userName");
        }

        String password;
        if (sh.decodeString("password") == null) {
            password = "";
        } else {
            password = sh.decodeString("password");
        }

        URLParam params = new URLParam();
        params.setUsername(userName);
        params.setPassword(password);
        HTTPGenerator httpGenerator = new HTTPGenerator();
        params.setUdid(httpGenerator.getUdId(this));

        int tmin = 30; //token validity in minutes

        long ctime = System.currentTimeMillis();
        long timeplus30Min = TimeUnit.MINUTES.toMillis(tmin);
        // The expiry is now plus 30 minutes in epoch milliseconds: 30 minutes is 1,800,000 ms, so
        // at ctime 1,000,000 the timestamp string is "2800000".
        params.setTimeStamp(String.valueOf(ctime + timeplus30Min));
        String jsonString = new Gson().toJson(params);

        String authToken = Application.getInstance().getEncryptedUrlParamString(jsonString);
        Uri.Builder urlBuilder = null;
        Uri Url = Uri.parse(pushUrl);
        urlBuilder = Url.buildUpon();

        // appendQueryParameter percent-encodes the value, so characters such as + or / in the
        // encrypted token survive in the final URL.
        urlBuilder.appendQueryParameter("authToken", authToken);
        String url = urlBuilder.build().toString();
        return url;
    }


    /**
     * Pins the custom tab to the Chrome package. If launching throws, for example because that
     * package is not installed, the same URI is opened with a plain ACTION_VIEW intent instead.
     */
    public static void openCustomTab(Activity activity, CustomTabsIntent customTabsIntent, Uri uri) {
        // open the link in Chrome custom tab
        try {
            String packageName = "com.android.chrome";
            customTabsIntent.intent.setPackage(packageName);
            customTabsIntent.launchUrl(activity, uri);
        } catch (Exception e) {
            // fall back to the default browser
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    /**
     * Opens HTMLActivity with the URL and a value extra of 1007 in a new task; an empty string
     * returns without launching anything.
     */
    private void goWithWebView(String launchUrl) {

        if (launchUrl.equals("")) {
            return;
        }


        Intent myIntent = new Intent(this, HTMLActivity.class);
        myIntent.putExtra("url", launchUrl);
        myIntent.putExtra("value", 1007);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(myIntent);

    }

    /**
     * Picks the next screen from the isLoggedIn flag in the PREFS_PRIVATE store: DemoActivity when
     * it is true, and SplashActivity otherwise, including when the flag was never written. This
     * activity then finishes.
     */
    private void goBacktoHome() {
        MMKV sh_private = MMKV.mmkvWithID("PREFS_PRIVATE");
        UserDefaults userDefaults = new UserDefaults(getApplicationContext());
        if (sh_private.decodeBool("isLoggedIn")) {
            //goto home
            Intent myIntent = new Intent(NotificationsOffersActivity.this, DemoActivity.class);
            startActivity(myIntent);
            finish();
        } else {
            //goto splash
            Intent myIntent = new Intent(NotificationsOffersActivity.this, SplashActivity.class);
            startActivity(myIntent);
            finish();
        }
    }

    /**
     * Logs a push_notification_app event that carries the launch URL under launch_url along with a
     * fixed push=notification tag.
     */
    private void recordPushClicked(String launchUrl) {

        MMKV sh = MMKV.mmkvWithID("PREFS_PRIVATE");
        String username = "";
        if (sh.decodeString("userName") != null) {
            username = sh.decodeString("userName");
        }

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Bundle params = new Bundle();
        params.putString("push", "notification");
        params.putString("launch_url", launchUrl);
        mFirebaseAnalytics.logEvent("push_notification_app", params);
    }

    @Override
    public void onItemClicked(NotificationItem _offer) {
        // Taps do nothing on Android TV devices; on other devices the whole handling runs inside a
        // try, so any failure is only printed.
        if (!Application.getInstance().isAndroidTVDevice()) {
            try {
                String lnchURL = _offer.getOfferLunchUrl();
                // The token URL is built before branching, even for "#" tags that never use it.
                String token = getUrlWithAuthToken(lnchURL);

                mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

                recordPushClicked(_offer.getOfferLunchUrl());

                if (Application.getInstance().isAndroidTVDevice()) {
                    goWithWebView(token);
                } else {
                    try {
                        // Launch URLs starting with "#" are in-app tags split on ":". "#x:Refer"
                        // gives tags[1] "Refer", which opens ReferFriendsActivity and finishes
                        // this screen. Other tags do nothing, and a tag with no ":" throws on
                        // tags[1] and is caught here.
                        if (_offer.getOfferLunchUrl().startsWith("#")) {
                            String[] tags = _offer.getOfferLunchUrl().split(":");
                            if (tags[1].equals("Refer")) {
                                Intent myIntent = new Intent(this, ReferFriendsActivity.class);
                                startActivity(myIntent);
                                finish();
                            }
                        } else {
                            openCustomTab(this, customIntent.build(), Uri.parse(token));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

                // The pressed flag is set and written on its own thread so the database write does
                // not hold up the tap; navigation has already been started by then.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        _offer.setOfferPressed("1");
                        db.updateData(_offer);
                    }
                });

                thread.start();


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
