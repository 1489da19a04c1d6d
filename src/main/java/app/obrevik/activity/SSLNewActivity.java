/*
 * Sells VPN subscription packages through three payment paths: Play Billing subscriptions, Amazon
 * in-app purchases and SSLCommerz card payments. The path is chosen by Application's store name
 * and the in-app flag in UserDefaults. Package rows and one featured offer are parsed from JSON
 * lists kept in UserDefaults, priced from loaded store product details, and shown in a grid whose
 * buy callback opens a payment-method dialog. Each finished purchase is marked pending, may ask
 * for a contact email, and is reported through payment(). A reply containing Success triggers
 * login(), which reloads the account on a one-thread executor and opens DemoActivity once servers
 * come back.
 */
package app.obrevik.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.obrevik.adapter.PremiumFeatureAdapter;
import app.obrevik.adapter.PurchaseAdapter;
import app.obrevik.model.OurUtility;
import app.obrevik.model.PackageItem;
import app.obrevik.model.URLParam;
import app.obrevik.utils.Application;
import app.obrevik.utils.CountryUtils;
import com.melmeza.vpnsdk.util.HTTPGenerator;
import com.melmeza.vpnsdk.model.HttpData;
import com.melmeza.vpnsdk.util.TamperingProtection;
import app.obrevik.utils.UserDefaults;
import app.obrevik.vpn.R;
import app.obrevik.vpn.databinding.ActivitySslNewBinding;
import app.obrevik.vpn.databinding.DialogCustomBinding;
import app.obrevik.vpn.databinding.DialogCustomProgressBinding;
import app.obrevik.vpn.databinding.DialogInfoPriceBinding;
import app.obrevik.vpn.databinding.DialogPaymentMethodBinding;
import app.obrevik.vpn.databinding.GetContactDialogBinding;
import app.obrevik.vpn.databinding.SslPaywithDialogBinding;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserDataResponse;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.api.manager.ApiUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.common.collect.ImmutableList;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.melmeza.vpnsdk.core.ssl.SSLHelper;
import com.torriren.sslcommerzlibrary.model.initializer.SSLCommerzInitialization;
import com.torriren.sslcommerzlibrary.model.response.SSLCTransactionInfoModel;
import com.torriren.sslcommerzlibrary.view.singleton.IntegrateSSLCommerz;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCTransactionResponseListener;
import com.tencent.mmkv.MMKV;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the listener for four sources at once: the grid adapter's buy presses, SSLCommerz
 * transaction results, Play Billing purchase updates and Amazon purchasing responses. All of their
 * results come back into this one instance's fields, such as amount, rootPage and the stored
 * credentials, so those fields must be set before the matching flow starts.
 */
