/*
 * Feeds a looping banner pager: when there is more than one banner, an extra page is added at each
 * end, and positions are mapped back onto the real list. Each page loads its image with Glide and
 * routes a tap by the banner's link. A link that matches a stored SKU opens the purchase screen
 * for that package. Fixed keywords open the purchase, referral or notifications screens. Any other
 * link is logged to Firebase Analytics, given an encrypted authToken built from the stored
 * credentials and the device id, and opened in HTMLActivity on TV or in a Custom Tab elsewhere.
 */
package app.obrevik.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.obrevik.activity.HTMLActivity;
import app.obrevik.activity.NotificationsOffersActivity;
import app.obrevik.activity.ReferFriendsActivity;
import app.obrevik.activity.SSLNewActivity;
import app.obrevik.model.SlideBanner;
import app.obrevik.model.URLParam;
import app.obrevik.utils.Application;
import com.melmeza.vpnsdk.util.HTTPGenerator;
import app.obrevik.utils.UserDefaults;
import app.obrevik.vpn.R;
import app.obrevik.vpn.databinding.ItemBannnerLayoutBinding;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;

public class BannerImageAdapter extends PagerAdapter {
    /**
     * Replaced by setData and addAllData; every count and position mapping is derived from it.
     */
    public ArrayList<SlideBanner> slides;
    private Context context;
    /**
     * Used as Glide's lifecycle owner and to launch Custom Tabs; the tap handlers separately cast
     * context to Activity to finish it, so context must be an Activity too.
     */
    public final Activity hostActivity;
    private CustomTabsIntent.Builder customIntent;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Overwritten by each instantiateItem, so it only ever holds the last inflated page; the tap
     * listeners capture slideBanner instead.
     */
    private ItemBannnerLayoutBinding binding;
    public BannerImageAdapter(Context context, Activity activity, ArrayList<SlideBanner> slides) {
        this.slides = slides;
        this.hostActivity = activity;
        this.context = context;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
         customIntent = new CustomTabsIntent.Builder();
    }

    /**
     * Empties the current list object, which a caller may still hold, before adopting the new one;
     * setData swaps the reference without clearing.
     */
    public void addAllData(ArrayList<SlideBanner> data){
        slides.clear();
        slides = data;
        notifyDataSetChanged();
    }

    public void setData(ArrayList<SlideBanner> data){
        slides = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // For example, 3 banners give 5 pages; with 0 or 1 banner no extra pages are added, so a
        // single banner does not loop.
        if (slides.size() > 1) {
            return slides.size() + 2; // Add two extra slides for the loop effect
        } else {
            return slides.size();
        }
    }

    public int getRealCount() {
        return slides.size();
    }

