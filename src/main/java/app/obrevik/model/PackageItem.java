/*
 * Mutable holder for one subscription package: display text, price fields, payment option and
 * per-store SKU ids. Every value except ProductId is an unparsed string. toString prints a subset
 * of the fields for logging.
 */
package app.obrevik.model;

public class PackageItem {
    /**
     * Amount and price are separate strings with no link between them enforced here.
     */
    String amount;
    String basePlan;
    String name;
    String price;
    String sub_title;
    String feature_title;
    String identifier;
    String paymentOption;
    String highlighted_text;
    String sku_id;
    /**
     * Localized price text stored next to price and amount, never derived from them.
     */
    String sslLocalizePrice;
    /**
     * Separate SKU ids for the Google, AWS and Huawei stores sit beside the generic sku_id, and
     * callers pick whichever matches their store.
     */
    String sku_id_google;
    String sku_id_aws;
    String sku_id_huawei;
    /**
     * Primitive, so it reads 0 until setProductId is called.
     */
    int ProductId;

    public String getAmount() {
        return amount;
    }

    public String getBasePlan() {
        return basePlan;
    }

    public String getFeature_title() {
        return feature_title;
    }

    public String getHighlighted_text() {
        return highlighted_text;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }


    public String getPaymentOption() {
        return paymentOption;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Returns the primitive ProductId, which is 0 when unset.
     */
    public int getProductId() {
        return ProductId;
    }

    public String getSku_id() {
        return sku_id;
    }

    public String getSku_id_aws() {
        return sku_id_aws;
    }

    public String getSku_id_google() {
        return sku_id_google;
    }

    public String getSku_id_huawei() {
        return sku_id_huawei;
    }

    public String getSslLocalizePrice() {
        return sslLocalizePrice;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBasePlan(String basePlan) {
        this.basePlan = basePlan;
    }

    public void setFeature_title(String feature_title) {
        this.feature_title = feature_title;
    }

    public void setHighlighted_text(String highlighted_text) {
        this.highlighted_text = highlighted_text;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPaymentOption(String paymentOption) {
        this.paymentOption = paymentOption;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductId(int productId) {
        ProductId = productId;
    }

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    public void setSku_id_aws(String sku_id_aws) {
        this.sku_id_aws = sku_id_aws;
    }

    public void setSku_id_google(String sku_id_google) {
        this.sku_id_google = sku_id_google;
    }

    public void setSku_id_huawei(String sku_id_huawei) {
        this.sku_id_huawei = sku_id_huawei;
    }

    public void setSslLocalizePrice(String sslLocalizePrice) {
        this.sslLocalizePrice = sslLocalizePrice;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    /**
     * Lists eleven fields and leaves out amount, paymentOption, sku_id and sslLocalizePrice; null
     * fields print as the word null.
     */
    @Override
    public String toString() {
        // ProductId is wrapped in quotes like the strings, so an unset package prints
        // ProductId='0'.
        return "PackageItem{" +
                "basePlan='" + basePlan + '\'' +
                ", identifier='" + identifier + '\'' +
                ", ProductId='" + ProductId + '\'' +
                ", name='" + name + '\'' +
                ", price='" + price + '\'' +
                ", sku_id_google='" + sku_id_google + '\'' +
                ", sku_id_aws='" + sku_id_aws + '\'' +
                ", sku_id_huawei='" + sku_id_huawei + '\'' +
                ", sub_title='" + sub_title + '\'' +
                ", highlighted_text='" + highlighted_text + '\'' +
                ", feature_title='" + feature_title + '\'' +
                '}';
    }
}