public class SSLNewActivity extends AppCompatActivity implements PurchaseAdapter.BuyPressedListener,
        SSLCTransactionResponseListener, PurchasesUpdatedListener, PurchasingListener {

    public static final String TAG = "PaymentStage";
    private ActivitySslNewBinding binding;

    // Amazon In App List Prices
    private Map<String, Product> inAppListAmazon = new HashMap<>();
    /**
     * Rows shown in the package grid. The adapter is built with this first list, and the parse
     * methods later assign fresh lists and hand them over through addAllData, so a new assignment
     * alone does not change what the grid shows.
     */
    private ArrayList<PackageItem> buyPackageItemList = new ArrayList<>();
    /**
     * Featured packages, meaning entries whose feature_title is non-empty. Each one is inserted at
     * index 0, so get(0) is the last featured entry in JSON order; for entries A then B, the card
     * shows B.
     */
    private ArrayList<PackageItem> yourOfferItemList = new ArrayList<>();
    // Android In App List Prices
    private List<ProductDetails> inAppListAndroid = new ArrayList<>();

    /**
     * Created only when the store name is "Google" and set back to null in onDestroy.
     * handlePurchaseAndroid, queryProductsAndroid and both launch methods call it without a null
     * check, so they may only run while the connection made in startBillingClient is alive.
     */
    private BillingClient billingClient;
    /**
     * True between showProgress and hideProgress; onBuyPressed ignores taps while it is set, so a
     * package cannot be picked while products or exchange rates are still loading.
     */
    private boolean inProgress = false;
    private PurchaseAdapter adapter;
    /**
     * Price text of the package tapped last, copied in onBuyPressed. handlePurchaseAmazon stores
     * it as the purchase price and sends it to the server, so it must belong to the package being
     * bought when the Amazon response arrives.
     */
    private String amount = "0";
    /**
     * Screen that opened this activity, taken from the RootPage extra. It picks the back target
     * and, when it equals "LoginActivity", makes the userName and password fields replace the
     * credentials stored in MMKV.
     */
    private String rootPage = "DemoActivity";
    private PremiumFeatureAdapter premiumFeatureAdapter;
    private Dialog payMethodDialog;
    private Dialog payWithSslDialog;
    private Dialog paymentProcessDialog;
    private Dialog infoPriceDialog;

    /**
     * Pattern "z" renders the zone as text such as GMT+06:00 when the zone has no short name; the
     * "+06:00" check in the parse methods matches against that text.
     */
    public final SimpleDateFormat timeZoneFormat = new SimpleDateFormat("z", Locale.getDefault());
    public String currentZone = "";
    /**
     * Filled from the first featured card package; the feature card click hands it to the SSL
     * dialog, whose pay button parses it as a double, so it must hold a number before that dialog
     * is paid.
     */
    public String offerPrice = "";
    private int offerItemId = 0;

    private int REQ_CODE_BUY_HAUWEI = 20012;
    private String[] huaweiItems;

    /**
     * Filled only from the intent extras when rootPage is "LoginActivity"; in that case every
     * payment, SSL and login step uses these values instead of the MMKV entries.
     */
    private String userName = "";
    private String password = "";

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that views inflated by this activity pass
        // through its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Resets the activity resources to the device's first system language and clears the SSL
     * payment flag, so that onResume does this only once after each return from an SSL payment.
     */
    private void updateLanguageForApp() {
        Log.e("updating-", "language");
        setLocale(this, getSystemLocale());
        Application.isSSLPaymentCalled = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySslNewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Single-thread pool with a one-slot fair queue. If one task is running and another is
        // waiting, CallerRunsPolicy runs the next one on the submitting thread, here the main
        // thread, instead of rejecting it. login() needs this field set, so it may only run after
        // onCreate.
        executor = new ThreadPoolExecutor(
                1,
                1,
                1,
                TimeUnit.MINUTES, new ArrayBlockingQueue<>(1, true),
                new ThreadPoolExecutor.CallerRunsPolicy()
        );
        binding.freeTypeTv.setTypeface(null, Typeface.BOLD_ITALIC);
        binding.premiumTypeTv.setTypeface(null, Typeface.BOLD_ITALIC);
        binding.featureTypeTv.setTypeface(null, Typeface.BOLD_ITALIC);
        binding.infoBtn.setOnClickListener(v -> showPriceInfoDialog());
        UserDefaults userDefaults = new UserDefaults(getApplicationContext());
        Calendar calendar = Calendar.getInstance();
        // Captured once at creation; a zone change while the screen is open does not affect the
        // BDT pricing check until the activity is recreated.
        currentZone = timeZoneFormat.format(calendar.getTime());
        binding.textHolder.setVisibility(View.GONE);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        // Layout Managers:
        binding.recycleView.setLayoutManager(gridLayoutManager);
        binding.recycleView.setHasFixedSize(true);
        binding.recycleView.setClipToPadding(true);
        // Adapter:
        adapter = new PurchaseAdapter(this, buyPackageItemList, this);
        binding.recycleView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        // Layout Managers:
        binding.rlPremiumFeatureList.setLayoutManager(linearLayoutManager);
        binding.rlPremiumFeatureList.setHasFixedSize(true);
        binding.rlPremiumFeatureList.setClipToPadding(true);
        // Adapter:
        premiumFeatureAdapter = new PremiumFeatureAdapter(this, getPremiumFeaturesData());
        binding.rlPremiumFeatureList.setAdapter(premiumFeatureAdapter);
        binding.cardPremiumList.setVisibility(!userDefaults.getPremiumFeaturesList().isEmpty() ? View.VISIBLE : View.GONE);
        if (!userDefaults.getFeatureImgOffer().isEmpty()) {
            String url = userDefaults.getFeatureImgOffer();
            // TV devices load the offer image straight into the view with a placeholder. Other
            // devices decode it as a bitmap scaled with fitCenter and set it in onResourceReady;
            // the empty onLoadCleared keeps the last bitmap on screen.
            if (Application.getInstance().isAndroidTVDevice()) {
                Glide.with(SSLNewActivity.this).load(url).placeholder(R.drawable.more_offer_demo).into(binding.imgMoreOffer);
            } else {
                Glide.with(SSLNewActivity.this).asBitmap().load(url).fitCenter().into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@androidx.annotation.NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        binding.imgMoreOffer.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
            }

        }
        // Opens the standalone SSL dialog for the featured card offer, using offerPrice and
        // offerItemId as the parse methods left them.
        binding.cardFeatureTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prepareSSLPayWithDialog(offerPrice, offerItemId);
            }
        });
        binding.restoreBtn.setOnClickListener(v -> {
        });
        binding.cardMoreOffer.setOnClickListener(v -> onFeatureBannerClick(userDefaults, v));

        // On the "Google" store the grid fills only after product details arrive, through
        // queryProductsAndroid and then onInAppProductsLoaded. Other stores parse both lists here
        // at once, without loaded store prices.
        if (userDefaults.isInAppPurchaseEnabled()) {
            startBillingClient();
        }
        if (!(Application.getInstance().getStoreName().equalsIgnoreCase("Google"))) {
            // parseInAppPackageList assigns new lists again and parses the card packages a second
            // time, so the card rows built by this call are rebuilt there.
            parseCardPaymentsList();
            parseInAppPackageList();
        }
        try {
            // RootPage decides the back target. Only a LoginActivity caller also passes userName
            // and password, which then override the stored MMKV credentials.
            String value = getIntent().getStringExtra("RootPage");
            if (value != null) {
                rootPage = value;
                if (value.equals("LoginActivity")) {
                    userName = getIntent().getStringExtra("userName");
                    password = getIntent().getStringExtra("password");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String exchangeText = userDefaults.getExchangeText();
        // The exchange text uses "+" as a line break, so "Rate+Today" shows as two lines.
        binding.tvExchangeText.setText(exchangeText.replace("+", System.getProperty("line.separator")));
        binding.ivBack.setOnClickListener(v -> onBackNavigationClick(v));
    }

    public void showToast(String message) {
        Toast.makeText(SSLNewActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the progress bar first; for "Google" it is hidden in onInAppProductsLoaded. A
     * disconnect calls this method again, which builds a new client and shows progress again. Only
     * an OK setup result goes on to query products. The "Huawei" store registers nothing, and any
     * other store registers this activity with Amazon's PurchasingService.
     */
    private void startBillingClient() {
        showProgress();
        if (Application.getInstance().getStoreName().equalsIgnoreCase("Google")) {
            try {
                billingClient = BillingClient.newBuilder(SSLNewActivity.this)
                        .enablePendingPurchases()
                        .setListener(SSLNewActivity.this)
                        .build();
                billingClient.startConnection(new BillingClientStateListener() {
                    @Override
                    public void onBillingServiceDisconnected() {
                        startBillingClient();
                    }

                    @Override
                    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            queryProductsAndroid();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                hideProgress();
            }
        } else if (!Application.getInstance().getStoreName().equalsIgnoreCase("Huawei")) {
            try {
                PurchasingService.registerListener(this.getApplicationContext(), SSLNewActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hides the progress bar and asks for a contact email in a dialog the user cannot dismiss. The
     * positive button needs non-empty text, while the negative button pays with an empty email.
     * Both pass canProceed false, so payment() shows its own progress dialog.
     */
    private void getContactEmail(String paymentUrl, String username, String password, String udId, String translationId, String amount, String transactionType, Receipt receipt) {
        hideProgress();
        Dialog dialog = new Dialog(SSLNewActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        GetContactDialogBinding getContactDialogBinding = GetContactDialogBinding.inflate(getLayoutInflater());
        dialog.setContentView(getContactDialogBinding.getRoot());
        getContactDialogBinding.btnDialogPositive.setOnClickListener(v -> {
            String contact = getContactDialogBinding.etContactEmail.getText().toString();
            if (contact.isEmpty()) {
                showToast("Email Cannot be empty");
            } else {
                dialog.dismiss();
                payment(paymentUrl, username, password, udId, translationId, amount, transactionType, contact, receipt, false);
            }
        });
        getContactDialogBinding.btnDialogNegative.setOnClickListener(v -> {
            dialog.dismiss();
            payment(paymentUrl, username, password, udId, translationId, amount, transactionType, "", receipt, false);
        });
        dialog.show();
    }

    /**
     * Matches the product id exactly and case-sensitively, and returns null when the id was not
     * among the loaded product details.
     */
    private ProductDetails getInAppPriceDetail(String id) {
        for (ProductDetails details : inAppListAndroid) {
            if (details.getProductId().equals(id)) {
                return details;
            }
        }
        return null;
    }

    /**
     * Returns the formatted price of the first pricing phase of the first subscription offer. For
     * example, a product whose first phase reads "$4.99" gives "$4.99". It returns "" when the id
     * is not loaded, which callers test to fall back to the JSON price.
     */
    private String getPriceFromInApp(String id) {
        for (int i = 0; i < inAppListAndroid.size(); i++) {
            if (inAppListAndroid.get(i).getProductId().equals(id)) {
                return inAppListAndroid.get(i).getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
            }
        }
        return "";
    }
    /**
     * Shown when the server replies "Invalid Request" or the payment call fails. Its only button
     * opens a mail draft carrying the price and username, then closes the dialog.
     */
    private void showErrorAlert(String price, String email) {
        Dialog dialog = new Dialog(this);
        DialogCustomBinding binding = DialogCustomBinding.inflate(getLayoutInflater());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(binding.getRoot());
        binding.tvDialogText.setText(getString(R.string.payment_error_dialog_text));
        binding.btnDialogNegative.setVisibility(View.GONE);
        binding.btnDialogPositive.setText(getResources().getString(R.string.send_email));
        binding.btnDialogPositive.setOnClickListener(v -> {
            sendMail(price, email);
            dialog.dismiss();
        });
        dialog.show();
    }
    /**
     * Builds the body from the arguments; price "9.99" and email "demo" give "Hi, my username is
     * demo .I have purchased 9.99$ package but it is not getting activated." A chooser is used,
     * and a device with no matching app gets a toast instead.
     */
    private void sendMail(String price, String email) {
        String emailSubject = "Hi, my username is " + email + " ." + "I have purchased " + price + "$ package but it is not getting activated.";
        String[] emailList = {"support@vpn.example"};
        Intent Email = new Intent(Intent.ACTION_SEND);
        Email.setType("message/rfc822");
        Email.putExtra(Intent.EXTRA_EMAIL, emailList);
        Email.putExtra(Intent.EXTRA_SUBJECT,
                "Need to activate Account");
        Email.putExtra(Intent.EXTRA_TEXT,
                emailSubject);
        try {
            startActivity(Intent.createChooser(Email, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(SSLNewActivity.this,
                    "There are no email clients installed.",
                    Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Pins the Custom Tab to one browser package. If launching throws for any reason, such as that
     * package being missing, the same URI is opened with a plain ACTION_VIEW intent.
     */
    public static void openCustomTab(Activity activity, CustomTabsIntent customTabsIntent, Uri uri) {
        try {
            customTabsIntent.intent.setPackage("com.android.chrome");
            customTabsIntent.launchUrl(activity, uri);
        } catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        }
    }

    /**
     * With canProceed set it pays at once using the stored contact email. Otherwise an empty
     * stored email opens the email dialog after a 500 ms delay on a Handler, and a stored email
     * pays directly with canProceed false.
     */
    private void showGetContactDialog(String paymentUrl, String username, String password, String udId, String translationId, String amount, String transactionType, Receipt receipt, boolean canProceed) {
        UserDefaults userDefaults = new UserDefaults(getApplicationContext());
        if (canProceed == true) {
            payment(paymentUrl, username, password, udId, translationId, amount, transactionType, userDefaults.getContactEmail(), receipt, true);
        } else {
            if (userDefaults.getContactEmail().isEmpty()) {
                Runnable r1 = () -> getContactEmail(paymentUrl, username, password, udId, translationId, amount, transactionType, receipt);
                Handler handler = new Handler();
                handler.postDelayed(r1, 500);
            } else {
                payment(paymentUrl, username, password, udId, translationId, amount, transactionType, userDefaults.getContactEmail(), receipt, false);
            }
        }
    }

    /**
     * Logs one analytics event per known SKU id; the event names are fixed per case, such as
     * "three_month_package" for "three_months". Any other SKU id logs nothing.
     */
    private void recordPurchasePackage(PackageItem item) {
        Bundle bundle;
        switch (item.getSku_id()) {
            case "one_month":
                bundle = new Bundle();
                bundle.putString("package", "one_month");
                mFirebaseAnalytics.logEvent("one_month_package", bundle);
                break;
            case "three_months":
                bundle = new Bundle();
                bundle.putString("package", "three_months");
                mFirebaseAnalytics.logEvent("three_month_package", bundle);
                break;
            case "six_months":
                bundle = new Bundle();
                bundle.putString("package", "six_months");
                mFirebaseAnalytics.logEvent("six_months_package", bundle);
                break;
            case "one_year":
                bundle = new Bundle();
                bundle.putString("package", "one_year");
                mFirebaseAnalytics.logEvent("one_year_package", bundle);
                break;
        }
    }

    private void recordPaymentSuccess() {
        Bundle bundle = new Bundle();
        bundle.putString("sign_up", "success");
        mFirebaseAnalytics.logEvent("payment_success", bundle);
    }

    /**
     * Records the server reply text, or the error's localized message, under failed_message.
     */
    private void recordPaymentFailed(String failedMessage) {
        Bundle bundle = new Bundle();
        bundle.putString("failed_message", failedMessage);
        mFirebaseAnalytics.logEvent("payment_failed", bundle);
    }

    /**
     * Logs every banner tap under the fixed image name "banner" together with the offer URL before
     * the auth token is added.
     */
    private void recordAdBanner(String imgUrl) {
        String id = "banner";
        Bundle bundle = new Bundle();
        bundle.putString("image_name", id);
        bundle.putString("image_url", imgUrl);
        mFirebaseAnalytics.logEvent("purchage_banner_ad", bundle);
    }

    @Override
    public void onBuyPressed(int position, PackageItem item) {
        if (!inProgress) {
            amount = item.getPrice();
            showMethodDialog(position, item);
            recordPurchasePackage(item);
        }
    }

    /**
     * Reports a finished purchase to the server through ApiUtils, subscribing on the io scheduler
     * and observing on the main thread. The progress dialog is shown only when canProceed is
     * false, because the Play path already showed one in handlePurchaseAndroid. On success that
     * dialog stays up until handleLoginResponse hides it.
     */
    private void payment(String paymentUrl, String username, String password, String udId, String translationId, String amount, String transactionType, String email, Receipt receipt, boolean canProceed) {
        if (canProceed == false) {
            showPaymentProgress();
        }
        UserDefaults userDefaults = new UserDefaults(getApplicationContext());
        ApiUtils.getAPIService()
                .payment(paymentUrl, username, password, udId, translationId, amount, transactionType, email, userDefaults.getPushToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        // Uses contains, so any reply text that includes "Success" counts as
                        // accepted.
                        if (s.contains("Success")) {
                            if (Application.getInstance().getStoreName().equalsIgnoreCase("Amazon")) {
                                // The receipt is non-null only on the Amazon path, so only Amazon
                                // purchases are reported back as fulfilled, and only after the
                                // server accepted them.
                                if (receipt != null) {
                                    PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.FULFILLED);
                                }
                            }
                            recordPaymentSuccess();
                            // Log in again so the purchased package is loaded into the account
                            login(userDefaults.getLoginURL(), username, password, udId, canProceed);
                        } else if (s.equals("Invalid Request")) {
                            recordPaymentFailed(s);
                            hidePaymentProgress();
                            showErrorAlert(amount, username);
                            hideProgress();
                        } else {
                            recordPaymentFailed(s);
                            hidePaymentProgress();
                            Toast.makeText(SSLNewActivity.this, getResources().getString(R.string.invalid_response), Toast.LENGTH_SHORT).show();
                            hideProgress();
                        }
                        // Clears the pending flag after any reply, good or bad. onError does not
                        // reach this, so a network failure leaves the purchase marked pending in
                        // UserDefaults.
                        userDefaults.setPurchasePending(false);
                        userDefaults.save();
                    }

                    @Override
                    public void onError(Throwable e) {
                        recordPaymentFailed(e.getLocalizedMessage());
                        Log.e("paymentError : ", e.toString());
                        showErrorAlert(amount, username);
                        hidePaymentProgress();
                        hideProgress();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void merchantValidationError(String s) {
        showToast(getString(R.string.contact_admin));
    }

    @Override
    public void transactionFail(String s) {
        showToast(getString(R.string.server_error));
    }

    @Override
    public void transactionSuccess(SSLCTransactionInfoModel transactionInfoModel) {
        UserDefaults userDefaults = new UserDefaults(getApplicationContext());
        MMKV mmkv = MMKV.mmkvWithID("PREFS_PRIVATE");
        String userName = mmkv.decodeString("userName") == null ? "" : mmkv.decodeString("userName");
        String password = mmkv.decodeString("password") == null ? "" : mmkv.decodeString("password");
        String payLink = mmkv.decodeString("paymentURL") == null ? "" : mmkv.decodeString("paymentURL");
        userName = rootPage.equals("LoginActivity") ? this.userName : userName;
        password = rootPage.equals("LoginActivity") ? this.password : password;
        userDefaults.setPrice(transactionInfoModel.getCurrencyAmount());
        userDefaults.setTransaction_id(transactionInfoModel.getTranId());
        userDefaults.setTransactionType("1");
        userDefaults.setUsernameForPurchase(userName);
        userDefaults.setPurchasePending(true);
        userDefaults.save();
        showGetContactDialog(payLink, userName, password, new HTTPGenerator().getUdId(SSLNewActivity.this), transactionInfoModel.getTranId(), transactionInfoModel.getCurrencyAmount(), "1", null, false);
    }

    /**
     * Handles only purchases that are PURCHASED and not yet acknowledged; pending or already
     * acknowledged purchases are skipped. It shows the payment dialog on the UI thread, then
     * acknowledges the purchase and reports it in the acknowledge callback.
     */
    private void handlePurchaseAndroid(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                runOnUiThread(() -> {
                    showPaymentProgress();
                });
                UserDefaults userDefaults = new UserDefaults(getApplicationContext());
                MMKV mmkv = MMKV.mmkvWithID("PREFS_PRIVATE");
                String userName = mmkv.decodeString("userName") == null ? "" : mmkv.decodeString("userName");
                String password = mmkv.decodeString("password") == null ? "" : mmkv.decodeString("password");
                String payLink = mmkv.decodeString("paymentURL") == null ? "" : mmkv.decodeString("paymentURL");
                String finalUserName = rootPage.equals("LoginActivity") ? this.userName : userName;
                String finalPassword = rootPage.equals("LoginActivity") ? this.password : password;
                // Runs whatever the acknowledge result is. It stores the signature as transaction
                // id and the original JSON as price, with type "3". canProceed true then skips the
                // email dialog and the second progress dialog.
                AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = billingResult1 -> {
                    userDefaults.setUsernameForPurchase(finalUserName);
                    userDefaults.setTransaction_id(purchase.getSignature());
                    userDefaults.setPrice(purchase.getOriginalJson());
                    userDefaults.setTransactionType("3");
                    userDefaults.setPurchasePending(true);
                    userDefaults.save();
                    showGetContactDialog(payLink, finalUserName, finalPassword, new HTTPGenerator().getUdId(SSLNewActivity.this), purchase.getSignature(), purchase.getOriginalJson(), "3", null, true);
                };
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
            }
        }
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchaseAndroid(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    handlePurchaseAndroid(purchase);
                }
            }
        }
    }

    /**
     * Stores an Amazon purchase as pending with type "4". The price is the amount field from the
     * last tap, the transaction id is the response JSON, and the receipt id is kept separately.
     * The receipt goes on to payment() so it can be reported as fulfilled.
     */
    private void handlePurchaseAmazon(Receipt receipt, String originalJson) {
        try {
            UserDefaults userDefaults = new UserDefaults(getApplicationContext());
            MMKV mmkv = MMKV.mmkvWithID("PREFS_PRIVATE");
            String userName = mmkv.decodeString("userName") == null ? "" : mmkv.decodeString("userName");
            String password = mmkv.decodeString("password") == null ? "" : mmkv.decodeString("password");
            String payLink = mmkv.decodeString("paymentURL") == null ? "" : mmkv.decodeString("paymentURL");
            // A cancelled receipt only shows a toast and is not reported to the server.
            if (!receipt.isCanceled()) {
                userName = rootPage.equals("LoginActivity") ? this.userName : userName;
                password = rootPage.equals("LoginActivity") ? this.password : password;
                userDefaults.setPrice(amount);
                userDefaults.setTransaction_id(originalJson);
                userDefaults.setTransactionType("4");
                userDefaults.setAmazon_receipt(receipt.getReceiptId());
                userDefaults.setUsernameForPurchase(userName);
                userDefaults.setPurchasePending(true);
                userDefaults.save();
                showGetContactDialog(payLink, userName, password, new HTTPGenerator().getUdId(SSLNewActivity.this), originalJson, amount, "4", receipt, false);
            } else {
                showToast("Subscription Canceled");
            }
        } catch (Exception e) {
            // Any failure while reading preferences or the receipt is only logged; no dialog or
            // toast follows.
            Log.e("Amazon : ", "Handle Purchase Exception -- " + e.toString());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onUserDataResponse(UserDataResponse userDataResponse) {
        Log.e("Amazon : ", userDataResponse.toString());
    }

    /**
     * Marks work in progress, which blocks onBuyPressed, and shows the bar; hideProgress undoes
     * both.
     */
    private void showProgress() {
        inProgress = true;
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        inProgress = false;
        binding.progressBar.setVisibility(View.INVISIBLE);
    }


    /**
     * Each call creates a new dialog and overwrites the field, so hidePaymentProgress closes only
     * the latest one. It must have run at least once before hidePaymentProgress is called.
     */
    private void showPaymentProgress() {
        DialogCustomProgressBinding binding = DialogCustomProgressBinding.inflate(getLayoutInflater());
        paymentProcessDialog = new Dialog(this);
        paymentProcessDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(paymentProcessDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        paymentProcessDialog.setContentView(binding.getRoot());
        paymentProcessDialog.setCancelable(false);
        paymentProcessDialog.setCanceledOnTouchOutside(false);
        paymentProcessDialog.show();
    }

    private void hidePaymentProgress() {
        paymentProcessDialog.dismiss();
    }

    /**
     * Unlike the payment dialogs, this one closes on back, on an outside tap or on its close icon.
     */
    private void showPriceInfoDialog() {
        DialogInfoPriceBinding binding = DialogInfoPriceBinding.inflate(getLayoutInflater());
        infoPriceDialog = new Dialog(this);
        infoPriceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(infoPriceDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        infoPriceDialog.setContentView(binding.getRoot());
        binding.imgClosePriceInfo.setOnClickListener(v -> infoPriceDialog.dismiss());
        infoPriceDialog.setCancelable(true);
        infoPriceDialog.setCanceledOnTouchOutside(true);
        infoPriceDialog.show();
    }

    /**
     * The store button appears only when in-app purchase is enabled. Choosing it hides the
     * embedded SSL section and starts a store purchase. Choosing SSL shows that section and sets
     * the global SSL flag so that onResume later resets the language.
     */
    private void showMethodDialog(int position, PackageItem item) {
        DialogPaymentMethodBinding binding = DialogPaymentMethodBinding.inflate(getLayoutInflater());
        UserDefaults userDefaults = new UserDefaults(SSLNewActivity.this);
        payMethodDialog = new Dialog(SSLNewActivity.this);
        payMethodDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(payMethodDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        payMethodDialog.setCancelable(true);
        payMethodDialog.setCanceledOnTouchOutside(true);
        payMethodDialog.setContentView(binding.getRoot());
        if (userDefaults.isInAppPurchaseEnabled()) {
            binding.googlePay.setVisibility(View.VISIBLE);
        } else {
            binding.googlePay.setVisibility(View.GONE);
        }
        binding.googlePay.setOnClickListener(v -> {
            binding.sslPayDialog.setVisibility(View.GONE);
            Application.isSSLPaymentCalled = false;
            // The product details come from an exact id match and may be null when products were
            // not loaded; initInAppPurchase uses them directly to build the billing flow.
            initInAppPurchase(position, item, getInAppPriceDetail(item.getSku_id()));
            payMethodDialog.dismiss();
        });
        binding.sslPay.setOnClickListener(v -> {
            binding.sslPayDialog.setVisibility(View.VISIBLE);
            Application.isSSLPaymentCalled = true;
            // Listeners are wired each time SSL is tapped; later taps replace the earlier
            // listeners on the same views.
            prepareSSLPayWithDialog(binding, item);
        });
        payMethodDialog.show();
    }

    /**
     * Wires the SSL section inside the method dialog. The pay button is enabled only while the
     * agreement box is checked and checks the box again on click. The three policy links open
     * HTMLActivity with page "ssl" and a value per link: 1003 for terms, 1001 for privacy and 1004
     * for refund.
     */
    private void prepareSSLPayWithDialog(DialogPaymentMethodBinding binding, PackageItem item) {
        binding.agreeCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                binding.payBtn.setEnabled(isChecked);
            }
        });
        binding.payBtn.setOnClickListener(v -> {
            if (binding.agreeCB.isChecked()) {
                Application.isSSLPaymentCalled = true;
                // Pays the package's amount field, not the price text shown in the grid, together
                // with its server product id.
                initSSLPayment(item.getAmount(), item.getProductId());
                payMethodDialog.dismiss();
            } else {
                showToast("You should agree with the policy agreement!");
            }
        });
        binding.termsTvBtn.setOnClickListener(v -> {
            Intent intent = new Intent(SSLNewActivity.this, HTMLActivity.class);
            intent.putExtra("value", 1003);
            intent.putExtra("page", "ssl");
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        });
        binding.privacyTvBtn.setOnClickListener(v -> {
            Intent intent = new Intent(SSLNewActivity.this, HTMLActivity.class);
            intent.putExtra("value", 1001);
            intent.putExtra("page", "ssl");
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        });
        binding.refundTvBtn.setOnClickListener(v -> {
            Intent intent = new Intent(SSLNewActivity.this, HTMLActivity.class);
            intent.putExtra("value", 1004);
            intent.putExtra("page", "ssl");
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        });
    }

    /**
     * Standalone SSL dialog used for the featured offer, with the same agreement rule and policy
     * links as the embedded section. It cannot be dismissed by back or an outside tap, only by its
     * cancel button or a successful pay tap.
     */
    private void prepareSSLPayWithDialog(String amount, int productId) {
        SslPaywithDialogBinding binding = SslPaywithDialogBinding.inflate(getLayoutInflater());
        payWithSslDialog = new Dialog(SSLNewActivity.this);
        payWithSslDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(payWithSslDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        payWithSslDialog.setCancelable(false);
        payWithSslDialog.setCanceledOnTouchOutside(false);
        payWithSslDialog.setContentView(binding.getRoot());
        binding.agreeCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                binding.payBtn.setEnabled(isChecked);
            }
        });
        binding.payBtn.setOnClickListener(v -> {
            if (binding.agreeCB.isChecked()) {
                Application.isSSLPaymentCalled = true;
                initSSLPayment(amount, productId);
                payWithSslDialog.dismiss();
            } else {
                showToast("You should agree with the policy agreement!");
            }
        });
        binding.termsTvBtn.setOnClickListener(v -> {
            Intent intent = new Intent(SSLNewActivity.this, HTMLActivity.class);
            intent.putExtra("value", 1003);
            intent.putExtra("page", "ssl");
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        });
        binding.privacyTvBtn.setOnClickListener(v -> {
            Intent intent = new Intent(SSLNewActivity.this, HTMLActivity.class);
            intent.putExtra("value", 1001);
            intent.putExtra("page", "ssl");
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        });
        binding.refundTvBtn.setOnClickListener(v -> {
            Intent intent = new Intent(SSLNewActivity.this, HTMLActivity.class);
            intent.putExtra("value", 1004);
            intent.putExtra("page", "ssl");
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        });
        binding.btnDialogCancel.setOnClickListener(v -> {
            payWithSslDialog.dismiss();
        });
        payWithSslDialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent;
        switch (rootPage) {
            case "DemoActivity":
                intent = new Intent(SSLNewActivity.this, DemoActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case "LoginActivity":
                intent = new Intent(SSLNewActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
                break;
            case "AccountActivity":
                intent = new Intent(SSLNewActivity.this, AccountActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case "ServerListActivity":
                finish();
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case "SettingActivity":
                intent = new Intent(SSLNewActivity.this, SettingsActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Runs on every resume for the Amazon store. The comma-separated SKU ids go into a set, so
     * "a,a,b" asks for {a, b}. The three requests answer asynchronously in onUserDataResponse,
     * onProductDataResponse and onPurchaseUpdatesResponse.
     */
    private void queryProductsAmazon() {
        UserDefaults userDefaults = new UserDefaults(getApplicationContext());
        String[] skuIDs = userDefaults.getSkuIDs().split(",");
        Set<String> productSkus = new HashSet<>(Arrays.asList(skuIDs));
        PurchasingService.getUserData();
        PurchasingService.getProductData(productSkus);
        PurchasingService.getPurchaseUpdates(false);
    }

    /**
     * Queries every comma-separated SKU id as a subscription; "one_month,three_months" asks for
     * two products. The callback ignores the billing result and moves to the UI thread before
     * handing the list, possibly empty, to onInAppProductsLoaded.
     */
    private void queryProductsAndroid() {
        UserDefaults userDefaults = new UserDefaults(getApplicationContext());
        String[] skuIDs = userDefaults.getSkuIDs().split(",");
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        for (String id : skuIDs) {
            productList.add(
                    QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(id)
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build()
            );
        }
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(
                                productList
                        )
                        .build();

        billingClient.queryProductDetailsAsync(queryProductDetailsParams, (billingResult, list) -> runOnUiThread(() -> onInAppProductsLoaded(list)));
    }

    @Override
    public void onProductDataResponse(ProductDataResponse productDataResponse) {
        Log.e("Amazon : ", productDataResponse.toString());
        ProductDataResponse.RequestStatus status = productDataResponse.getRequestStatus();
        switch (status) {
            case SUCCESSFUL:
                inAppListAmazon = productDataResponse.getProductData();
                break;
            case FAILED:
                inAppListAmazon = new HashMap<>();
            case NOT_SUPPORTED:
                inAppListAmazon = new HashMap<>();
                break;
        }
    }

    @Override
    public void onPurchaseResponse(PurchaseResponse purchaseResponse) {
        String message = "";
        switch (purchaseResponse.getRequestStatus()) {
            case SUCCESSFUL:
                final Receipt receipt = purchaseResponse.getReceipt();
                try {
                    handlePurchaseAmazon(receipt, purchaseResponse.toJSON().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    handlePurchaseAmazon(receipt, purchaseResponse.toString());
                }
                return;
            case FAILED:
                message = "Purchase Failed";
                break;
            case ALREADY_PURCHASED:
                message = "Already Purchased";
                break;
            case INVALID_SKU:
                message = "Invalid SKU";
                break;
            case NOT_SUPPORTED:
                message = "Purchase Not Supported";
                break;
            default:
                return;
        }
        showToast(message);
    }

    @Override
    public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse purchaseUpdatesResponse) {
        Log.e("Amazon : ", purchaseUpdatesResponse.toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Application.getInstance().getStoreName().equalsIgnoreCase("Amazon")) {
            queryProductsAmazon();
        }
        if (Application.isSSLPaymentCalled) {
            updateLanguageForApp();
        }
    }

    /**
     * Starts a live SSLCommerz card payment in USD with the store id and password kept in MMKV.
     * The amount must parse as a double, otherwise Double.parseDouble throws. Results arrive
     * through this activity's SSLCommerz listener methods.
     */
    private void initSSLPayment(String amount, int productId) {
        MMKV mmkv = MMKV.mmkvWithID("PREFS_PRIVATE");
        String userName = mmkv.decodeString("userName") == null ? "" : mmkv.decodeString("userName");
        String storeId = mmkv.decodeString("storeUser") == null ? "" : mmkv.decodeString("storeUser");
        String storePass = mmkv.decodeString("storePass") == null ? "" : mmkv.decodeString("storePass");
        UserDefaults userDefaults = new UserDefaults(getApplicationContext());
        userName = rootPage.equals("LoginActivity") ? this.userName : userName;
        // Builds a unique transaction id from time, product and user; at 1700000000000 ms, product
        // 5 and user "demo" it is "Sym1700000000000PP5UUdemo".
        String transID = "Sym" + System.currentTimeMillis() + "PP" + productId + "UU" + userName;
        final SSLCommerzInitialization sslCommerzInitialization = new SSLCommerzInitialization(storeId, storePass, Double.parseDouble(amount), "USD", transID, "Service", "LIVE");
        IntegrateSSLCommerz.getInstance(SSLNewActivity.this)
                .addSSLCommerzInitialization(sslCommerzInitialization)
                .buildApiCall(this);
    }


    private void initSSLPaymentSandBOX(String amount, int productId) {
        MMKV mmkv = MMKV.mmkvWithID("PREFS_PRIVATE");
        String userName = mmkv.decodeString("userName") == null ? "" : mmkv.decodeString("userName");
        userName = rootPage.equals("LoginActivity") ? this.userName : userName;
        String transID = "Sym" + System.currentTimeMillis() + "PP" + productId + "UU" + userName;
        /**SSLCommerz Account*/
        final SSLCommerzInitialization sslCommerzInitialization = new SSLCommerzInitialization("YOUR_SANDBOX_STORE_ID", "YOUR_SANDBOX_STORE_PASSWORD", Double.parseDouble(amount), "USD", transID, "Service", "TESTBOX");
        IntegrateSSLCommerz.getInstance(SSLNewActivity.this)
                .addSSLCommerzInitialization(sslCommerzInitialization)
                .buildApiCall(this);
    }

    /**
     * Used when the activity was opened with a packageId extra. The details must match exactly
     * through getInAppPriceDetail, then the loop matches case-insensitively, and the first
     * subscription offer's token is used to launch the flow.
     */
    private void initAutoInAppPurchase(String id) {
        ProductDetails details = getInAppPriceDetail(id);
        if (details != null) {
            for (int i = 0; i < inAppListAndroid.size(); i++) {
                ProductDetails d = inAppListAndroid.get(i);
                if (d != null && d.getProductId().equalsIgnoreCase(id)) {
                    ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                            ImmutableList.of(
                                    BillingFlowParams.ProductDetailsParams.newBuilder()
                                            // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                                            .setProductDetails(details)
                                            // to get an offer token, call ProductDetails.getSubscriptionOfferDetails()
                                            // for a list of offers that are available to the user
                                            .setOfferToken(details.getSubscriptionOfferDetails().get(0).getOfferToken())
                                            .build()
                            );
                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(productDetailsParamsList)
                            .build();
                    billingClient.launchBillingFlow(SSLNewActivity.this, billingFlowParams);
                    break;
                }
            }
        }
    }

    /**
     * On "Google" the tapped position must be below the number of configured SKU ids; with three
     * ids, position 3 shows item_unavailable. A loaded product with the same SKU id, ignoring
     * case, launches the flow with the passed details and their first offer token, and no match
     * does nothing. Other stores call Amazon's purchase, whose result arrives in
     * onPurchaseResponse.
     */
    private void initInAppPurchase(int pos, PackageItem item, ProductDetails details) {
        UserDefaults userDefaults = new UserDefaults(getApplicationContext());
        if (Application.getInstance().getStoreName().equalsIgnoreCase("Google")) {
            if (pos < userDefaults.getSkuIDs().split(",").length) {
                String id = item.getSku_id();
                for (int i = 0; i < inAppListAndroid.size(); i++) {
                    ProductDetails d = inAppListAndroid.get(i);
                    if (d != null && d.getProductId().equalsIgnoreCase(id)) {
                        ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                                ImmutableList.of(
                                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                                // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                                                .setProductDetails(details)
                                                // to get an offer token, call ProductDetails.getSubscriptionOfferDetails()
                                                // for a list of offers that are available to the user
                                                .setOfferToken(details.getSubscriptionOfferDetails().get(0).getOfferToken())
                                                .build()
                                );
                        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                .setProductDetailsParamsList(productDetailsParamsList)
                                .build();
                        billingClient.launchBillingFlow(SSLNewActivity.this, billingFlowParams);
                        break;
                    }
                }
            } else {
                showToast(getString(R.string.item_unavailable));
            }
        } else {
            try {
                PurchasingService.purchase(item.getSku_id());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != billingClient) {
            billingClient.endConnection();
            billingClient = null;
        }
    }

    /**
     * Builds card packages from the stored card payments JSON; entries with a feature_title become
     * featured offers, and the rest become "ssl" grid rows. Any missing key makes getString or
     * getInt throw, and the outer catch stops the whole parse at that entry.
     */
    private void parseCardPaymentsList() {
        UserDefaults userDefaults = new UserDefaults(getApplicationContext());
        buyPackageItemList = new ArrayList<>();
        yourOfferItemList = new ArrayList<>();
        String[] skuIDs = userDefaults.getSkuIDs().split(",");
        try {
            JSONArray jsonArray = new JSONArray(userDefaults.getCardPaymentsList());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject != null && !jsonObject.getString("feature_title").isEmpty() && !jsonObject.getString("feature_title").equalsIgnoreCase("")) {
                    String name = jsonObject.getString("name");
                    String price = jsonObject.getString("price");
                    String subTitle = jsonObject.getString("sub_title");
                    String skuIds = jsonObject.optString("sku_ids");

                    String highlightText = jsonObject.getString("highlighted_text");
                    String feature_title = jsonObject.getString("feature_title");

                    int productId = jsonObject.getInt("id");

                    PackageItem packageItem = new PackageItem();
                    packageItem.setProductId(productId);
                    packageItem.setName(name);
                    packageItem.setPrice(price);
                    packageItem.setSub_title(subTitle);
                    packageItem.setSku_id(skuIds);
                    packageItem.setHighlighted_text(highlightText);
                    packageItem.setFeature_title(feature_title);

                    yourOfferItemList.add(0, packageItem);
                } else {
                    int productId = jsonObject.getInt("id");
                    String name = jsonObject.getString("name");
                    String price = jsonObject.getString("price");
                    String subTitle = jsonObject.getString("sub_title");
                    String skuIds = jsonObject.optString("sku_ids");
                    String highlightText = jsonObject.getString("highlighted_text");

                    PackageItem packageItem = new PackageItem();
                    packageItem.setProductId(productId);
                    packageItem.setName(name);
                    packageItem.setPrice(price);
                    // Pairs the local store price with the entry by position in the SKU id list,
                    // not by the entry's own sku_ids; entry 2 gets the price of the third
                    // configured id.
                    if (i < skuIDs.length) {
                        packageItem.setSslLocalizePrice(getPriceFromInApp(skuIDs[i]));
                    }
                    packageItem.setSub_title(subTitle);
                    packageItem.setSku_id(skuIds);
                    packageItem.setHighlighted_text(highlightText);
                    packageItem.setPaymentOption("ssl");

                    // add(i, …) requires i to be no larger than the list size, which holds only
                    // while every earlier entry also landed in this list; otherwise it throws and
                    // ends the parse.
                    buyPackageItemList.add(i, packageItem);
                }
            }

            if (yourOfferItemList != null) {
                if (yourOfferItemList.size() > 0) {

                    binding.cardFeatureTitle.setVisibility(View.VISIBLE);
                    binding.cardMoreOffer.setVisibility(View.GONE);

                    binding.tvFeatureTitile.setText(yourOfferItemList.get(0).getFeature_title());
                    binding.tvOfferDuration.setText(yourOfferItemList.get(0).getName());

                    offerPrice = yourOfferItemList.get(0).getPrice();
                    offerItemId = yourOfferItemList.get(0).getProductId();

                    // BDT pricing applies only when the zone text contains "+06:00" and the store
                    // is "Google". It hides the USD sign, blocks buying with the progress bar and
                    // fetches USD exchange rates.
                    if (currentZone.contains("+06:00") && Application.getInstance().getStoreName().equalsIgnoreCase("Google")) {
                        binding.offerUsdSign.setVisibility(View.GONE);
                        showProgress();
                        ApiUtils.getAPIService()
                                .getCUrl("https://api.exchangerate-api.com/v4/latest/USD")
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<String>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                    }

                                    @Override
                                    public void onNext(String s) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(s);
                                            JSONObject ratesObj = jsonObject.getJSONObject("rates");
                                            double bdtCurr = ratesObj.getDouble("BDT");
                                            // Rounds the converted price to whole units and then
                                            // moves it up to the next hundred; 49.99 at a rate of
                                            // 110 gives 5498.9, then 5499, then 5499 - 99 + 100 =
                                            // 5500, shown as "BDT 5,500.00". An exact 5500 would
                                            // also become 5600.
                                            double misVal = (Double.parseDouble(offerPrice) * bdtCurr);
                                            misVal = Math.round(misVal);
                                            double roundedPrice = misVal - (misVal % 100) + 100;
                                            NumberFormat numberFormat = NumberFormat.getNumberInstance();
                                            if (roundedPrice == 0) {
                                                binding.tvOfferPrice.setText("BDT 5,200.0");
                                            } else {
                                                String priceStr = numberFormat.format(roundedPrice);
                                                binding.tvOfferPrice.setText("BDT " + priceStr + ".00");
                                            }
                                            hideProgress();
                                        } catch (JSONException err) {
                                            err.printStackTrace();
                                            hideProgress();
                                            // When the rates reply cannot be parsed, the fixed
                                            // multiplier 83.185 is used instead of the fetched
                                            // rate; 49.99 gives 4158, which becomes "BDT
                                            // 4,200.00".
                                            double misVal = (Double.parseDouble(offerPrice) * 83.185);
                                            misVal = Math.round(misVal);
                                            double roundedPrice = misVal - (misVal % 100) + 100;
                                            NumberFormat numberFormat = NumberFormat.getNumberInstance();
                                            String priceStr = numberFormat.format(roundedPrice);
                                            binding.tvOfferPrice.setText("BDT " + priceStr + ".00");
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // A failed rates request takes the same fixed-multiplier
                                        // route as a parse error, so a price is always shown and
                                        // the progress bar is released.
                                        Log.e("sslPurchase : ", e.toString());
                                        hideProgress();
                                        double misVal = (Double.parseDouble(offerPrice) * 83.185);
                                        misVal = Math.round(misVal);
                                        double roundedPrice = misVal - (misVal % 100) + 100;
                                        NumberFormat numberFormat = NumberFormat.getNumberInstance();
                                        String priceStr = numberFormat.format(roundedPrice);
                                        binding.tvOfferPrice.setText("BDT " + priceStr + ".00");
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    } else {
                        // Outside the BDT case the raw JSON price is shown next to the USD sign.
                        binding.offerUsdSign.setVisibility(View.VISIBLE);
                        binding.tvOfferPrice.setText(offerPrice);
                    }

                    binding.tvOfferPricePerMonth.setText(yourOfferItemList.get(0).getSub_title());
                    if (!yourOfferItemList.get(0).getHighlighted_text().isEmpty()) {
                        // Splits on spaces and puts the first two words on two lines; "20% OFF"
                        // becomes "20%" over "OFF", while one word stays as it is.
                        String[] offerOffText = yourOfferItemList.get(0).getHighlighted_text().split(" ");
                        binding.tvOffOffer.setText(offerOffText.length > 1 ? offerOffText[0] + "\n" + offerOffText[1] : offerOffText[0]);
                    }
                } else {
                    // With no featured package, the offer card is hidden and the banner card is
                    // shown only when a banner image is stored.
                    binding.cardFeatureTitle.setVisibility(View.GONE);
                    if (!userDefaults.getFeatureImgOffer().isEmpty()) {
                        binding.cardMoreOffer.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the grid in two passes. First it reads the store's package list and passes it to the
     * adapter, then it re-reads the card payments list into the same grid list. It needs
     * inAppListAndroid filled beforehand for local prices; otherwise the "$"-prefixed JSON prices
     * are used.
     */
    private void parseInAppPackageList() {
        UserDefaults userDefaults = new UserDefaults(getApplicationContext());
        buyPackageItemList = new ArrayList<>();
        yourOfferItemList = new ArrayList<>();
        try {
            JSONArray jsonArray = null;
            // Picks the package list by store: "Google", then "Huawei", and Amazon for any other
            // store name.
            if (Application.getInstance().getStoreName().equalsIgnoreCase("Google")) {
                jsonArray = new JSONArray(userDefaults.getInAppPackagesList());
            } else if (Application.getInstance().getStoreName().equalsIgnoreCase("Huawei")) {
                jsonArray = new JSONArray(userDefaults.getInAppHuaweiPackagesList());
            } else {
                jsonArray = new JSONArray(userDefaults.getAmazonPackagesList());
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject != null) {
                    if (!jsonObject.getString("feature_title").isEmpty() && !jsonObject.getString("feature_title").equalsIgnoreCase("")) {
                        String name = jsonObject.getString("name");
                        String price = jsonObject.getString("price");
                        String subTitle = jsonObject.getString("sub_title");
                        String skuIds = jsonObject.optString("sku_ids");
                        String highlightText = jsonObject.getString("highlighted_text");
                        String feature_title = jsonObject.getString("feature_title");
                        PackageItem packageItem = new PackageItem();
                        packageItem.setName(name);
                        packageItem.setPrice(price);
                        packageItem.setSub_title(subTitle);
                        packageItem.setSku_id(skuIds);
                        packageItem.setHighlighted_text(highlightText);
                        packageItem.setFeature_title(feature_title);
                        yourOfferItemList.add(0, packageItem);
                    } else {
                        String name = jsonObject.getString("name");
                        String price = jsonObject.getString("price");
                        String subTitle = jsonObject.getString("sub_title");
                        String skuIds = jsonObject.optString("sku_ids");
                        String highlightText = jsonObject.getString("highlighted_text");
                        int productId = jsonObject.optInt("id");

                        PackageItem packageItem = new PackageItem();
                        packageItem.setName(name);
                        packageItem.setProductId(productId);
                        packageItem.setPaymentOption("google");
                        packageItem.setAmount(price);

                        // Shows the store's local price when it is loaded, else "$" plus the JSON
                        // price; price "9.99" with no loaded product shows "$9.99". The raw JSON
                        // price is kept as amount for SSL payments.
                        if (getPriceFromInApp(skuIds).equals("")) {
                            packageItem.setPrice("$" + price);
                        } else {
                            packageItem.setPrice(getPriceFromInApp(skuIds));
                        }

                        packageItem.setSub_title(subTitle);
                        packageItem.setSku_id(skuIds);
                        packageItem.setHighlighted_text(highlightText);

                        buyPackageItemList.add(i, packageItem);
                    }
                }
            }
            // The adapter receives the list before the card pass below inserts more rows into the
            // same list object.
            adapter.addAllData(buyPackageItemList);

            if (yourOfferItemList != null) {
                if (yourOfferItemList.size() > 0) {

                    binding.cardFeatureTitle.setVisibility(View.VISIBLE);
                    binding.cardMoreOffer.setVisibility(View.GONE);

                    binding.tvFeatureTitile.setText(yourOfferItemList.get(0).getFeature_title());
                    binding.tvOfferDuration.setText(yourOfferItemList.get(0).getName());
                    // The first pass shows the featured store offer's price as it stands, with no
                    // BDT conversion.
                    binding.tvOfferPrice.setText(yourOfferItemList.get(0).getPrice());
                    binding.tvOfferPricePerMonth.setText(yourOfferItemList.get(0).getSub_title());
                    if (!yourOfferItemList.get(0).getHighlighted_text().isEmpty()) {
                        String[] offerOffText = yourOfferItemList.get(0).getHighlighted_text().split(" ");
                        binding.tvOffOffer.setText(offerOffText.length > 1 ? offerOffText[0] + "\n" + offerOffText[1] : offerOffText[0]);
                    }
                } else {
                    binding.cardFeatureTitle.setVisibility(View.GONE);
                    if (!userDefaults.getFeatureImgOffer().isEmpty()) {
                        binding.cardMoreOffer.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Resets only the featured list, so a featured card package replaces the store offer on
        // the card. A card list without featured entries hides the card even when the store list
        // had one.
        yourOfferItemList = new ArrayList<>();
        String[] skuIDs = userDefaults.getSkuIDs().split(",");
        try {
            JSONArray jsonArray = new JSONArray(userDefaults.getCardPaymentsList());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject != null && !jsonObject.getString("feature_title").isEmpty() && !jsonObject.getString("feature_title").equalsIgnoreCase("")) {
                    String name = jsonObject.getString("name");
                    String price = jsonObject.getString("price");
                    String subTitle = jsonObject.getString("sub_title");
                    String skuIds = jsonObject.optString("sku_ids");

                    String highlightText = jsonObject.getString("highlighted_text");
                    String feature_title = jsonObject.getString("feature_title");

                    int productId = jsonObject.getInt("id");

                    PackageItem packageItem = new PackageItem();
                    packageItem.setProductId(productId);
                    packageItem.setName(name);
                    packageItem.setPrice(price);
                    packageItem.setSub_title(subTitle);
                    packageItem.setSku_id(skuIds);
                    packageItem.setHighlighted_text(highlightText);
                    packageItem.setFeature_title(feature_title);

                    yourOfferItemList.add(0, packageItem);
                } else {
                    int productId = jsonObject.getInt("id");
                    String name = jsonObject.getString("name");
                    String price = jsonObject.getString("price");
                    String subTitle = jsonObject.getString("sub_title");
                    String skuIds = jsonObject.optString("sku_ids");
                    String highlightText = jsonObject.getString("highlighted_text");

                    PackageItem packageItem = new PackageItem();
                    packageItem.setProductId(productId);
                    packageItem.setName(name);
                    packageItem.setPrice(price);
                    if (i < skuIDs.length) {
                        packageItem.setSslLocalizePrice(getPriceFromInApp(skuIDs[i]));
                    }
                    packageItem.setSub_title(subTitle);
                    packageItem.setSku_id(skuIds);
                    packageItem.setHighlighted_text(highlightText);
                    packageItem.setPaymentOption("ssl");

                    // buyPackageItemList already holds the store rows here, so add(i, …) inserts
                    // each card row at index i among them instead of appending it.
                    buyPackageItemList.add(i, packageItem);
                }
            }

            if (yourOfferItemList != null) {
                if (yourOfferItemList.size() > 0) {

                    binding.cardFeatureTitle.setVisibility(View.VISIBLE);
                    binding.tvFeatureTitile.setText(yourOfferItemList.get(0).getFeature_title());
                    binding.tvOfferDuration.setText(yourOfferItemList.get(0).getName());

                    offerPrice = yourOfferItemList.get(0).getPrice();
                    offerItemId = yourOfferItemList.get(0).getProductId();

                    // Same BDT conversion and hundred rounding as in parseCardPaymentsList,
                    // applied to the featured card package.
                    if (currentZone.contains("+06:00") && Application.getInstance().getStoreName().equalsIgnoreCase("Google")) {
                        binding.offerUsdSign.setVisibility(View.GONE);
                        showProgress();
                        ApiUtils.getAPIService()
                                .getCUrl("https://api.exchangerate-api.com/v4/latest/USD")
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<String>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                    }

                                    @Override
                                    public void onNext(String s) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(s);
                                            JSONObject ratesObj = jsonObject.getJSONObject("rates");
                                            double bdtCurr = ratesObj.getDouble("BDT");
                                            double misVal = (Double.parseDouble(offerPrice) * bdtCurr);
                                            misVal = Math.round(misVal);
                                            double roundedPrice = misVal - (misVal % 100) + 100;
                                            NumberFormat numberFormat = NumberFormat.getNumberInstance();
                                            if (roundedPrice == 0) {
                                                binding.tvOfferPrice.setText("BDT 5,200.0");
                                            } else {
                                                String priceStr = numberFormat.format(roundedPrice);
                                                binding.tvOfferPrice.setText("BDT " + priceStr + ".00");
                                            }
                                            hideProgress();
                                        } catch (JSONException err) {
                                            err.printStackTrace();
                                            hideProgress();
                                            double misVal = (Double.parseDouble(offerPrice) * 83.185);
                                            misVal = Math.round(misVal);
                                            double roundedPrice = misVal - (misVal % 100) + 100;
                                            NumberFormat numberFormat = NumberFormat.getNumberInstance();
                                            String priceStr = numberFormat.format(roundedPrice);
                                            binding.tvOfferPrice.setText("BDT " + priceStr + ".00");
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Log.e("sslPurchase : ", e.toString());
                                        hideProgress();
                                        double misVal = (Double.parseDouble(offerPrice) * 83.185);
                                        misVal = Math.round(misVal);
                                        double roundedPrice = misVal - (misVal % 100) + 100;
                                        NumberFormat numberFormat = NumberFormat.getNumberInstance();
                                        String priceStr = numberFormat.format(roundedPrice);
                                        binding.tvOfferPrice.setText("BDT " + priceStr + ".00");
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    } else {
                        binding.tvOfferPrice.setText(offerPrice);
                    }
                    binding.tvOfferPricePerMonth.setText(yourOfferItemList.get(0).getSub_title());
                    if (!yourOfferItemList.get(0).getHighlighted_text().isEmpty()) {
                        String[] offerOffText = yourOfferItemList.get(0).getHighlighted_text().split(" ");
                        binding.tvOffOffer.setText(offerOffText.length > 1 ? offerOffText[0] + "\n" + offerOffText[1] : offerOffText[0]);
                    }
                } else {
                    binding.cardFeatureTitle.setVisibility(View.GONE);
                    if (!userDefaults.getFeatureImgOffer().isEmpty()) {
                        binding.cardMoreOffer.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns no rows unless the premium features list is stored; the rows themselves come from
     * the package features text split on commas, so "Fast,Secure" gives two rows.
     */
    private ArrayList<String> getPremiumFeaturesData() {
        UserDefaults userDefaults = new UserDefaults(getApplicationContext());
        ArrayList<String> featuresList = new ArrayList<>();
        if (!userDefaults.getPremiumFeaturesList().isEmpty()) {
            try {
                featuresList.addAll(Arrays.asList(userDefaults.getPackageFeatures().split(",")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return featuresList;
    }

    /**
     * Sets the process default locale and updates this activity's resource configuration in place;
     * views inflated earlier keep their text until they are set again.
     */
    private void setLocale(Activity activity, String languageCode) {
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        Resources resources = activity.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * Reads the first language of the system configuration and falls back to "en" when there is
     * none.
     */
    private String getSystemLocale() {
        Locale locale = Resources.getSystem().getConfiguration().getLocales().get(0);

        if (locale != null)
            return locale.getLanguage();
        else
            return "en";
    }

    /**
     * Appends an authToken query parameter made from the current credentials, the device udid and
     * an expiry time, serialized with Gson and encrypted by Application. Credentials follow the
     * same LoginActivity override as the payment flows.
     */
    private String getUrlWithAuthToken(String url) {
        MMKV mmkv = MMKV.mmkvWithID("PREFS_PRIVATE");
        String userName = mmkv.decodeString("userName") == null ? "" : mmkv.decodeString("userName");
        String password = mmkv.decodeString("password") == null ? "" : mmkv.decodeString("password");
        UserDefaults userDefaults = new UserDefaults(getApplicationContext());
        userName = rootPage.equals("LoginActivity") ? this.userName : userName;
        password = rootPage.equals("LoginActivity") ? this.password : password;
        URLParam urlParam = new URLParam();
        urlParam.setUsername(userName);
        urlParam.setPassword(password);
        urlParam.setUdid(new HTTPGenerator().getUdId(SSLNewActivity.this));
        // Expiry is 30 minutes ahead: the current millis plus 1,800,000.
        long timestamp = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(30);
        urlParam.setTimeStamp(String.valueOf(timestamp));
        Gson gson = new Gson();
        String urlParamString = gson.toJson(urlParam);
        String authToken = Application.getInstance().getEncryptedUrlParamString(urlParamString);
        Uri builtUrl = Uri.parse(url).buildUpon()
                .appendQueryParameter("authToken", authToken)
                .build();
        url = builtUrl.toString();
        return url;
    }

    /**
     * An empty URL is ignored. Otherwise HTMLActivity opens the page with value 1007, started in a
     * new task.
     */
    private void goWithWebView(String url) {
        if (url.equals("")) {
            return;
        }
        Intent intent = new Intent(this, HTMLActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("value", 1007);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Re-logs in after a paid purchase so the account's new package is loaded. The request URL
     * carries the credentials, device and OS details, the push token, the dex CRC and an encrypted
     * form of the app's signatures. The HTTP call runs on the executor, and the reply goes to
     * handleLoginResponse on the main thread.
     */
    private void login(String loginURL, String userName, String password, String udId, boolean canProceed) {
        UserDefaults userDefaults = new UserDefaults(getApplicationContext());
        String keyword = "";
        long dexCRC = 0;
        try {
            // If reading the signatures or CRC throws, the login still goes out with an empty
            // keyword and crc 0.
            String[] signatures = TamperingProtection.getSignatures(this);
            if (signatures.length > 0) {
                keyword = Application.getInstance().getEncryptedResponse(Arrays.toString(signatures));
            } else {
                keyword = "";
            }
            dexCRC = TamperingProtection.getDexCRC(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Uri builtUrl = Uri.parse(loginURL).buildUpon()
                .appendQueryParameter("username", userName)
                .appendQueryParameter("pass", password)
                .appendQueryParameter("countryCode", CountryUtils.getDeviceCountryCode(getApplicationContext()))
                .appendQueryParameter("vpnAppVersion", Application.getInstance().getVersion())
                .appendQueryParameter("brand", Build.MANUFACTURER)
                .appendQueryParameter("model", Build.MODEL)
                .appendQueryParameter("osName", "Android")
                .appendQueryParameter("bundle2", "1")
                .appendQueryParameter("device_type", "1")
                .appendQueryParameter("app_id", "1")
                .appendQueryParameter("osVersion", Build.VERSION.RELEASE)
                .appendQueryParameter("osPlatform", Build.CPU_ABI)
                .appendQueryParameter("player_id", userDefaults.getPushToken())
                .appendQueryParameter("crc", "" + dexCRC)
                .appendQueryParameter("keyword", keyword)
                .appendQueryParameter("isRooted", Application.getInstance().getRootedState())
                .build();
        // Exceptions thrown by the HTTP call are only printed, and handleLoginResponse is not
        // called for them.
        executor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    HttpData responseData = new HTTPGenerator().getCurlResponse(SSLNewActivity.this, builtUrl.toString());
                    runOnUiThread(() -> handleLoginResponse(responseData, password, canProceed));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Stops a running tunnel first. Only curl code 0 with a non-empty body is parsed: the body is
     * decrypted, and response_code "1" refreshes the stored account data. Curl code 2 shows
     * server_error, and code 1 shows the curl message.
     */
    public final void handleLoginResponse(HttpData response, String password, boolean canProceed) {
        try {
            if (SSLHelper.isRunning()) {
                OurUtility.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response != null && response.getCurlCode() == 0 && !response.getResponse().equalsIgnoreCase("")) {
            String data = response.getResponse();
            UserDefaults userDefaults = new UserDefaults(Application.getInstance());
            // With canProceed the hide is posted to the UI thread; otherwise it runs directly.
            // This method already runs there when called from login().
            if (canProceed == true) {
                runOnUiThread(() -> {
                    hidePaymentProgress();
                });
            } else {
                hidePaymentProgress();
            }
            if (!data.equalsIgnoreCase("")) {
                try {
                    String encryptedResponse = data;
                    String decryptedResponse = Application.getInstance().getDecryptedResponse(encryptedResponse);
                    JSONObject jsonObject = new JSONObject(decryptedResponse);
                    if (jsonObject.getString("response_code").equals("1")) {
                        String remainingDays = jsonObject.getString("expire_in_days");
                        String userType = jsonObject.getString("user_type");
                        String userStatus = jsonObject.getString("user_status");
                        String contactEmail = jsonObject.getString("contact_email");
                        String purchaseToken = jsonObject.getString("google_purchase_token");
                        // A notice is scheduled only for a positive notice_type and only when no
                        // notice status is stored yet.
                        if (jsonObject.has("notice_type")) {
                            int type = jsonObject.getInt("notice_type");
                            if (type > 0) {
                                if (userDefaults.getNoticeStatus().isEmpty()) {
                                    String msg = jsonObject.getString("notice");
                                    int start = jsonObject.getInt("start_after");
                                    int end = jsonObject.getInt("end_after");
                                    String lockServer = jsonObject.has("lock_servers_id") ? jsonObject.getString("lock_servers_id") : "";
                                    Application.getInstance().scheduleNotice(type, msg, start, end, lockServer);
                                }
                            }
                        }
                        if (jsonObject.has("is_loyal_user")) {
                            userDefaults.setIsLoyalUser(jsonObject.optInt("is_loyal_user"));
                        }
                        try {
                            if (!jsonObject.optString("free_minutes").isEmpty())
                                Long.parseLong(jsonObject.optString("free_minutes"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (jsonObject.has("expired_at")) {
                            userDefaults.setExpiredAt(jsonObject.optString("expired_at"));
                        }
                        if (jsonObject.has("allow_referrence_feature")) {
                            userDefaults.setAllowReferrenceFeature(jsonObject.getBoolean("allow_referrence_feature"));
                        }
                        if (jsonObject.has("referral_data")) {
                            JSONObject referralData = jsonObject.optJSONObject("referral_data");
                            String referralCode = referralData.getString("referral_code");
                            String usedReferralCode = referralData.getString("used_referral_code");

                            int availableBalance = referralData.getInt("available_balance");
                            Boolean pendingWithdrawRequest = referralData.getBoolean("pending_withdraw_request");
                            int minimumWithdrawalAmount = referralData.getInt("minimum_withdrawal_amount");

                            userDefaults.setReferralCode(referralCode);
                            userDefaults.setUsedReferralCode(usedReferralCode);
                            userDefaults.setAvailableBalance(availableBalance);
                            userDefaults.setPendingWithdrawRequest(pendingWithdrawRequest);
                            userDefaults.setMinimumWithdrawalAmount(minimumWithdrawalAmount);
                        }

                        // Each package list is overwritten only when the reply holds a non-empty
                        // array, so an empty or missing array keeps the list parsed before.
                        if (jsonObject.has("in_app_payment_page_data")) {
                            JSONObject inAppPurchasedData = jsonObject.optJSONObject("in_app_payment_page_data");

                            JSONArray inAppPackages = inAppPurchasedData.optJSONArray("iapp_android_packages");
                            if (inAppPackages != null && inAppPackages.length() > 0) {
                                userDefaults.setInAppPackagesList(inAppPackages.toString());
                            }
                            JSONArray inAppHuaweiPackages = inAppPurchasedData.optJSONArray("iapp_huawei_packages");
                            if (inAppHuaweiPackages != null && inAppHuaweiPackages.length() > 0) {
                                userDefaults.setInAppHuaweiPackagesList(inAppHuaweiPackages.toString());
                            }
                            JSONArray inAppAmazonPackages = inAppPurchasedData.optJSONArray("iapp_amazon_packages");
                            if (inAppAmazonPackages != null && inAppAmazonPackages.length() > 0) {
                                userDefaults.setAmazonPackagesList(inAppAmazonPackages.toString());
                            }
                            JSONArray cardPayments = inAppPurchasedData.optJSONArray("card_payment_packages");
                            if (cardPayments != null && cardPayments.length() > 0) {
                                userDefaults.setCardPaymentsList(cardPayments.toString());
                            }
                            JSONObject featuresImgBlock = inAppPurchasedData.optJSONObject("features_img_block");
                            String img_url = "";
                            String href = "";

                            Calendar calendar = Calendar.getInstance();
                            final SimpleDateFormat timeZoneFormat = new SimpleDateFormat("z", Locale.getDefault());
                            String currentZone = timeZoneFormat.format(calendar.getTime());

                            // Zones whose text contains "+04:00" use the img_url and href keys,
                            // and all others use the _com keys. features_img_block must be present
                            // whenever the page data is; a null block throws here and the outer
                            // catch shows contact_admin.
                            if (!currentZone.isEmpty() && currentZone.contains("+04:00")) {
                                if (featuresImgBlock.has("img_url")) {
                                    img_url = featuresImgBlock.getString("img_url");
                                    href = featuresImgBlock.getString("href");
                                    userDefaults.setFeatureImgOffer(img_url);
                                    userDefaults.setFeatureUrlOffer(href);
                                }
                            } else {
                                if (featuresImgBlock.has("img_url_com")) {
                                    img_url = featuresImgBlock.getString("img_url_com");
                                    href = featuresImgBlock.getString("href_com");
                                    userDefaults.setFeatureImgOffer(img_url);
                                    userDefaults.setFeatureUrlOffer(href);
                                }
                            }
                            JSONArray premiumFeaturesList = inAppPurchasedData.optJSONArray("premium_features_list");
                            if (premiumFeaturesList != null) {
                                userDefaults.setPremiumFeaturesList(premiumFeaturesList.toString());
                            }
                        }
                        if (jsonObject.has("banner_data")) {
                            JSONObject bannerData = jsonObject.optJSONObject("banner_data");
                            if (bannerData != null && !bannerData.equals("")) {
                                userDefaults.setBannerData(bannerData.toString());
                            } else {
                                userDefaults.setBannerData("");
                            }
                        }
                        if (jsonObject.has("dynamic_menu_data")) {
                            JSONObject menuData = jsonObject.optJSONObject("dynamic_menu_data");
                            if (menuData != null && !menuData.equals("")) {
                                userDefaults.setDynamicMenuData(menuData.toString());
                            } else {
                                userDefaults.setDynamicMenuData("");
                            }
                        }

                        String validityDate = jsonObject.optString("validity_date");
                        userDefaults.setValidity(validityDate);
                        // ip_bundle is required, since getJSONArray throws without it. An empty
                        // array saves none of the account fields below and leaves the user on this
                        // screen.
                        JSONArray jsonArray = jsonObject.getJSONArray("ip_bundle");
                        if (jsonArray.length() > 0) {
                            MMKV mmkv = MMKV.mmkvWithID("PREFS_PRIVATE");
                            // Stores the credentials this login used, so an override passed from
                            // LoginActivity becomes the stored MMKV pair.
                            mmkv.encode("userName", userName);
                            mmkv.encode("password", password);
                            userDefaults.setContactEmail(contactEmail);
                            mmkv.encode("serverList", jsonArray.toString());
                            userDefaults.setRemainingDays(remainingDays);
                            userDefaults.setUserType(userType);
                            userDefaults.setUserStatus(userStatus);
                            userDefaults.setGoogle_purchase_token(purchaseToken);
                            userDefaults.save();
                            // Only a LoginActivity caller also loads the server list and schedules
                            // the auto logout before the user moves on to DemoActivity.
                            if (rootPage.equals("LoginActivity")) {
                                Application.getInstance().parseServerList();
                                Application.getInstance().scheduleAutoLogout();
                            }
                            Intent demoActivityIntent = new Intent(SSLNewActivity.this, DemoActivity.class);
                            startActivity(demoActivityIntent);
                            showToast(getString(R.string.purchased_after));
                            finish();
                            overridePendingTransition(0, R.anim.slide_out);
                        }
                    } else {
                        // A response_code other than "1" shows the server's own message text.
                        showToast(jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(getString(R.string.contact_admin));
                }
            } else {
                showToast(getString(R.string.invalid_response));
            }
        } else if (response != null && response.getCurlCode() == 2) {
            if (canProceed == true) {
                runOnUiThread(() -> {
                    hidePaymentProgress();
                });
            } else {
                hidePaymentProgress();
            }
            showToast(getString(R.string.server_error));
        } else {
            // Curl code 1 shows the curl message itself; any other code or a null response shows
            // invalid_response.
            if (response != null && response.getCurlCode() == 1) {
                showToast(response.getCurlMessage());
            } else {
                showToast(getString(R.string.invalid_response));
            }
        }
    }

    /**
     * An offer image URL containing "vpn-features" opens ReferFriendsActivity with root "ssl" and
     * finishes this screen. Any other banner logs the tap, adds the auth token to the offer URL,
     * then opens it in the in-app web view on TV or in a Custom Tab elsewhere.
     */
    private void onFeatureBannerClick(UserDefaults userDefaults, View v) {
        String url = "";
        try {
            if (userDefaults.getFeatureImgOffer() != null && userDefaults.getFeatureImgOffer().contains("vpn-features")) {
                Intent referFriendsIntent = new Intent(SSLNewActivity.this, ReferFriendsActivity.class);
                referFriendsIntent.putExtra("root", "ssl");
                startActivity(referFriendsIntent);
                finish();
                overridePendingTransition(R.anim.slide_enter, R.anim.slide_exit);
            } else {
                try {
                    url = new UserDefaults(getApplicationContext()).getFeatureUrlOffer();
                    recordAdBanner(url);
                    url = getUrlWithAuthToken(url);
                    if (Application.getInstance().isAndroidTVDevice()) {
                        goWithWebView(url);
                    } else {
                        CustomTabsIntent intent = new CustomTabsIntent.Builder().build();
                        openCustomTab(this, intent, Uri.parse(url));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same targets as onBackPressed but without the default back handling; an unknown rootPage
     * makes the back icon do nothing.
     */
    private void onBackNavigationClick(View v) {
        Intent intent;
        switch (rootPage) {
            case "DemoActivity":
                intent = new Intent(SSLNewActivity.this, DemoActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case "LoginActivity":
                intent = new Intent(SSLNewActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
                break;
            case "AccountActivity":
                intent = new Intent(SSLNewActivity.this, AccountActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case "ServerListActivity":
                finish();
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case "SettingActivity":
                intent = new Intent(SSLNewActivity.this, SettingsActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Runs on the UI thread after the product query. It stores the loaded products, rebuilds the
     * grid with their local prices, and starts a purchase at once when a packageId extra was
     * passed. It then hides the progress bar that startBillingClient showed.
     */
    private void onInAppProductsLoaded(List<ProductDetails> productDetailsList) {
        inAppListAndroid = productDetailsList;
        parseInAppPackageList();
        if (getIntent().getStringExtra("packageId") != null) {
            initAutoInAppPurchase(getIntent().getStringExtra("packageId"));
        }
        hideProgress();
    }

    /**
     * Assigned in onCreate and used only by login(); it is declared here at the end but must
     * already be set when login() runs.
     */
    private ThreadPoolExecutor executor = null;
}
