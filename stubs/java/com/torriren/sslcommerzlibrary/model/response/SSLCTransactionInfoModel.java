package com.torriren.sslcommerzlibrary.model.response;

/* Stand-in for the SSLCommerz SDK (see IntegrateSSLCommerz): the result of a completed payment. */
public class SSLCTransactionInfoModel {
    private final String tranId;
    private final String currencyAmount;
    private final String status;

    public SSLCTransactionInfoModel(String tranId, String currencyAmount, String status) {
        this.tranId = tranId;
        this.currencyAmount = currencyAmount;
        this.status = status;
    }

    public String getTranId() {
        return tranId;
    }

    public String getCurrencyAmount() {
        return currencyAmount;
    }

    public String getStatus() {
        return status;
    }
}
