package com.torriren.sslcommerzlibrary.model.initializer;

/*
 * Stand-in for the SSLCommerz card-payment SDK (see IntegrateSSLCommerz): the payment request the
 * app builds (store credentials, amount, currency, transaction id, product category, sdk type
 * "LIVE" or "TESTBOX").
 */
public class SSLCommerzInitialization {
    public final String storeId;
    public final String storePassword;
    public final double totalAmount;
    public final String currency;
    public final String transactionId;
    public final String productCategory;
    public final String sdkType;

    public SSLCommerzInitialization(String storeId, String storePassword, double totalAmount, String currency,
                                    String transactionId, String productCategory, String sdkType) {
        this.storeId = storeId;
        this.storePassword = storePassword;
        this.totalAmount = totalAmount;
        this.currency = currency;
        this.transactionId = transactionId;
        this.productCategory = productCategory;
        this.sdkType = sdkType;
    }
}
