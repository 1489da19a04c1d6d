package com.torriren.sslcommerzlibrary.viewmodel.listener;

import com.torriren.sslcommerzlibrary.model.response.SSLCTransactionInfoModel;

/* Stand-in for the SSLCommerz SDK (see IntegrateSSLCommerz): how a payment ends. */
public interface SSLCTransactionResponseListener {
    void transactionSuccess(SSLCTransactionInfoModel transactionInfoModel);

    void transactionFail(String message);

    void merchantValidationError(String message);
}
