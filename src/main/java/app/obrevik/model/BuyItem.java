/*
 * Mutable holder for one purchasable item's name, price, description and SKU id, each kept as an
 * unparsed string.
 */
package app.obrevik.model;

public class BuyItem {
    /**
     * The description field is spelled Description but is reached through getDescription and
     * setDescription.
     */
    String name,price,Description,skuID;

    public String getDescription() {
        return Description;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getSkuID() {
        return skuID;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSkuID(String skuID) {
        this.skuID = skuID;
    }
}
