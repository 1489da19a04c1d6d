/*
 * Loads the app's remote configuration and checks connectivity. fetchAllDefaultConfig fetches six
 * sources in parallel and records which ones look usable in a ResultOBJ. It then either hands that
 * result to applyResult, which picks one main config in the order proxy, direct, Firebase, or
 * falls back to fetchConfigViaLocalProxy, which starts a local helper and asks it for the config.
 * Both paths end in saveConfig, which parses the chosen document, overlays country-specific URLs
 * from countryApiConfig, writes everything to UserDefaults and MMKV, and records the outcome in
 * configSaved. checkHost runs three reachability probes in parallel and reports the combined
 * result on the main thread.
 */
package com.api.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;

import app.obrevik.utils.Application;
import app.obrevik.utils.CountryUtils;
import app.obrevik.utils.UserDefaults;

import com.melmeza.vpnsdk.core.ssl.SSLHelper;
import com.melmeza.vpnsdk.model.ResultOBJ;
import com.melmeza.vpnsdk.util.HostChecker;
import com.tencent.mmkv.MMKV;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;
import io.reactivex.functions.Function6;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.TimeZone;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The two instance fields carry state between calls: applyResult sets countryApiConfig before
 * saveConfig reads it, and callers read configSaved right after saveConfig returns. Use the shared
 * instance so they see the same values.
 */
public class APIManager {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    public static APIManager instance;
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that first
     * creates the singleton. The delayed request in fetchConfigViaLocalProxy runs on that thread.
     */
    private final Handler handler = new Handler();
    /**
     * Country document list chosen by applyResult, which saveConfig uses to override the login,
     * signup, social auth and payment URLs. fetchConfigViaLocalProxy never sets it, so that path
     * reuses whatever applyResult last stored, or null if applyResult never ran.
     */
    private String countryApiConfig;
    /**
     * Outcome of the latest saveConfig call. It is true only after every required key was read and
     * all values were stored, and false after any exception in that method.
     */
    private boolean configSaved;

    /**
     * Returns the shared instance, creating it on the first call.
     */
    public static APIManager getInstance() {
        if (instance == null) {
            instance = new APIManager();
        }
        return instance;
    }

