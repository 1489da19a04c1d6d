/*
 * Plain holder whose fields are public. Four of them also have getters; title and paymentType have
 * only the fields.
 */
package app.obrevik.model;

/**
 * One row of the purchase or refer statement lists. PurchaseHistoryActivity fills the public
 * fields one by one; ReferHistoryActivity uses the four-value constructor.
 */
public class StatementModel {
    public String transaction_id;
    public String amount;
    public String transaction_date;
    public String status;
    public String title;
    public String paymentType;

    public StatementModel() {
    }

    /**
     * Leaves title and paymentType null, so rows built here carry only id, amount, date and
     * status.
     */
    public StatementModel(String transaction_id, String amount, String transaction_date, String status) {
        this.transaction_id = transaction_id;
        this.amount = amount;
        this.transaction_date = transaction_date;
        this.status = status;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public String getAmount() {
        return amount;
    }

    public String getTransaction_date() {
        return transaction_date;
    }

    public String getStatus() {
        return status;
    }
}
