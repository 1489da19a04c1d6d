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
        synchronized (IntegrateSSLCommerz.class) {
            paid = payNext;
            payNext = false;
        }
        if (paid) {
            listener.transactionSuccess(new SSLCTransactionInfoModel(request.transactionId,
                    String.valueOf(request.totalAmount), "VALID"));
        } else {
            listener.transactionFail("Payment not completed");
        }
    }
}
