/*
 * Shows a notification's title, body and optional large picture, all passed as intent extras, and
 * then routes the user on. ImageDownloaderTask fetches the picture off the main thread, and the
 * progress bar and image holder are toggled around it. A VPNConnector is created in onResume and
 * unbound in onPause. The routing methods read the service's connection state through it, so they
 * expect to run while the activity is resumed. Routing goes to DemoActivity when that state is 5
 * or the PREFS_PRIVATE flag isLoggedIn is set. Otherwise it goes to login or to the terms screen,
 * depending on whether the terms were accepted.
 */
package app.obrevik.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import androidx.appcompat.app.AppCompatActivity;

import com.melmeza.vpnsdk.core.service.OpenVpnService;
import app.obrevik.tv.TVLoginActivity;
import app.obrevik.utils.Application;
import app.obrevik.utils.UserDefaults;
import app.obrevik.vpn.databinding.ActivityNotificationPreviewBinding;
import app.openconnect.core.VPNConnector;

import com.tencent.mmkv.MMKV;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NotificationPreviewActivity extends AppCompatActivity {

    private ActivityNotificationPreviewBinding binding;

    /**
     * Filled from the intent extras in onCreate. Any of them may be null, and a null leaves the
     * matching view as inflated.
     */
    public String bigPictureUrl, title, body;

    /**
     * Replaced on every onResume and unbound in onPause. It is null until the first onResume.
     */
    private VPNConnector mConn;

    private void gotoTos() {
        Intent intent = new Intent(this, TOSActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * TV devices get TVLoginActivity and other devices get LoginActivity. Either way this activity
     * finishes.
     */
    private void gotoLogin() {
        Application application = Application.getInstance();
        boolean isTv = application.isAndroidTVDevice();
        Intent intent;

        if (isTv) {
            intent = new Intent(this, TVLoginActivity.class);
        } else {
            intent = new Intent(this, LoginActivity.class);
        }
        startActivity(intent);
        finish();
    }

    /**
     * As an inner class it holds this activity and touches its binding from onPostExecute, which
     * runs on the main thread.
     */
    public class ImageDownloaderTask extends AsyncTask<String, Void, Bitmap> {
        private String url;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // onCreate already shows the bar before calling execute, so this call repeats it.
            showProgress(true);
        }

        public ImageDownloaderTask(String url) {
            this.url = url;
        }

        @Override
        public Bitmap doInBackground(String... params) {
            // Uses the url given to the constructor. execute is called with no arguments, so
            // params is empty.
            return downloadBitmap(this.url);
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            showProgress(false);

            // A null bitmap, from a non-200 reply, an undecodable stream or an exception, hides
            // both the icon and its holder, leaving only the title and body.
            if (bitmap != null) {
                binding.icon.setVisibility(View.VISIBLE);
                binding.icon.setImageBitmap(bitmap);
                
            } else {
                binding.icon.setVisibility(View.GONE);
                binding.imageholder.setVisibility(View.GONE);
                
            }
        }
    }

    private void showProgress(boolean visible) {
        int progressVisibility = visible ? View.VISIBLE : View.GONE;

        binding.progressBar.setVisibility(progressVisibility);
        
    }

    private void gotoDashBoard() {
        Intent intent = new Intent(this, DemoActivity.class);
        startActivity(intent);
        finish();
    }

    private void openNextScreen(View view) {
        UserDefaults appPrefs = new UserDefaults(getApplicationContext());
        MMKV preferencePrivate = MMKV.mmkvWithID("PREFS_PRIVATE");

        // State code 5 takes the dashboard branch and also sets the shared Application.isConnected
        // flag before leaving.
        boolean isVpnConnected = (mConn.service.getConnectionState() == 5);
        
        if (isVpnConnected) { // VPN Connected
            Application.isConnected = true;
            gotoDashBoard();
            
        } else { // VPN not connected, check logged out
            
            // A logged-in user goes to the dashboard even when the state is not 5. Only logged-out
            // users are checked for terms acceptance.
            if (preferencePrivate.decodeBool("isLoggedIn")) { // If logged in
                gotoDashBoard();
            } else { // If logged out check if tos is accepted
                
                boolean tos = appPrefs.isTos();

                if (tos) { // If Tos accepted open Login page
                    gotoLogin();
                } else { // If Tos not accepted load Tos Page
                    gotoTos();
                }
            }
            
        }
    }

    /**
     * Returns a bitmap only for an HTTP 200 reply with a stream that BitmapFactory can decode.
     * BitmapFactory returns null for unreadable data, and any other response code also gives null.
     */
    private Bitmap downloadBitmap(String url) {
        HttpURLConnection connection = null;

        try {
            Bitmap bitmap;
            URL finalUrl = new URL(url);
            connection = (HttpURLConnection) finalUrl.openConnection();

            if (connection.getResponseCode() == 200) {
                InputStream inputStream = connection.getInputStream();

                if (inputStream != null) {
                    bitmap = BitmapFactory.decodeStream(inputStream);
                    // The finally block below disconnects on every path as well, including
                    // exceptions.
                    connection.disconnect();
                    return bitmap;
                } else {
                    bitmap = null;
                    connection.disconnect();
                    return bitmap;
                }
            } else {
                connection.disconnect();
                bitmap = null;
                return bitmap;
            }
        } catch (Exception e) {
            // Every try branch returns, so only an exception, such as a malformed url or a network
            // failure, reaches the warning and the null return below.
            Log.d("URLCONNECTIONERROR", e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        Log.w("ImageDownloader", "Error downloading image from " + url);
        return null;
    }

    /**
     * Same routing as openNextScreen with the login test inverted. Each case reaches the same
     * destination.
     */
    private void navigateBack(View view) {
        boolean isVpnConnected = (mConn.service.getConnectionState() == 5);
        
        if (isVpnConnected) { // VPN Connected
            Application.isConnected = true;
            gotoDashBoard();
            
        } else { // VPN not connected, check logged out
            
            UserDefaults appPrefs = new UserDefaults(getApplicationContext());
            MMKV preferencePrivate = MMKV.mmkvWithID("PREFS_PRIVATE");
            
            if (!preferencePrivate.decodeBool("isLoggedIn")) { // If logged out check if tos is accepted
                boolean tos = appPrefs.isTos();

                if (tos) { // If Tos accepted open Login page
                    gotoLogin();
                } else { // If Tos not accepted load Tos Page
                    gotoTos();
                }
            } else { // If logged in
                gotoDashBoard();
            }
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs first, then navigateBack starts the chosen screen.
        super.onBackPressed();
        navigateBack(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityNotificationPreviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        title = getIntent().getStringExtra("title");
        body = getIntent().getStringExtra("body");
        
        bigPictureUrl = getIntent().getStringExtra("bigPicture");
        
        // A present bigPicture extra starts the download. Without it the holder is hidden and no
        // request is made.
        if (bigPictureUrl != null) {
            showProgress(true);
            
            binding.imageholder.setVisibility(View.VISIBLE);
            
            new ImageDownloaderTask(bigPictureUrl).execute();
            
        } else {
            
            binding.imageholder.setVisibility(View.GONE);
        }

        if (title != null) {
            binding.title.setText(title);
            
        }

        if (body != null) {
            binding.body.setText(body);
            
        }

        // The back icon routes through openNextScreen, while system back uses navigateBack. Both
        // reach the same screens.
        binding.ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openNextScreen(view);
            }
        });
    }

    @Override
    public void onPause() {
        // stopActiveDialog and unbind run before super.onPause. mConn is not cleared, so the
        // unbound instance stays until onResume replaces it.
        if (mConn != null) {
            mConn.stopActiveDialog();
            mConn.unbind();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // onUpdate is empty. The connector is used only to reach service for the state reads in
        // the routing methods.
        mConn = new VPNConnector(this, true) {
            @Override
            public void onUpdate(OpenVpnService service) {}
        };
        
    }
} // End of NotificationPreviewActivity