    /**
     * Trace for 3 banners: pager 0 maps to 2, pages 1 to 3 map to 0 to 2, and page 4 maps to 0.
     * With one banner only position 0 is asked for, and it maps to 0.
     */
    private int mapPagerPositionToModelPosition(int position) {
        if (position == 0) {
            return getRealCount() - 1; // Map the leading extra slide to the last content item
        } else if (position == getRealCount() + 1) {
            return 0; // Map the trailing extra slide to the first content item
        } else {
            return position - 1; // Map content items to their respective positions
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // This works because instantiateItem returns the page's root view itself as its key
        // object.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // attachToRoot is false because the root is added to the pager by hand below.
        binding = ItemBannnerLayoutBinding.inflate(LayoutInflater.from(container.getContext()),container,false);
        final SlideBanner slideBanner = slides.get(mapPagerPositionToModelPosition(position));
        Glide.with(hostActivity).load(slideBanner.getUrl()).placeholder(R.drawable.banner_progress).into(binding.dynamicAdViewIV);

        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserDefaults userDefaults = new UserDefaults(context);
                // getSkuIDs holds a comma-separated list; an exact match of the link opens the
                // purchase screen with that package and returns before the keyword checks.
                String[] arraySku = userDefaults.getSkuIDs().split(",");
                for(String sku:arraySku){
                    if(slideBanner.getLink().equals(sku)){
                        Intent intent = new Intent(context, SSLNewActivity.class);
                        intent.putExtra("RootPage", "DemoActivity");
                        intent.putExtra("packageId", slideBanner.getLink());
                        context.startActivity(intent); ((Activity) context).finish();
                        return;
                    }
                }
                // intent is declared in the first case and reused by the later ones, since all
                // cases share one block scope; any unmatched link is treated as a web address.
                switch(slideBanner.getLink()){
                    case "buy-now" :
                        Intent intent = new Intent(context, SSLNewActivity.class);
                        intent.putExtra("RootPage", "DemoActivity");
                        context.startActivity(intent); ((Activity) context).finish();
                        break;
                    case "refer-now" :
                        intent = new Intent(context, ReferFriendsActivity.class);
                        context.startActivity(intent); ((Activity) context).finish();
                        break;
                    case "notification-now" :
                        intent = new Intent(context, NotificationsOffersActivity.class);
                        context.startActivity(intent); ((Activity) context).finish();
                        break;
                    default :
                        goWebLoad(slideBanner);
                        break;

                }
            }
        });


        ((ViewPager) container).addView(binding.getRoot(),0);
        return binding.getRoot();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    /**
     * Missing userName or password become empty strings. They are packed with the device udid into
     * a URLParam, turned into JSON by Gson, encrypted by Application, and appended as the
     * authToken query parameter. Uri.Builder keeps any existing parameters and encodes the value.
     */
    private String getUrlWithAuthToken(String url){
        MMKV mmkvPrivate = MMKV.mmkvWithID("PREFS_PRIVATE");

        String username = "";
        if (mmkvPrivate.decodeString("userName") != null) {
            username = mmkvPrivate.decodeString("userName");
        }

        String password = "";
        if (mmkvPrivate.decodeString("password") != null) {
            password = mmkvPrivate.decodeString("password");
        }
        new UserDefaults(context);
        URLParam urlParam = new URLParam();
        urlParam.setUsername(username);
        urlParam.setPassword(password);
        urlParam.setUdid(new HTTPGenerator().getUdId(context));
        String myJson = new Gson().toJson(urlParam);
        String encryptedParamVal = Application.getInstance().getEncryptedUrlParamString(myJson);
        Uri.Builder builder =Uri.parse(url).buildUpon().appendQueryParameter("authToken", encryptedParamVal);
        return builder.build().toString();
    }

    private void goWebLoad(SlideBanner slideBanner){
        // Analytics records the raw link, before the token is added.
        recordAdBanner(slideBanner.getLink());
        boolean isAndroidTV = Application.getInstance().isAndroidTVDevice();

        String url = getUrlWithAuthToken(slideBanner.getLink());

        if(isAndroidTV){
            goWithWebView(url);
        } else {
            goAddClickedStage(url);
        }

    }

    private void goWithWebView(String url) {

        if(url.equals("")){
            return;
        }

        Intent mainIntent = new Intent(context, HTMLActivity.class);
        mainIntent.putExtra("url",url);
        mainIntent.putExtra("value",1007);
        // NEW_TASK lets the start succeed even when context is not an Activity.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(mainIntent);
    }

    public void goAddClickedStage(String url){
        // Builds a fresh CustomTabsIntent from the shared builder on each tap; any exception,
        // including one from the fallback in openCustomTab, is only printed.
        try {
            Uri addUri = Uri.parse(url);
            openCustomTab(hostActivity, customIntent.build(), addUri);
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    public static void openCustomTab(Activity activity, CustomTabsIntent customTabsIntent, Uri uri) {
        // Prefer Chrome; fall back to any browser if it is not available
        String packageName = "com.android.chrome";
        try {
            // If Chrome is missing or cannot take the link, launchUrl throws and the catch opens a
            // plain ACTION_VIEW; that fallback is not guarded, so its failure reaches the caller.
            customTabsIntent.intent.setPackage(packageName);
            customTabsIntent.launchUrl(activity, uri);

        } catch (Exception e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    private void recordAdBanner(String result){
        // Logs a fixed image name and the tapped link under the "home_banner_ad" event.
        Bundle bundle= new Bundle();
        bundle.putString("image_name", "banner");
        bundle.putString("image_url", result);
        mFirebaseAnalytics.logEvent("home_banner_ad",bundle);
    }
}
