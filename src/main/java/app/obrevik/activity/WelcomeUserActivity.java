/*
 * Runs a five-page onboarding carousel, records that the welcome screen has been shown, and then
 * hands off to a login screen picked by device type. onCreate wires up the pager, the dot
 * indicator and the adapter, then starts a Handler loop that advances one page every seven
 * seconds. onKeyDown lets the D-pad left and right keys move pages by hand, and onPause drops any
 * queued advance. The login button and the back key both end in gotoLogin, which starts the login
 * screen and finishes this activity.
 */
package app.obrevik.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.obrevik.adapter.SlideImageAdapter;
import app.obrevik.model.WelcomeSlideModel;
import app.obrevik.tv.TVLoginActivity;
import app.obrevik.utils.Application;
import app.obrevik.utils.StatusBarUtil;
import app.obrevik.utils.UserDefaults;
import app.obrevik.vpn.R;
import app.obrevik.vpn.databinding.ActivityWelcomeUserBinding;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

public class WelcomeUserActivity extends AppCompatActivity {
    /**
     * Set in onCreate and read by the slider runnable and the key handler, so both may only run
     * after onCreate.
     */
    private ActivityWelcomeUserBinding binding;

    private SlideImageAdapter slideAdapter;
    /**
     * Created by startAutoSlider with the no-argument Handler constructor, so it posts to the
     * looper of the thread running onCreate, the main thread; it and the runnable below stay null
     * until then, which onPause checks.
     */
    public Handler autoSlideHandler;
    public Runnable autoSlideRunnable;

    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept the inflation of every view this
        // activity creates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed has already closed this screen; gotoLogin still opens the login
        // screen, so back leads on to login.
        gotoLogin();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWelcomeUserBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(WelcomeUserActivity.this,getResources().getColor(R.color.colorBG),0);
        slideAdapter = new SlideImageAdapter(WelcomeUserActivity.this, getDummyWelcomeTexts());
        binding.viewPager.setAdapter(slideAdapter);
        binding.viewPagerCountDots.setViewPager(binding.viewPager);

        // Keep the page indicator in sync with adapter changes
        slideAdapter.registerAdapterDataObserver(binding.viewPagerCountDots.getAdapterDataObserver());
        startAutoSlider(5); // Start auto-slider with 5 slides

        // The flag is saved as soon as the screen opens, so it counts as shown even if the user
        // leaves without tapping login.
        UserDefaults userDefaults = new UserDefaults(getApplicationContext());
        userDefaults.setWelcomeShown(true);
        userDefaults.save();
        binding.loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoLogin();
            }
        });
    }

    private void gotoLogin() {
        Intent intent;
        // TV devices get TVLoginActivity and all others LoginActivity; finish() removes this
        // screen from the back stack, so leaving login does not return here.
        if(Application.getInstance().isAndroidTVDevice()){
            intent = new Intent(WelcomeUserActivity.this,TVLoginActivity.class);
        } else {
            intent = new Intent(WelcomeUserActivity.this,LoginActivity.class);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Builds the slides from string and drawable resources in display order; their number must
     * match the 5 passed to startAutoSlider and the bound tested in onKeyDown.
     */
    private ArrayList<WelcomeSlideModel> getDummyWelcomeTexts() {
        ArrayList<WelcomeSlideModel> welcomeTexts = new ArrayList<>();

        welcomeTexts.add(new WelcomeSlideModel(getResources().getString(R.string.unlock_sites_msg_), R.drawable.welcome_one));
        welcomeTexts.add(new WelcomeSlideModel(getResources().getString(R.string.refer_text),R.drawable.welcome_two));
        welcomeTexts.add(new WelcomeSlideModel(getResources().getString(R.string.support_chat_msg), R.drawable.welcome_three));
        welcomeTexts.add(new WelcomeSlideModel(getResources().getString(R.string.enjoy_all_premium_msg_), R.drawable.welcome_four));
        welcomeTexts.add(new WelcomeSlideModel(getResources().getString(R.string.enjoy_all_premium_msg_), R.drawable.welcome_five));


        return welcomeTexts;
    }

    /**
     * The runnable reads the current page on every run, so manual swipes and D-pad moves are
     * respected. It reposts itself, so one post starts a loop that runs until onPause removes it.
     * With numItems 5, page 4 gives next 5, which wraps to 0.
     */
    private void startAutoSlider(int numItems) {
        autoSlideHandler = new Handler();
        autoSlideRunnable = new Runnable() {
            @Override
            public void run() {
                int currentItem = binding.viewPager.getCurrentItem();
                int nextItem = currentItem + 1;
                if (nextItem >= numItems) {
                    nextItem = 0;
                }
                if (nextItem == 0) {
                    binding.viewPager.setCurrentItem(nextItem, false); // Jump back to the first item without animation
                } else {
                    binding.viewPager.setCurrentItem(nextItem);
                }
                autoSlideHandler.postDelayed(this, 7000); // Slide every 7 seconds
            }
        };
        // The first advance comes seven seconds after start, not at once.
        autoSlideHandler.postDelayed(autoSlideRunnable, 7000);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event ) {

        // Right steps forward one page with animation; the else branch sets page 0 without
        // animation.
        if((keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) ){

            int currentPagerPosition = binding.viewPager.getCurrentItem();
            if(currentPagerPosition<5){
                binding.viewPager.setCurrentItem(currentPagerPosition+1);
            } else {
                binding.viewPager.setCurrentItem(0, false);
            }
            // Returning true consumes the key, so the default handling does not also act on it.
            return true;

        } else if((keyCode == KeyEvent.KEYCODE_DPAD_LEFT)){

            int currentPagerPosition = binding.viewPager.getCurrentItem();
            // Pages 1 to 4 step back one; page 0, or any position outside that range, sets page 0
            // without animation, so left never wraps round to the last slide.
            if(currentPagerPosition<5 && currentPagerPosition>0){
                binding.viewPager.setCurrentItem(currentPagerPosition-1);
            } else {
                binding.viewPager.setCurrentItem(0, false);
            }
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // removeCallbacksAndMessages(null) also clears anything else queued on this handler;
            // any exception is only printed.
            if(autoSlideRunnable!=null) {
                autoSlideHandler.removeCallbacks(autoSlideRunnable);
                autoSlideHandler.removeCallbacksAndMessages(null);
            }
        } catch(Exception e){
            e.printStackTrace();
        }
    }
}