    /**
     * Fallback used when no direct source returned a usable main config. It works only on mobile
     * data: it starts the SSL helper if needed, waits two seconds, requests the config from the
     * local endpoint, and passes the response through saveConfig. Every failure reports false with
     * a short message.
     */
    public final void fetchConfigViaLocalProxy(final onCompletionListener listener) {
        // Wi-Fi or no connection goes straight to the failure callback in the else branch, without
        // starting the helper.
        if(isMobileNetwork()) {
            // Created here so the runnable below can capture it. The server and port are read only
            // when the delayed request runs.
            UserDefaults userDefaults = new UserDefaults(Application.getInstance());
            // The helper is started only when it is not already running, so repeated calls do not
            // launch a second one.
            if (!SSLHelper.isRunning()) {
                SSLHelper.runHelper(Application.getInstance());
            }
            // The 2000 ms delay gives the helper time to come up before the request is sent.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final String proxyUrl = "http://" + userDefaults.getEncServer() + ":" + userDefaults.getLocalPort() + "/getfirebasedata.php";
                    // The request runs on the io scheduler and its callbacks come back on the main
                    // thread, so the listener is always called on the main thread.
                    ApiUtils.getAPIService().getCUrl(proxyUrl).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<String>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onNext(String response) {
                                    try {
                                        Log.e("status", "execution success");
                                        // saveConfig catches its own parse errors and records them
                                        // in configSaved, so success is read from that flag rather
                                        // than from an exception here.
                                        saveConfig(response);
                                        // An empty message signals success. A document with a
                                        // missing required key gives false with the social-data
                                        // message.
                                        listener.onComplete(configSaved, configSaved ? "" : "Social data not working");
                                    } catch (Exception e) {
                                        // Any exception that escapes saveConfig or the first
                                        // callback ends in a failure report.
                                        listener.onComplete(false, "Social data not working");
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Network and HTTP errors report the same message as an
                                    // unusable response.
                                    listener.onComplete(false, "Social data not working");
                                }

                                @Override
                                public void onComplete() {
                                }
                            });
                }
            }, 2000);
        }else{
            // No mobile connection, so nothing is requested.
            listener.onComplete(false, "Please check your internet connection");

        }
    }

    /**
     * Picks the first available main config in the order proxy, direct, Firebase and pairs it with
     * the matching country document list. Each branch stores a document ID and name in
     * UserDefaults before saving. The listener gets true with an empty message only if a branch
     * ran and saveConfig succeeded.
     */
    public final void applyResult(ResultOBJ result, onCompletionListener listener){
        final UserDefaults userDefaults = new UserDefaults(Application.getInstance());
        // These defaults are what the listener gets when a branch runs and saveConfig succeeds:
        // true with an empty message.
        String message = "";
        boolean hasResult = true;
        String response = "";

        // Proxy wins even when the other two are also available; for example, all three flags true
        // takes only this branch.
        if(result.isProxyAvailable()){
            // Must be set before saveConfig below, which reads it for country-specific URLs.
            // saveConfig skips the country lookup when this value is null or empty.
            countryApiConfig = result.getCountryApiLinkProxyConfig();
            // The proxy and Firebase branches store the same ID and name pair; the direct branch
            // stores a different pair.
            userDefaults.setDocumentID("YQBONRU/PS8bEGcbez4RWR8qGRU=");
            userDefaults.setDocumentName("Mx9HNhMG");
            userDefaults.save();
            response = result.getProxyConfig();
            // saveConfig sets configSaved, which the check after the branches reads.
            saveConfig(response);
        }else if (result.isDirectLinkAvailable()){
            countryApiConfig = result.getCountryApiLinkDirectConfig();
            userDefaults.setDocumentID("OzBhJR89GC8nNjsZeQUCPQdcDDY=");
            userDefaults.setDocumentName("JAFHLAsGFh8S");
            userDefaults.save();
            response = result.getDirectDomainConfig();
            saveConfig(response);
        }else if (result.isFirebaseAvailable()){
            countryApiConfig = result.getCountryApiLinkFirebaseConfig();
            userDefaults.setDocumentID("YQBONRU/PS8bEGcbez4RWR8qGRU=");
            userDefaults.setDocumentName("Mx9HNhMG");
            userDefaults.save();
            response = result.getFirebaseConfig();
            saveConfig(response);
        }else{
            // In the flow shown, fetchAllDefaultConfig sends the no-main-config case to the local
            // proxy instead, so this branch runs only when applyResult is called directly with
            // such a result.
            hasResult = false;
            message = "Failed to fetching config!";
        }
        // A parse failure inside saveConfig becomes a failure callback with the same message as
        // having no source.
        if (hasResult && !configSaved) {
            hasResult = false;
            message = "Failed to fetching config!";
        }
        // Called once on every path, synchronously, on the caller's thread.
        listener.onComplete(hasResult, message);
    }

    /**
     * Runs three probes in parallel and reports on the main thread. The first listener argument is
     * true when either Google or the given host responds; the second is true when the social check
     * passes. A probe that throws counts as false rather than failing the whole check.
     */
    public void checkHost(final onHostCheckFinishedListener listener, String host) {
        // Each probe is subscribed on io separately so the three run concurrently. zip emits once,
        // after all three have produced a value.
        Observable<Boolean> hostObservable = isHostEligible(host).subscribeOn(Schedulers.io());
        Observable<Boolean> googleObservable = isGoogleReachable().subscribeOn(Schedulers.io());
        Observable<Boolean> socialObservable = isSocialReachable().subscribeOn(Schedulers.io());

        // Zip the three checks, giving each a default value if it errors
        Observable.zip(
                        googleObservable.onErrorReturn(new Function<Throwable, Boolean>() {
                            @Override
                            public Boolean apply(Throwable throwable) {
                                throwable.printStackTrace();
                                // Mapping the error to false lets zip still get a value from this
                                // source.
                                return false;
                            }
                        }), // Default value if first Observable errors
                        hostObservable.onErrorReturn(new Function<Throwable, Boolean>() {
                            @Override
                            public Boolean apply(Throwable throwable) {
                                throwable.printStackTrace();
                                return false;
                            }
                        }),
                        socialObservable.onErrorReturn(new Function<Throwable, Boolean>() {
                            @Override
                            public Boolean apply(Throwable throwable) {
                                throwable.printStackTrace();
                                return false;
                            }
                        }),
                        new Function3<Boolean, Boolean, Boolean, Status>() {
                            @Override
                            public Status apply(Boolean reachable, Boolean eligible, Boolean socialReachable) {
                                // Both flags start false and are set only by the tests below.
                                Status status = new Status();
                                // Either probe is enough; for example, Google reachable while the
                                // host check fails still counts as server reachable.
                                if (reachable || eligible){
                                    status.serverReachable = true;
                                }
                                if(socialReachable){
                                    status.socialReachable = true;
                                }
                                return status;
                            }
                        }
                ).subscribeOn(Schedulers.io()) // Zip happens in io scheduler (background)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Status>() {
                    @Override
                    public void onNext(Status status) {
                            // Server result first, social result second, in the order the listener
                            // expects.
                            boolean isServerReachable = status.serverReachable;
                            boolean isSocialReachable = status.socialReachable;
                            listener.onResult(isServerReachable, isSocialReachable);

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Reached only if something outside the error-mapped probes fails, such as
                        // the combining function. Both results are then reported as false.
                        listener.onResult(false,false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fetches six URLs stored in UserDefaults in parallel: three main config sources and three
     * country document lists. A source counts as usable only if its body contains a marker key,
     * app_id for main configs and login_url for country lists. If no main config is usable, it
     * falls back to fetchConfigViaLocalProxy; otherwise applyResult chooses one.
     */
    public void fetchAllDefaultConfig(final onCompletionListener completionListener){

        // Each URL is read when this method runs, not when the request is later sent.
        Observable<String> firebaseObservable = getDataFromCurl(new UserDefaults(Application.getInstance()).getFirebaseLink());
        Observable<String> proxyObservable = getDataFromCurl(new UserDefaults(Application.getInstance()).getProxyLink());
        Observable<String> directLinkObservable = getDataFromCurl(new UserDefaults(Application.getInstance()).getDirectLink());
        Observable<String> countryConfigFirebaseObservable = getDataFromCurl(new UserDefaults(Application.getInstance()).getCountriesApiLinkFirebase());
        Observable<String> directLinkCountryApiObservable = getDataFromCurl(new UserDefaults(Application.getInstance()).getCountriesApiLinkProxyLess());
        Observable<String> proxyLinkCountryApiObservable = getDataFromCurl(new UserDefaults(Application.getInstance()).getCountriesApiLinkProxy());
        Observable.zip(
                        firebaseObservable.onErrorReturn(new Function<Throwable, String>() {
                            @Override
                            public String apply(Throwable throwable) {
                                throwable.printStackTrace();
						        // A failed request becomes the text 404, which contains neither
						        // marker key. That source is marked unavailable instead of failing
						        // the whole zip.
						        return "404";
                            }
                        }), // Default value if first Observable errors
                        proxyObservable.onErrorReturn(new Function<Throwable, String>() {
                            @Override
                            public String apply(Throwable throwable) {
                                throwable.printStackTrace();
						        return "404";
                            }
                        }),
                        directLinkObservable.onErrorReturn(new Function<Throwable, String>() {
                            @Override
                            public String apply(Throwable throwable) {
                                throwable.printStackTrace();
						        return "404";
                            }
                        }),
                        countryConfigFirebaseObservable.onErrorReturn(new Function<Throwable, String>() {
                            @Override
                            public String apply(Throwable throwable) {
                                throwable.printStackTrace();
						        return "404";
                            }
                        }),
                        directLinkCountryApiObservable.onErrorReturn(new Function<Throwable, String>() {
                            @Override
                            public String apply(Throwable throwable) {
                                throwable.printStackTrace();
						        return "404";
                            }
                        }),
                        proxyLinkCountryApiObservable.onErrorReturn(new Function<Throwable, String>() {
                            @Override
                            public String apply(Throwable throwable) {
                                throwable.printStackTrace();
						        return "404";
                            }
                        }),
                        new Function6<String, String, String, String, String, String, ResultOBJ>() {
                            @Override
                            public ResultOBJ apply(String firebase, String proxy, String direct, String countryFirebase, String countryDirect, String countryProxy ) {
                                // The availability flags are filled in below; hasResult turns true
                                // if any one of the six sources passes.
                                ResultOBJ resultOBJ = new ResultOBJ();
                                boolean hasResult = false;

                                // This is a plain substring test on the raw body. An error page
                                // without app_id makes Firebase unavailable, while any body that
                                // mentions app_id passes even if its JSON is malformed, which then
                                // fails later in saveConfig.
                                if(!firebase.contains("app_id")){
                                    resultOBJ.setFirebaseAvailable(false);
							    }else{
								    resultOBJ.setFirebaseAvailable(true);
								    resultOBJ.setFirebaseConfig(firebase);
								    hasResult = true;
							    }

							    if(!proxy.contains("app_id")){
                                    resultOBJ.setProxyAvailable(false);
							    }else{
                                    resultOBJ.setProxyAvailable(true);
                                    resultOBJ.setProxyConfig(proxy);
								    hasResult = true;
							    }

							    if(!direct.contains("app_id")){
							        resultOBJ.setDirectLinkAvailable(false);
							    }else{
							        resultOBJ.setDirectLinkAvailable(true);
							        resultOBJ.setDirectDomainConfig(direct);
								    hasResult = true;
							    }
			
							    // country config
                                if(!countryFirebase.contains("login_url")){
                                    // Country lists use login_url as their marker instead of
                                    // app_id.
                                    resultOBJ.setCountryApiLinkFirebaseAvailable(false);
							    }else{
                                    resultOBJ.setCountryApiLinkFirebaseAvailable(true);
                                    resultOBJ.setCountryApiLinkFirebaseConfig(countryFirebase);
								    hasResult = true;

							    }

							    if(!countryDirect.contains("login_url")){
                                    resultOBJ.setCountryApiLinkDirectAvailable(false);
							    }else{
							        resultOBJ.setCountryApiLinkDirectAvailable(true);
							        resultOBJ.setCountryApiLinkDirectConfig(countryDirect);
								    hasResult = true;

							    }
			
							    if(!countryProxy.contains("login_url")){
							        resultOBJ.setCountryApiLinkProxyAvailable(false);
							    }else{
							        resultOBJ.setCountryApiLinkProxyAvailable(true);
							        resultOBJ.setCountryApiLinkProxyConfig(countryProxy);
								    hasResult = true;
							    }
                                // True if any source passed, even if only country lists did.
                                // onNext below still requires a main config.
                                resultOBJ.setHaveResult(hasResult);
                                return resultOBJ;
                            }
                        }
                ).subscribeOn(Schedulers.io()) // Zip happens in io scheduler (background)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResultOBJ>() {
                    @Override
                    public void onNext(ResultOBJ result) {
                        // Falls back when nothing passed or when only country lists passed; for
                        // example, all three main sources failing while country lists arrive still
                        // goes to the local proxy.
                        if(!result.getHaveResult() || !(result.isProxyAvailable() || result.isDirectLinkAvailable() || result.isFirebaseAvailable())){
                            fetchConfigViaLocalProxy(completionListener);
                        }else{
                            // At least one of proxy, direct or Firebase is available here, so
                            // applyResult always takes one of its three branches.
                            applyResult(result, completionListener);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // getLocalizedMessage can return null, and that null is passed on as the
                        // message.
                        completionListener.onComplete(false, e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The request and its emissions both stay on io. fetchAllDefaultConfig combines the results
     * there before switching to the main thread.
     */
    public Observable<String> getDataFromCurl(String url) {
        return ApiUtils.getAPIService().getCUrl(url).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    /**
     * True only on mobile data and when HostChecker accepts the stored SNI host, which saveConfig
     * writes from the websn key. It runs synchronously, so checkHost calls it through
     * isSocialReachable on an io thread.
     */
    public boolean isEligibleForSSL(){
        if(isMobileNetwork()){
            boolean eligible = false;
            String host = new UserDefaults(Application.getInstance()).getSni();
            // Until saveConfig has stored a websn value, this checks whatever UserDefaults returns
            // for the SNI.
            eligible = HostChecker.INSTANCE.checkHost(host);
            return eligible;
        }else{
            return false;
        }
    }

    /**
     * Only an active cellular network counts. Wi-Fi, Ethernet or no active network all return
     * false, so the local-proxy and social paths never run on them.
     */
    public boolean isMobileNetwork() {
        ConnectivityManager connectivityManager = (ConnectivityManager) Application.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return true;
            }
        }
        return false;
    }

    /**
     * fromCallable defers the check until subscription, so it runs on the scheduler that checkHost
     * supplies.
     */
    public Observable<Boolean> isGoogleReachable() {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Perform a network operation to check if a host is reachable
                return HostChecker.INSTANCE.checkHost("www.google.com");
            }
        });
    }

    /**
     * Uses the static HostChecker.isServerReachable with the caller's host, unlike the other two
     * probes.
     */
    public Observable<Boolean> isHostEligible(final String host) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Perform a network operation to check if a host is reachable
                return HostChecker.isServerReachable(host);
            }
        });
    }

    /**
     * Wraps isEligibleForSSL, so it returns false off mobile data without contacting anything.
     */
    public Observable<Boolean> isSocialReachable() {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Perform a network operation to check if a host is reachable
                return isEligibleForSSL();
            }
        });
    }

    /**
     * Parses a document whose fields object maps each key to an object holding stringValue,
     * booleanValue or integerValue. Every required key is read before anything is written, so a
     * missing key throws before any store, leaves the earlier values in place, and sets
     * configSaved to false. On success it writes URLs and flags to UserDefaults, writes decrypted
     * login, payment and store values to MMKV, and sets configSaved to true.
     */
    public void saveConfig(String responseBody){
        // The four decrypted values go into this MMKV store, not into UserDefaults.
        MMKV kv = MMKV.mmkvWithID("PREFS_PRIVATE");

        UserDefaults userDefaults = new UserDefaults(Application.getInstance());
        try {
            // Throws if the body is not a JSON object or has no fields object; the outer catch
            // then marks the save as failed.
            JSONObject jsonObject = new JSONObject(responseBody);
            JSONObject jsonDocument = jsonObject.getJSONObject("fields");
            String loginUrl = "", signupUrl = "", paymentURLAndroid = "", socialAuthUrl = "";
            /**************************** get country configs *******************************/
            String countryCode = CountryUtils.getCountryCodeForTimeZone(TimeZone.getDefault().getID());
            // With no country list, the four country-specific URLs stay empty and are all taken
            // from the main document below.
            if (countryApiConfig != null && !countryApiConfig.isEmpty()) {
                JSONArray documentsArray = new JSONObject(countryApiConfig).getJSONArray("documents");
                for (int j = 0; j < documentsArray.length(); j++) {
                    JSONObject document = documentsArray.getJSONObject(j);
                    String documentName = document.getString("name");
                    int lastSlashIndex = documentName.lastIndexOf("/");
                    // Takes the last path segment of the document name; for example, a name ending
                    // in /countries/US gives US, which must equal countryCode exactly.
                    String fileName = documentName.substring(lastSlashIndex + 1);
                    if (fileName.equals(countryCode)) {
                        // optString gives an empty string when stringValue is missing, so that URL
                        // falls back to the main document. A missing login_url, signup_url,
                        // social_auth_url or payment_url_android object throws instead and fails
                        // the whole save.
                        loginUrl = document.getJSONObject("fields").getJSONObject("login_url").optString("stringValue");
                        signupUrl = document.getJSONObject("fields").getJSONObject("signup_url").optString("stringValue");
                        socialAuthUrl = document.getJSONObject("fields").getJSONObject("social_auth_url").optString("stringValue");
                        paymentURLAndroid = document.getJSONObject("fields").getJSONObject("payment_url_android").optString("stringValue");
                        // Only the first matching document is used.
                        break;
                    }
                }
            }

            /**************************** endpoints urls *************************************/

            if (loginUrl.isEmpty()) {
                // The login URL falls back to the app_id key, the same key fetchAllDefaultConfig
                // uses to accept a main config.
                loginUrl = jsonDocument.getJSONObject("app_id").getString("stringValue");
            }

            if (signupUrl.isEmpty()) {
                signupUrl = jsonDocument.getJSONObject("signup").getString("stringValue");
            }

            if (paymentURLAndroid.isEmpty()) {
                paymentURLAndroid = jsonDocument.getJSONObject("payment").getString("stringValue");
            }

            if (socialAuthUrl.isEmpty()) {
                socialAuthUrl = jsonDocument.getJSONObject("verify_google_auth").getString("stringValue");
            }

            String serverSyncURL = jsonDocument.getJSONObject("server_sync").getString("stringValue");

            String emailVerifyURL = jsonDocument.getJSONObject("mailVerifyURL").getString("stringValue");

            String wgConfig = jsonDocument.getJSONObject("wg_con_v2").getString("stringValue");

            String emailSubscribeURL = jsonDocument.getJSONObject("email_subs_url").getString("stringValue");

            String infoURL = jsonDocument.getJSONObject("feedback_info_url").getString("stringValue");

            String submitURL = jsonDocument.getJSONObject("feedback_submit_url").getString("stringValue");

            String packageFeatures = jsonDocument.getJSONObject("free_vs_paid").getString("stringValue");

            String purchaseHistory = jsonDocument.getJSONObject("purchase_history").getString("stringValue");

            String voucherRedeem = jsonDocument.getJSONObject("voucher_redeem").getString("stringValue");


            /**************************** endpoints urls *************************************/


            /*************************************** more configs **********************************************/
            String skuIDs = "";
            // The store name decides the SKU key: Google (any case) reads skuids_android, and any
            // other store reads skuids_amazon.
            if (Application.getInstance().getStoreName().equalsIgnoreCase("Google")) {
                skuIDs = jsonDocument.getJSONObject("skuids_android").getString("stringValue");
            } else {
                skuIDs = jsonDocument.getJSONObject("skuids_amazon").getString("stringValue");
            }

            String pricing = jsonDocument.getJSONObject("pricing").getString("stringValue");

            String pricingOnline = jsonDocument.getJSONObject("pricing_online").getString("stringValue");

            String shortInfo = jsonDocument.getJSONObject("storeuser").getString("stringValue");

            String fullInfo = jsonDocument.getJSONObject("storepass").getString("stringValue");

            String forgotURL = jsonDocument.getJSONObject("forgot_url").getString("stringValue");

            String offerURL = jsonDocument.getJSONObject("promo_url").getString("stringValue");

            String push_url = jsonDocument.getJSONObject("push_url").getString("stringValue");

            String about_url = jsonDocument.getJSONObject("about_url").getString("stringValue");

            String WPmulti = jsonDocument.getJSONObject("wpmulti").getString("stringValue");

            String exchange_text = jsonDocument.getJSONObject("exchange_text").getString("stringValue");

            String websn = jsonDocument.getJSONObject("websn").getString("stringValue");

            String network_Image_link = jsonDocument.getJSONObject("network_image_link").getString("stringValue");

            String blockPackage = jsonDocument.getJSONObject("block_package_android").getString("stringValue");

            String deviceInfoURL = jsonDocument.getJSONObject("loggedDevice").getString("stringValue");

            String streamingTitle = jsonDocument.getJSONObject("menuButton").getString("stringValue");

            String streamingURL = jsonDocument.getJSONObject("menuButtonURL").getString("stringValue");

            String refer_refresh = jsonDocument.getJSONObject("refer_refresh").getString("stringValue");

            String refer_statement = jsonDocument.getJSONObject("refer_statement").getString("stringValue");

            String refer_submit = jsonDocument.getJSONObject("refer_submit_v2").getString("stringValue");

            String refer_withdraw = jsonDocument.getJSONObject("refer_withdraw").getString("stringValue");

            String refer_bonus = jsonDocument.getJSONObject("refer_bonus").getString("stringValue");

            String refer_sms = jsonDocument.getJSONObject("refersms").getString("stringValue");

            String promotionalButtonText = jsonDocument.getJSONObject("promotional_buttontext").getString("stringValue");

            String promotional_Text = jsonDocument.getJSONObject("promotional_text").getString("stringValue");

            String promotionalType = jsonDocument.getJSONObject("promotional_type_android").getString("stringValue");

            String ipCheckURL = jsonDocument.getJSONObject("ip_check_url").getString("stringValue");

            String purchaseForFriendURL = jsonDocument.getJSONObject("purchase_for_friend").getString("stringValue");

            String darkWebToolsURL = jsonDocument.getJSONObject("darkweb_url").getString("stringValue");

            String freeUserLockServerText = jsonDocument.getJSONObject("free_user_lock_server_text").getString("stringValue");

            String freeUserConnectText = jsonDocument.getJSONObject("free_user_connect_text").getString("stringValue");

            String freeUserBuyButtonAction = jsonDocument.getJSONObject("free_user_buy_button_action_android").getString("stringValue");

            String freeUserBuyButtonText = jsonDocument.getJSONObject("free_user_buy_button_text").getString("stringValue");

            String buyPremiumNote = jsonDocument.getJSONObject("buy_premium_note").getString("stringValue");

            /*********************************************** booleans **********************************************/

            boolean paypal_enabled = jsonDocument.getJSONObject("paypal_enabled").getBoolean("booleanValue");

            boolean inAppPurchaseEnabled = false;

            boolean darkWeb = false;

            // Optional flags: a missing darkweb_tools or in-app key ends up in the catch below
            // instead of failing the save.
            try {
                darkWeb = jsonDocument.getJSONObject("darkweb_tools").getBoolean("booleanValue");

                if (Application.getInstance().getStoreName().equalsIgnoreCase("Google")) {
                    inAppPurchaseEnabled = jsonDocument.getJSONObject("in_app_purchase_enabled").getBoolean("booleanValue");
                } else {
                    inAppPurchaseEnabled = jsonDocument.getJSONObject("amazon_in_app_enabled").getBoolean("booleanValue");
                }
            } catch (Exception e) {
                // If darkweb_tools itself is missing, darkWeb stays false. If only the in-app key
                // is missing, darkWeb keeps the value already read.
                e.printStackTrace();
                // In-app purchases stay enabled when the flags are missing
                inAppPurchaseEnabled = true;
            }


            boolean showAdBanner = jsonDocument.getJSONObject("show_banner").getBoolean("booleanValue");

            boolean dynamicMenu = jsonDocument.getJSONObject("show_dynamic_menu").getBoolean("booleanValue");

            boolean show_wallet = jsonDocument.getJSONObject("show_wallet").getBoolean("booleanValue");

            // Read as a long from integerValue. org.json's getLong also accepts the number written
            // as a string.
            long versionCode = jsonDocument.getJSONObject("version_code").getLong("integerValue");

            boolean shouldEnableSignUpInUAE = jsonDocument.getJSONObject("shouldEnableSignUpInUAE").getBoolean("booleanValue");

            boolean showPurchaseAlert = jsonDocument.getJSONObject("shouldshowPurchaseAlert").getBoolean("booleanValue");

            boolean offerValidForAll = jsonDocument.getJSONObject("offer_valid_for_all").getBoolean("booleanValue");

            boolean showWhatsapp = jsonDocument.getJSONObject("showwhatsapp").getBoolean("booleanValue");

            boolean showbuynow = jsonDocument.getJSONObject("showbuynow").getBoolean("booleanValue");

            boolean force_update = jsonDocument.getJSONObject("force_update").getBoolean("booleanValue");

            boolean showBannerToReseller = jsonDocument.getJSONObject("showBannerToReseller").getBoolean("booleanValue");

            /*********************************************** booleans **********************************************/

            String http_port = jsonDocument.getJSONObject("http_port").getString("stringValue");

            String http_server = jsonDocument.getJSONObject("http_server").getString("stringValue");

            /******************************** save critical config ********************************/

            kv.encode("configURL_v3", Application.getInstance().getDecryptedValue(loginUrl));

            // All reads have succeeded by this point; from here on values are stored.
            userDefaults.setServerSyncUrl(serverSyncURL);
            userDefaults.setSignUpURL(signupUrl);
            userDefaults.setPurchaseHistoryUrl(purchaseHistory);
            userDefaults.setVoucherRedeemUrl(voucherRedeem);
            userDefaults.setMailVerifyUrl(emailVerifyURL);
            userDefaults.setWgConfigUrl(wgConfig);

            userDefaults.setEmailSubsURL(emailSubscribeURL);
            userDefaults.setFeedbackInfoURL(infoURL);
            userDefaults.setFeedbackSubmitURL(submitURL);
            userDefaults.setPackageFeatures(packageFeatures);
            // The payment URL is stored decrypted in MMKV, like the login URL above and the two
            // store values below.
            kv.encode("paymentURL", Application.getInstance().getDecryptedValue(paymentURLAndroid));

            userDefaults.setEnableSignUpInUAE(shouldEnableSignUpInUAE);
            userDefaults.setSkuIDs(skuIDs);
            userDefaults.setShouldshowPurchaseAlert(showPurchaseAlert);
            userDefaults.setPricing(pricing);
            userDefaults.setPricingOnline(pricingOnline);
            kv.encode("storeUser", Application.getInstance().getDecryptedValue(shortInfo));
            kv.encode("storePass", Application.getInstance().getDecryptedValue(fullInfo));
            userDefaults.setForgotUrl(forgotURL);
            userDefaults.setOffer_URL(offerURL);
            userDefaults.setOffer_valid_for_all(offerValidForAll);
            userDefaults.setWpnumber(WPmulti);
            userDefaults.setShowWhatsapp(showWhatsapp);
            userDefaults.setPush_url(push_url);
            userDefaults.setAbout_url(about_url);
            userDefaults.setShowbuynow(showbuynow);
            userDefaults.setShowApiBannerAd(showAdBanner);
            userDefaults.setShowDynamicMenu(dynamicMenu);
            // websn becomes the SNI host that isEligibleForSSL later checks.
            userDefaults.setSni(websn);
            userDefaults.setVersionCode(versionCode);
            userDefaults.setForceUpdate(force_update);
            userDefaults.setExchangeText(exchange_text);
            userDefaults.setNetworkImageLink(network_Image_link);
            userDefaults.setshowBannerToReseller(showBannerToReseller);
            userDefaults.setPayPalEnabled(paypal_enabled);
            userDefaults.setInAppPurchaseEnabled(inAppPurchaseEnabled);
            userDefaults.setShowDarkWeb(darkWeb);
            userDefaults.setBlockPackage(blockPackage);

            userDefaults.setDeviceInfoURL(deviceInfoURL);
            userDefaults.setStreamingTitle(streamingTitle);
            userDefaults.setStreamingLink(streamingURL);
            userDefaults.setShowWallet(show_wallet);

            userDefaults.setHttpServer(http_server);
            userDefaults.setHttpPort(http_port);

            /******************************** save critical config ********************************/


            /******************************** save feature config ********************************/

            userDefaults.setReferRefreshURL(refer_refresh);
            userDefaults.setReferStatementURL(refer_statement);
            userDefaults.setReferSubmitURL(refer_submit);
            userDefaults.setReferWithdrawURL(refer_withdraw);
            userDefaults.setReferBonus(refer_bonus);
            userDefaults.setReferSMS(refer_sms);
            userDefaults.setPromotionalButtonText(promotionalButtonText);
            userDefaults.setPromotionalText(promotional_Text);
            userDefaults.setPromotionalTypeAndroid(promotionalType);
            userDefaults.setIPCheckURL(ipCheckURL);

            userDefaults.setPurchaseForFriendUrl(purchaseForFriendURL);
            userDefaults.setDarkWebUrl(darkWebToolsURL);

            userDefaults.setFreeUserBuyButtonAction(freeUserBuyButtonAction);
            userDefaults.setFreeUserConnectText(freeUserConnectText);
            userDefaults.setFreeUserLockServerText(freeUserLockServerText);
            userDefaults.setFreeUserBuyButtonText(freeUserBuyButtonText);

            userDefaults.setBuyPremiumNote(buyPremiumNote);


            /******************************** save feature config ********************************/

            userDefaults.save();
            // Set only after save, so an exception anywhere above leaves it false through the
            // catch.
            configSaved = true;

        } catch (Exception e) {
            e.printStackTrace();
            // applyResult and the local-proxy path read this flag, not an exception, to decide
            // whether to report success.
            configSaved = false;
        }
    }

    /**
     * checkHost passes server reachability as the first argument and social reachability as the
     * second.
     */
    public interface onHostCheckFinishedListener{
        void onResult(boolean socialServErr, boolean socialProxyErr);
    }

    /**
     * success with an empty message means the config was stored. Failures carry a short
     * user-facing message, or an exception message from fetchAllDefaultConfig.
     */
    public interface onCompletionListener{
        void onComplete(boolean success, String message);
    }

    /**
     * Holder built by checkHost's combining function. Its flags are read once in onNext and then
     * handed to the listener.
     */
    public class Status{
        public boolean serverReachable = false;
        public boolean socialReachable = false;
    }
}
