/*
 * Handles the server's reply to a purchase check as an RxJava observer of strings. A JSON reply
 * with response_code "1" clears the stored pending-purchase fields, reports the receipt as
 * fulfilled to the Amazon in-app purchasing service when that is the store, records success and
 * logs the user in with the configURL_v3 value from MMKV. Any other code, a parse failure or a
 * stream error closes the payment progress and shows and records a failure; an empty reply only
 * closes the progress. runOnMainThread chooses between posting closePaymentProgress to the UI
 * thread and calling it directly.
 */
package app.obrevik.activity;

import app.obrevik.utils.Application;
import com.melmeza.vpnsdk.util.HTTPGenerator;
import app.obrevik.utils.UserDefaults;
import app.obrevik.vpn.R;

import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Receipt;
import com.tencent.mmkv.MMKV;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

class PurchaseResponseObserver implements Observer<String> {
    private final SSLNewActivity owner;
    private final UserDefaults userDefaults;
    private final Receipt purchaseReceipt;
    private final String productId;
    private final String password;
    private final boolean runOnMainThread;
    private final String dialogTitle;

    public PurchaseResponseObserver(SSLNewActivity owner, UserDefaults userDefaults, Receipt purchaseReceipt, String productId, String password, boolean runOnMainThread, String dialogTitle) {
        this.owner = owner;
        this.userDefaults = userDefaults;
        this.purchaseReceipt = purchaseReceipt;
        this.productId = productId;
        this.password = password;
        this.runOnMainThread = runOnMainThread;
        this.dialogTitle = dialogTitle;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(String s) {
        // An empty body only closes the progress, with no toast, no failure event and no error
        // dialog.
        if (!s.equalsIgnoreCase("")) {

            try {
                MMKV defaults = MMKV.mmkvWithID("PREFS_PRIVATE");
                String configUrl = defaults.decodeString("configURL_v3");

                // A missing stored URL becomes an empty string, so loginUser never receives null
                // for it.
                if (configUrl == null) {
                    configUrl = "";
                }

                JSONObject jsonObject = new JSONObject(s);
                // getString throws JSONException when response_code, or message in the other
                // branch, is absent, and that lands in the catch below.
                if (jsonObject.getString("response_code").equals("1")) {
                    userDefaults.setPrice("");
                    userDefaults.setTransaction_id("");
                    userDefaults.setTransactionType("");
                    userDefaults.setAmazon_receipt("");
                    userDefaults.setUsernameForPurchase("");
                    userDefaults.setPurchasePending(false);
                    userDefaults.save();

                    // Fulfilment is reported only when the store name equals "Amazon" ignoring
                    // case and a receipt was given; otherwise this step is skipped.
                    if (Application.getInstance().getStoreName().equalsIgnoreCase("Amazon")) {
                        if (purchaseReceipt != null)
                            PurchasingService.notifyFulfillment(purchaseReceipt.getReceiptId(), FulfillmentResult.FULFILLED);
                    }

                    SSLNewActivity.recordSuccessEvent(owner);
                    SSLNewActivity.loginUser(owner, configUrl, productId, password, new HTTPGenerator().getUdId(owner), runOnMainThread);
                } else {
                    if (runOnMainThread)
                        owner.runOnUiThread(() -> SSLNewActivity.closePaymentProgress(owner));
                    else
                        SSLNewActivity.closePaymentProgress(owner);

                    String message = jsonObject.getString("message");
                    SSLNewActivity.recordFailureEvent(owner, message);
                    owner.showToast(message);
                    SSLNewActivity.showErrorDialog(owner, dialogTitle, productId);
                }
            } catch (Exception e) {
                if (runOnMainThread)
                    owner.runOnUiThread(() -> SSLNewActivity.closePaymentProgress(owner));
                else
                    SSLNewActivity.closePaymentProgress(owner);

                e.printStackTrace();
                owner.showToast(e.getLocalizedMessage());
                SSLNewActivity.recordFailureEvent(owner, e.getLocalizedMessage());
            }
        } else {
            if (runOnMainThread)
                owner.runOnUiThread(() -> SSLNewActivity.closePaymentProgress(owner));
            else
                SSLNewActivity.closePaymentProgress(owner);
        }
    }

    @Override
    public void onError(Throwable e) {
        // A stream error closes the progress the same way, through a method reference when posting
        // to the UI thread.
        if (runOnMainThread)
            owner.runOnUiThread(this::hideLoadingAfterError3);
        else
            SSLNewActivity.closePaymentProgress(owner);

        owner.showToast(owner.getString(R.string.server_error));
        SSLNewActivity.recordFailureEvent(owner, owner.getString(R.string.server_error));
    }

    private void hideLoadingAfterError3() {
        SSLNewActivity.closePaymentProgress(owner);
    }

    @Override
    public void onComplete() {

    }
}
