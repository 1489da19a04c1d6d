/*
 * Lists purchase, refund and pending-withdrawal statements with a button that copies the
 * transaction id. onCreateViewHolder and onBindViewHolder both assign the shared binding field,
 * and bind reads it, so bind writes into the row most recently assigned. Each statement's status
 * decides how the amount, the transaction block, the icon and the date line are shown. The copy
 * button puts the transaction id on the clipboard.
 */
package app.obrevik.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.obrevik.model.StatementModel;
import app.obrevik.vpn.R;
import app.obrevik.vpn.databinding.ItemPurchaseHistoryBinding;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class PurchaseHistoryAdapter extends RecyclerView.Adapter<PurchaseHistoryAdapter.ViewHolder> {
    public ArrayList<StatementModel> items;
    public final Activity activity;
    private ItemPurchaseHistoryBinding binding;

    public PurchaseHistoryAdapter(Activity activity, ArrayList<StatementModel> items) {
        this.items = items;
        this.activity = activity;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        //since we're using a binding
        public ViewHolder(@NonNull View view) {
            super(view);
        }
    }

    public void bind(StatementModel item) {
        binding.tvPackage.setText(item.title);
        String amount = item.amount;
        // Status is compared ignoring case. Any status other than Purchased, Refund or Pending
        // falls to the last branch, which shows the amount text in the date line.
        if (item.status.equalsIgnoreCase("Purchased")) {

            binding.tvAmount.setVisibility(View.VISIBLE);
            binding.rlTransactions.setVisibility(View.VISIBLE);
            // For purchases the amount view shows the status word rather than a sum.
            binding.tvAmount.setText(item.status);
            binding.tvAmount.setTextColor(activity.getResources().getColor(R.color.colorCashIn));
            binding.imgPurchaseType.setImageResource(getPaymentType(item.paymentType));
            binding.tvDate.setText(item.transaction_date);
            // For example, a 30-character id shows its first 25 characters plus ".."; ids of 25 or
            // fewer are shown whole.
            binding.tvTransID.setText(item.transaction_id.length() > 25
                    ? item.transaction_id.substring(0, 25) + ".."
                    : item.transaction_id);

        } else if (item.status.equalsIgnoreCase("Refund")) {

            binding.tvAmount.setVisibility(View.VISIBLE);
            binding.rlTransactions.setVisibility(View.VISIBLE);

            // For example, an amount of "4.99" shows as "-$4.99".
            binding.tvAmount.setText("-$" + amount);
            binding.tvAmount.setTextColor(activity.getResources().getColor(R.color.colorCashOut));
            binding.imgPurchaseType.setImageResource(R.drawable.ic_cash_out);
            binding.tvDate.setText(item.transaction_date);
            binding.tvTransID.setText(item.transaction_id);

        } else if (item.status.equalsIgnoreCase("Pending")) {

            // Built from the amount and transaction_id and shown in the date line, while the
            // amount and transaction views are hidden.
            String message = "Hi, we have received your cash withdrawal request of " + item.amount + "USD on " +
                    item.transaction_id + ". Please wait while we are processing your request, it may take 10-15 business days to deposit your amount.";

            binding.tvAmount.setVisibility(View.GONE);
            binding.rlTransactions.setVisibility(View.GONE);
            binding.imgPurchaseType.setImageResource(R.drawable.ic_cash_notifications);
            binding.tvDate.setText(message);

        } else {
            binding.tvAmount.setVisibility(View.GONE);
            binding.rlTransactions.setVisibility(View.GONE);
            binding.imgPurchaseType.setImageResource(R.drawable.ic_cash_notifications);
            binding.tvDate.setText(item.amount);
        }

        // Replaces any listener left on a recycled row with one that does nothing.
        binding.rlHistory.setOnClickListener(v -> {
        });

        binding.llTranCopy.setOnClickListener((View v) -> {
            handleCopyClick(item, v);
        });
    }

    private int getPaymentType(String pType) {
        int pIcon = R.drawable.ic_cash_in;

        // Matching the lowercased value maps "Stripe" and "STRIPE" alike; unmatched types keep the
        // cash-in icon, and a null type throws here.
        String type = pType.toLowerCase();
        switch (type) {
            case "stripe":
                pIcon = R.drawable.ic_stripe;

                break;
            case "android":
                pIcon = R.drawable.ic_google_pay;
                break;

            case "ssl":
                pIcon = R.drawable.ic_ssl;
                break;
        }
        return pIcon;
    }

    private void handleCopyClick(StatementModel data, View view) {

        String tID = data.transaction_id;
        String msg = "";

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The transaction id is used as both the clip label and the clip text.
        ClipData clip = ClipData.newPlainText(tID, tID);
        clipboard.setPrimaryClip(clip);

        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Clears the previous list object, which its supplier may still hold, then adopts the new list
     * itself.
     */
    public void addData(ArrayList<StatementModel> itemList) {
        this.items.clear();
        this.items = itemList;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        StatementModel item = items.get(position);
        binding = ItemPurchaseHistoryBinding.bind(holder.itemView);
        bind(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        binding = ItemPurchaseHistoryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        viewHolder = new ViewHolder(binding.getRoot());
        return viewHolder;
    }

    public void setData(ArrayList<StatementModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public interface itemCLickListener {
        public void onItemClicked(StatementModel data);
    }
}
