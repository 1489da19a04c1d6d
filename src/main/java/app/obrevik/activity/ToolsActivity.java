/*
 * Runs a network check screen. It shows the device's public IP, then on request measures download
 * and upload throughput with two SpeedTestSocket instances on background threads, plus a
 * one-packet ping through an AsyncTask. Socket callbacks post to the UI thread, where handlers
 * write Mbit/s figures and set completion flags. A Handler loop polls those flags each second and,
 * once both are set, shows a security verdict based on VPN state and enables sharing.
 * isSpeedTestClicked blocks overlapping runs, and stopSpeedTest, called on pause and when leaving,
 * detaches listeners, stops the sockets and ends the polling loop.
 */
package app.obrevik.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import alnolia.BundleBuilder;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.obrevik.utils.Application;
import app.obrevik.utils.StatusBarUtil;
import app.obrevik.utils.UserDefaults;
import app.obrevik.vpn.R;
import app.obrevik.vpn.databinding.ActivityToolsBinding;
import app.obrevik.vpn.databinding.DialogCustomToolsBinding;

import com.api.manager.ApiUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tencent.mmkv.MMKV;

import fr.bmartel.speedtest.SpeedTestReport;
import fr.bmartel.speedtest.SpeedTestSocket;
import fr.bmartel.speedtest.inter.ISpeedTestListener;
import fr.bmartel.speedtest.model.SpeedTestError;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public class ToolsActivity extends AppCompatActivity {

  private static final String SPEED_TEST_SERVER_URI_DL = "https://appliwave.testdebit.info/1M.iso";
  private static final String SPEED_TEST_SERVER_URI_UL = "https://appliwave.testdebit.info";
  /**
   * Divisor that turns the library's bit-per-second rate into megabits per second with a decimal
   * mega; dividing by a power of ten always terminates, so BigDecimal.divide without a scale
   * cannot throw here.
   */
  private static final BigDecimal MEGA_VALUE_PER_SECONDS = new BigDecimal(1000000);
  public SpeedTestSocket downloadSocket;
  public SpeedTestSocket uploadSocket;
  private ActivityToolsBinding binding;
  private FirebaseAnalytics mFirebaseAnalytics;
  /**
   * True while a test run is in progress; startSpeedTest ignores taps while it is set, and
   * updateLevelText, handleError and stopSpeedTest clear it.
   */
  private Boolean isSpeedTestClicked = false;
  /**
   * Makes updateLevelText act once per run, since the polling loop keeps calling it after both
   * results are in.
   */
  private Boolean isSpeedTestShown = false;
  /**
   * Set by the completion handlers on the UI thread and cleared at the start of each run; the
   * verdict needs both this and isUploadCompleted.
   */
  private Boolean isDownLoadCompleted = false;
  private Boolean isUploadCompleted = false;
  private Handler uiHandler;
  private Runnable uiRunnable;

  // Re-checks every second whether both speed tests have finished
  private void checkUIThread() {
    // The Handler binds to the calling thread's looper; startSpeedTest calls this from a click, so
    // the loop runs on the main thread.
    uiHandler = new Handler();
    uiRunnable = new Runnable() {
      @Override
      public void run() {
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            updateLevelText();
          }
        });
        // Reposting itself keeps the loop going until stopUIThread removes it.
        uiHandler.postDelayed(this, 1000);
      }
    };
    uiHandler.post(uiRunnable);
  }

  // Runs a single ping and returns the round-trip time in ms, or "0" on failure
  private String getPing(String addr) {
    // Keeps only the host part, so "host:8080" pings "host".
    if (addr.contains(":")) {
      addr = addr.split(":")[0];
    }
    String time = "";
    try {
      // -c 1 sends one echo request and -w 1 limits the wait to one second, so an unreachable host
      // blocks this call only briefly.
      final String cmd = "/system/bin/ping -c 1 -w 1 " + addr;
      final Process ping = Runtime.getRuntime().exec(cmd);
      final BufferedReader reader = new BufferedReader(new InputStreamReader(ping.getInputStream()));
      final char[] buffer = new char[4096];
      final StringBuilder output = new StringBuilder();
      // Reads until end of stream, which comes when the ping process exits.
      while (true) {
        final int read = reader.read(buffer);
        if (read <= 0) {
          break;
        }
        output.append(buffer, 0, read);
      }
      reader.close();

      final String[] lines = output.toString().split("\n");
      // Takes the text after "time=" on the second output line. For example "64 bytes from x:
      // icmp_seq=1 ttl=117 time=12.3 ms" becomes "12.3 ms", and the caller then strips " ms" to
      // give "12.3". No reply, or no "time=", throws an exception that is caught here, so time
      // stays empty and "0" is returned.
      time = lines[1].split("time=")[1];
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (time.isEmpty()) return "0";
    return time.replace(" ms", "");
  }

  /**
   * Returns, as text, the first broadcast address on an interface that is up and not loopback, or
   * "" when none has one or enumeration fails; IPv6 interface addresses report no broadcast, so
   * only IPv4 ones can match.
   */
  public static String getBroadcastIpAddress() {
    try {
      Enumeration<NetworkInterface> enNetInterface = NetworkInterface.getNetworkInterfaces();
      LinkedList<InetAddress> inetAddresses = new LinkedList<>();
      while (enNetInterface.hasMoreElements()) {
        NetworkInterface ni = enNetInterface.nextElement();
        if (ni.isUp() && !ni.isLoopback()) {
          List<InterfaceAddress> interfaceAddressList = ni.getInterfaceAddresses();
          int interfaceAddressListSize = interfaceAddressList.size();
          for (int i = 0; i < interfaceAddressListSize; ++i) {
            InterfaceAddress ifAddress = interfaceAddressList.get(i);
            InetAddress broadcastAddress = ifAddress.getBroadcast();
            if (broadcastAddress != null) {
              return broadcastAddress.getHostAddress();
            }
          }
        }
      }
    } catch (SocketException ex) {
      ex.printStackTrace();
    }
    return "";
  }

  /**
   * Gathers the addresses of every up, non-loopback interface and returns the first one of the
   * requested family, or "" if none matches or enumeration fails.
   */
  public static String getLocalIPAddress(boolean useIPv4) {
    try {
      Enumeration<NetworkInterface> enNetInterface = NetworkInterface.getNetworkInterfaces();
      LinkedList<InetAddress> inetAddresses = new LinkedList<>();
      while (enNetInterface.hasMoreElements()) {
        NetworkInterface ni = enNetInterface.nextElement();
        if (ni.isUp() && !ni.isLoopback()) {
          Enumeration<InetAddress> niAddresses = ni.getInetAddresses();
          while (niAddresses.hasMoreElements()) {
            // addFirst reverses the enumeration order, so the last address reported is the first
            // one tested below.
            inetAddresses.addFirst(niAddresses.nextElement());
          }
        }
      }

      for (final InetAddress address : inetAddresses)
        if (!address.isLoopbackAddress()) {
          final String sAddr = address.getHostAddress();
          // An address literal without ':' is treated as IPv4.
          final boolean isIPv4 = (sAddr != null) && (sAddr.indexOf(':') < 0);
          if (useIPv4) {
            if (isIPv4) return sAddr;
          } else {
            if (sAddr != null && !isIPv4) {
              final int delim = sAddr.indexOf('%'); // drop IPv6 zone suffix
              // For example "fe80::1%wlan0" becomes "FE80::1"; an address with no '%' is only
              // upper-cased.
              return delim < 0 ? sAddr.toUpperCase() : sAddr.substring(0, delim).toUpperCase();
            }
          }
        }
    } catch (SocketException ex) {
      ex.printStackTrace();
    }
    return "";
  }

  /**
   * Asks the IP check endpoint stored in UserDefaults for the public address; the request runs on
   * the io scheduler and results arrive on the main thread, so the handlers can set views
   * directly.
   */
  private void getExternalIpAddress() {
    UserDefaults userDefaults = new UserDefaults(getApplicationContext());
    String getIPUrl = userDefaults.getIPCheckURL();
    ApiUtils.getAPIService().getMyip(getIPUrl).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
      @Override
      public void onSubscribe(@NonNull Disposable d) {

      }

      @Override
      public void onNext(@NonNull String response) {

        // Trimming removes surrounding whitespace, such as a trailing newline, from the plain-text
        // reply.
        response = response.trim();
        binding.tvIP.setText(response);
      }

      @Override
      public void onError(@NonNull Throwable e) {
        // On any failure the field falls back to the device's own IPv4 address, which is "" if
        // none is found.
        String ip = getLocalIPAddress(true);
        binding.tvIP.setText(ip);
      }

      @Override
      public void onComplete() {

      }
    });
  }

  private void goBacktoHome() {
    try {
      // Leaving always stops the test first; an exception there is only logged, so navigation
      // still happens.
      stopSpeedTest();
    } catch (Exception e) {
      e.printStackTrace();
    }

    Intent intent;
    // The "page" extra picks the destination: "settings" in any letter case returns to
    // SettingsActivity, and any other value goes to DemoActivity.
    if (getIntent().getStringExtra("page").equalsIgnoreCase("settings"))
      intent = new Intent(ToolsActivity.this, SettingsActivity.class);
    else intent = new Intent(ToolsActivity.this, DemoActivity.class);
    startActivity(intent);
    // finish removes this screen so the back stack does not return to it.
    finish();
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    goBacktoHome();
  }

  /**
   * Called each second by the polling loop; it does nothing until both completion flags are set,
   * then shows the verdict once for the run.
   */
  private void updateLevelText() {
    if (isUploadCompleted && isDownLoadCompleted && !isSpeedTestShown) {

      isSpeedTestShown = true;
      String secLevel = getString(R.string.risk_);
      binding.tvTextNetwork.setText(R.string.test_net_);
      // Clearing this lets the next tap start a new run.
      isSpeedTestClicked = false;

      // Three outcomes: the app's own VPN connected or connecting is rated secure; no VPN at all
      // is rated risky and prompts the user to connect; a VPN this app does not own gets minimum
      // protection.
      if (isUsingOurVPN()) {

        secLevel = getString(R.string.secure_);
        binding.tvSecurityLevel.setTextColor(getResources().getColor(R.color.colorMarked));

        binding.imgSecLevel.setImageResource(R.drawable.ic_cross_green);
      } else if (!isUsingVPN()) {

        binding.imgSecLevel.setImageResource(R.drawable.ic_cross_red);
        binding.tvSecurityLevel.setTextColor(getResources().getColor(R.color.colorDarkRed));

        // Any type other than "success" selects the connect-VPN layout of the dialog.
        showConnectVPNDialog(getString(R.string.secure_your_network_), "false");
      } else {
        secLevel = getString(R.string.min_protection_);
        binding.tvSecurityLevel.setTextColor(getResources().getColor(R.color.colorTextBlack));

        binding.imgSecLevel.setImageResource(R.drawable.ic_cross_green);
      }

      // Share becomes available only once results exist; startSpeedTest hides it again on the next
      // tap.
      binding.imgShare.setVisibility(View.VISIBLE);
      binding.tvSecurityLevel.setText(secLevel);
    }
  }

  public boolean isUsingOurVPN() {
      // Reads the connection flags kept in Application; a connection still in progress also counts
      // as using the app's VPN.
      if (!Application.isConnected && !Application.isConnecting) return false;
      else return true;
  }

  public boolean isUsingVPN() {
    // Reports whether the system has any VPN network connected or connecting, not only this app's.
    ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
    // Queries TYPE_VPN on every version.
    NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_VPN);
    return info != null && info.isConnectedOrConnecting();
  }

  private void showConnectVPNDialog(String message, String dialogType) {
    // With "success" (any case) the dialog shows a green button with a check mark and a "got it"
    // label; anything else gets a yellow connect-VPN button. In both cases the confirm button
    // opens DemoActivity and closes this screen.
    DialogCustomToolsBinding dialogCustomToolsBinding = DialogCustomToolsBinding.inflate(getLayoutInflater());
    final Dialog dialog = new Dialog(this);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    // A transparent window background lets the layout's own shape show without the default dialog
    // frame.
    Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    dialog.setContentView(dialogCustomToolsBinding.getRoot());
    dialogCustomToolsBinding.tvDialogText.setText(message);

    if (dialogType.equalsIgnoreCase("success")) {
      dialogCustomToolsBinding.llConfirm.setBackgroundResource(R.drawable.rectangle_green_button);
      dialogCustomToolsBinding.imgCorrect.setVisibility(View.VISIBLE);
      dialogCustomToolsBinding.tvBtn.setText(getString(R.string.got_it_));
    } else {
      dialogCustomToolsBinding.llConfirm.setBackgroundResource(R.drawable.rectangle_yellow_button);
      dialogCustomToolsBinding.imgCorrect.setVisibility(View.GONE);
      dialogCustomToolsBinding.tvBtn.setText(R.string.connect_vpn_);
    }

    dialogCustomToolsBinding.llConfirm.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent(ToolsActivity.this, DemoActivity.class);
        startActivity(intent);
        finish();

      }
    });

    dialogCustomToolsBinding.imgClose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });

    // Showing is skipped while the activity is finishing, because results can arrive as the screen
    // closes and the dialog would have no live window.
    if (!isFinishing()) {
      dialog.show();
    }
  }

  private void openScreenshot(File imageFile) {
    // Sends the image through the system share chooser as a file URI with a generic image type.
    Uri uri = Uri.fromFile(imageFile);

    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_SEND);
    intent.putExtra(Intent.EXTRA_STREAM, uri);
    intent.setType("image/*");

    startActivity(Intent.createChooser(intent, null));
  }

  private void shareNetworkUsageData(String shareUsage) {

    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_SEND);
    // Shares the summary as plain text through the chooser.
    intent.putExtra(Intent.EXTRA_TEXT, "" + shareUsage);
    intent.setType("text/plain");
    startActivity(Intent.createChooser(intent, null));
  }

  private void setUpUI() {
    // Resets the verdict to "not tested" and starts the public IP lookup; onCreate calls this
    // once.
    String stringLevel = getString(R.string.not_tested_);
    binding.tvSecurityLevel.setText(stringLevel);
    binding.tvSecurityLevel.setTextColor(getResources().getColor(R.color.colorTextBlack));

    getExternalIpAddress();
  }

  private void startSpeedTest() {
    // The analytics event is logged on every tap, including taps ignored while a run is active.
    recordSpeedTestClick();
    binding.imgShare.setVisibility(View.GONE);

    if (!isSpeedTestClicked) {

      isSpeedTestClicked = true;
      // Resetting all run state keeps results from a previous run from satisfying updateLevelText.
      isSpeedTestShown = false;
      isDownLoadCompleted = false;
      isUploadCompleted = false;
      binding.tvTextNetwork.setText(R.string.network_testing_);
      binding.tvDownLoad.setText("...");
      binding.tvUpload.setText("...");
      binding.tvPing.setText("...");

      // Stopping first ensures only one polling loop exists, even if an earlier one is still
      // posted.
      stopUIThread();
      checkUIThread();
      // Each measurement runs on its own thread, concurrently with the other and with the ping.
      Thread downloadTest = new Thread(new Runnable() {
        @Override
        public void run() {
          try {
            calculateDownloadSpeed();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      });
      Thread uploadTest = new Thread(new Runnable() {
        @Override
        public void run() {
          try {
            calculateUploadSpeed();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      });
      downloadTest.start();
      uploadTest.start();

      try {
        // The ping result goes straight to its TextView and is not part of the completion check,
        // so the verdict can appear before the ping returns.
        GetPingTime getPingTime = new GetPingTime(binding.tvPing);
        getPingTime.execute("www.google.com");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  private void recordSpeedTestClick() {
    // Logs a "speed_test_tool" event with button "network_speed_test"; mFirebaseAnalytics must
    // already be set, which onCreate does before wiring the button.
    MMKV mmkv = MMKV.mmkvWithID("PREFS_PRIVATE");
    String user = mmkv.decodeString("userName");
    if (user != null) {
      user = mmkv.decodeString("userName");
    }
    Bundle bundle = BundleBuilder.of("button", "network_speed_test");
    mFirebaseAnalytics.logEvent("speed_test_tool", bundle);
  }

  /**
   * Runs getPing off the main thread and writes the milliseconds text into the ping field.
   */
  public class GetPingTime extends AsyncTask<String, Void, String> {

    /**
     * The reference is weak, so a pending task does not keep the view alive after the screen goes;
     * if the view has been collected, the result is dropped.
     */
    private final WeakReference<TextView> textViewReference;

    public GetPingTime(TextView textView) {
      textViewReference = new WeakReference<>(textView);
    }

    @Override
    public String doInBackground(String... urls) {
      String urlString = urls[0];
      String ping = getPing(urlString);

      return ping;
    }

    @Override
    public void onPostExecute(String result) {
      // A cancelled task shows "0", the same value a failed ping gives.
      if (isCancelled()) {
        result = "0";
      }
      if (textViewReference != null) {
        final TextView textView = textViewReference.get();
        if (textView != null) {
          textView.setText(result);
        }
      }
    }
  }

  /**
   * Runs on the download thread; listener callbacks can come from the library's own threads, so
   * each one moves to the UI thread before touching views or flags.
   */
  private void calculateDownloadSpeed() {
    downloadSocket = new SpeedTestSocket(100);
    downloadSocket.addSpeedTestListener(new ISpeedTestListener() {

      @Override
      public void onCompletion(final SpeedTestReport report) {
        Log.e("speed-js", "[COMPLETED] rate in octet/s Download: " + report.getTransferRateOctet());
        Log.e("speed-js", "[COMPLETED] rate in bit/s   Download: " + report.getTransferRateBit());

        try {
          final BigDecimal bandwithSpeed =
                  report.getTransferRateBit();

          runOnUiThread(new Runnable() {
            public void run() {
              handleDownloadCompletion(bandwithSpeed);
            }
          });
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onError(final SpeedTestError speedTestError, final String errorMessage) {
        runOnUiThread(new Runnable() {
          public void run() {
            handleError();
          }
        });
      }

      @Override
      public void onProgress(final float percent, final SpeedTestReport report) {
        Log.e("speed-js", "[PROGRESS] progress : " + percent + "%");

        final BigDecimal bandwithSpeed =
                report.getTransferRateBit();
        runOnUiThread(new Runnable() {
          public void run() {
            handleDownloadProgress(bandwithSpeed);
          }
        });
      }
    });
    // Starts fetching the test file; progress and completion come back through the listener above.
    downloadSocket.startDownload(SPEED_TEST_SERVER_URI_DL);
  }

  private void handleDownloadCompletion(final BigDecimal bandwithSpeed) {
    // Converts to Mbit/s and floors to two places: 12,345,678 bit/s gives 12.345678, then "12.34".
    // It also marks the download done for the verdict.
    BigDecimal dl = bandwithSpeed.divide(MEGA_VALUE_PER_SECONDS);
    String dlStr = "" + dl.setScale(2, RoundingMode.FLOOR);
    binding.tvDownLoad.setText(dlStr);
    isDownLoadCompleted = true;

  }

  private void handleDownloadProgress(final BigDecimal bandwithSpeed) {
    // Uses the same conversion as completion but leaves the flag unset, so live values never
    // trigger the verdict.
    BigDecimal dl = bandwithSpeed.divide(MEGA_VALUE_PER_SECONDS);
    String dlStr = "" + dl.setScale(2, RoundingMode.FLOOR);
    binding.tvDownLoad.setText(dlStr);
  }

  private void handleError() {
    // Shared by errors from both tests; it zeroes both figures and frees the start button, and the
    // completion flags are not touched here.
    binding.tvTextNetwork.setText("Test Your Network");
    binding.tvDownLoad.setText("0.00");
    binding.tvUpload.setText("0.00");
    isSpeedTestClicked = false;
  }

  private void calculateUploadSpeed() {
    // Mirrors calculateDownloadSpeed for the upload direction; startUpload also takes the payload
    // size in octets.
    uploadSocket = new SpeedTestSocket(100);
    uploadSocket.addSpeedTestListener(new ISpeedTestListener() {

      @Override
      public void onCompletion(final SpeedTestReport report) {
        Log.e("speed-js", "[COMPLETED] rate in octet/s : " + report.getTransferRateOctet());
        Log.e("speed-js", "[COMPLETED] rate in bit/s   : " + report.getTransferRateBit());

        try {
          final BigDecimal bandwithSpeed =
                  report.getTransferRateBit();
          runOnUiThread(new Runnable() {
            public void run() {
              handleUploadCompletion(bandwithSpeed);
            }
          });
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onError(final SpeedTestError speedTestError, final String errorMessage) {
        runOnUiThread(new Runnable() {
          public void run() {
            handleError();
          }
        });
      }

      @Override
      public void onProgress(final float percent, final SpeedTestReport report) {
        Log.e("speed-js", "[PROGRESS] progress upload : " + percent + "%");

        final BigDecimal bandwithSpeed =
                report.getTransferRateBit();
        runOnUiThread(new Runnable() {
          public void run() {
            handleUploadProgress(bandwithSpeed);
          }
        });
      }
    });
    uploadSocket.startUpload(SPEED_TEST_SERVER_URI_UL, 1000000);
  }

  private void handleUploadCompletion(final BigDecimal bandwithSpeed) {
    // Same conversion and flooring as the download side; it sets the upload flag instead.
    BigDecimal dl = bandwithSpeed.divide(MEGA_VALUE_PER_SECONDS);
    String dlStr = "" + dl.setScale(2, RoundingMode.FLOOR);
    binding.tvUpload.setText(dlStr);
    isUploadCompleted = true;

  }

  private void handleUploadProgress(final BigDecimal bandwithSpeed) {
    BigDecimal dl = bandwithSpeed.divide(MEGA_VALUE_PER_SECONDS);
    String dlStr = "" + dl.setScale(2, RoundingMode.FLOOR);
    binding.tvUpload.setText(dlStr);
  }

  private void stopSpeedTest() {
    // clearListeners runs before forceStopTask so no late callback updates views or flags after
    // the stop; nulling the sockets makes a repeated call skip them.
    isSpeedTestClicked = false;
    if (downloadSocket != null) {
      downloadSocket.clearListeners();
      downloadSocket.forceStopTask();
      downloadSocket = null;
    }
    if (uploadSocket != null) {
      uploadSocket.clearListeners();
      uploadSocket.forceStopTask();
      uploadSocket = null;
    }
    stopUIThread();
  }

  private void stopUIThread() {
    try {
      // Guarded by uiRunnable because uiHandler is only created together with it in checkUIThread;
      // removeCallbacksAndMessages(null) also drops anything else queued on this handler.
      if (uiRunnable != null) {
        uiHandler.removeCallbacks(uiRunnable);
        uiHandler.removeCallbacksAndMessages(null);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Any running test stops when the screen is paused, so the user must start a new run on
    // return.
    stopSpeedTest();
  }

  private void takeScreenshot() {
    // Captures the root view through its drawing cache and writes it as a full-quality JPEG in
    // app-private storage, named after the current Date's text, then hands it to openScreenshot;
    // any failure is only logged.
    Date now = new Date();
    android.text.format.DateFormat.format("yyyy-MM-dd", now);

    try {
      String mPath = this.getFilesDir().getAbsolutePath() + "/" + now + ".jpg";
      View v1 = getWindow().getDecorView().getRootView();
      v1.setDrawingCacheEnabled(true);
      Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
      v1.setDrawingCacheEnabled(false);

      File imageFile = new File(mPath);

      FileOutputStream outputStream = new FileOutputStream(imageFile);
      int quality = 100;
      bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
      outputStream.flush();
      outputStream.close();

      openScreenshot(imageFile);
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  @Override
  public void attachBaseContext(Context newBase) {
    // Wrapping the base context with ViewPump lets its interceptors act on the views this activity
    // inflates.
    super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = ActivityToolsBinding.inflate(getLayoutInflater());
    View view = binding.getRoot();
    setContentView(view);

    // permitAll lets disk and network work run on the main thread, such as the blocking ping wait,
    // with violations only logged.
    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
            .permitAll().penaltyLog().build();
    StrictMode.setThreadPolicy(policy);

    StatusBarUtil.setLightMode(this);
    StatusBarUtil.setColor(this, getResources().getColor(R.color.colorBG), 0);

    // Must be set before any tap, since recordSpeedTestClick uses it.
    mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

    binding.llBack.setOnClickListener(view1 -> goBacktoHome());
    binding.llStartTest.setOnClickListener(v -> startSpeedTest());

    setUpUI();

    // Hidden until a verdict is shown.
    binding.imgShare.setVisibility(View.GONE);
    binding.imgShare.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Builds the summary from whatever the fields currently show, for example "... Download
        // Speed: 12.34 mbps Upload Speed: 5.67 mbps Ping: 12.3 ms".
        String IntentShareUsage = "IP: " + binding.tvIP.getText() + " " +
                "Download Speed: " + binding.tvDownLoad.getText() + " mbps " +
                "Upload Speed: " + binding.tvUpload.getText() + " mbps " +
                "Ping: " + binding.tvPing.getText() + " ms";
        shareNetworkUsageData(IntentShareUsage);
      }
    });
  }
}
