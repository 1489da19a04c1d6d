/*
 * Reads one price entry from a JSON object: the billing period, currency code, formatted price and
 * amount in micros.
 */
package alnolia;

import org.json.JSONObject;

public final class ProductPriceInfo {
    public final String billingPeriod;
    public final String priceCurrencyCode;
    public final String formattedPrice;
    public final long priceAmountMicros;

    public ProductPriceInfo(JSONObject jSONObject) {
        // For a missing key, optString yields an empty string and optLong yields 0, so absent
        // fields do not throw.
        this.billingPeriod = jSONObject.optString("billingPeriod");
        this.priceCurrencyCode = jSONObject.optString("priceCurrencyCode");
        this.formattedPrice = jSONObject.optString("formattedPrice");
        this.priceAmountMicros = jSONObject.optLong("priceAmountMicros");
        jSONObject.optInt("recurrenceMode");
        jSONObject.optInt("billingCycleCount");
    }
}
