package com.torriren.sslcommerzlibrary.view.singleton;

import android.content.Context;

import com.torriren.sslcommerzlibrary.model.initializer.SSLCommerzInitialization;
import com.torriren.sslcommerzlibrary.model.response.SSLCTransactionInfoModel;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCTransactionResponseListener;

/*
 * Stand-in for the SSLCommerz card-payment SDK (com.torriren.sslcommerzlibrary; the tree holds
 * only its SSLCEncryptionHandler and no registry serves it). The real SDK opens the payment
 * gateway's page; here there is no gateway, so a payment is not made: buildApiCall reports
 * merchantValidationError for a request without store credentials, and otherwise
 * transactionFail ("not paid"). A test's own call (payNextRequest) makes the next request end in
 * transactionSuccess with the request's transaction id and amount.
 */
public final class IntegrateSSLCommerz {
    private static IntegrateSSLCommerz instance;
    private static boolean payNext;
    /** The gateway's record of paid transactions, which the merchant's server validates against. */
    private static final java.util.Set<String> paidTransactions = java.util.Collections.synchronizedSet(new java.util.HashSet<>());
    private SSLCommerzInitialization initialization;

    private IntegrateSSLCommerz() {
    }

    public static synchronized IntegrateSSLCommerz getInstance(Context context) {
        if (instance == null) instance = new IntegrateSSLCommerz();
        return instance;
    }

    /** For tests: the next payment request is paid. */
    public static synchronized void payNextRequest() {
        payNext = true;
    }

    /** Whether the gateway holds this transaction as paid (what a merchant server's validation asks). */
    public static boolean isPaid(String transactionId) {
        return paidTransactions.contains(transactionId);
    }

    public IntegrateSSLCommerz addSSLCommerzInitialization(SSLCommerzInitialization initialization) {
        this.initialization = initialization;
        return this;
    }

    public void buildApiCall(SSLCTransactionResponseListener listener) {
        SSLCommerzInitialization request = initialization;
        if (request == null || request.storeId == null || request.storeId.isEmpty()) {
            listener.merchantValidationError("Store credentials missing");
            return;
        }
        boolean paid;
        // The listener is called at once on the caller's thread, where the real SDK answers only
        // after its payment page; the flag is read and cleared together, so one payNextRequest
        // pays exactly one request and the next one fails again.
        synchronized (IntegrateSSLCommerz.class) {
            paid = payNext;
            payNext = false;
        }
        if (paid) {
            paidTransactions.add(request.transactionId);
            listener.transactionSuccess(new SSLCTransactionInfoModel(request.transactionId,
                    String.valueOf(request.totalAmount), "VALID"));
        } else {
            listener.transactionFail("Payment not completed");
        }
    }
}
