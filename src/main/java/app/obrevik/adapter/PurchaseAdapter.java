/*
 * Shows purchasable packages as cards and passes a tapped package and its position to a
 * BuyPressedListener. The constructor records the device's time-zone text once. bind uses it with
 * each item's payment option to choose among the Google price, a localized SSL price or a
 * dollar-prefixed price. bind also sets the name and subtitle, and splits the highlighted text
 * into a two-line badge.
 */
package app.obrevik.adapter;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.obrevik.model.PackageItem;
import app.obrevik.utils.Application;
import app.obrevik.vpn.databinding.ItemSslNewBinding;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class PurchaseAdapter extends RecyclerView.Adapter<PurchaseAdapter.ViewHolder> {
    public final BuyPressedListener buyListener;
    /**
     * Formatted once with pattern "z" at construction, giving a short zone name or an offset such
     * as "GMT+06:00"; it is not refreshed later.
     */
    public final String timeZone;
    public ArrayList<PackageItem> items;
    /**
     * Assigned only by onCreateViewHolder; bind works through its own local binding for the
     * holder.
     */
    private ItemSslNewBinding packageBinding;

    public PurchaseAdapter(Activity activity, ArrayList<PackageItem> items, BuyPressedListener buyPressedListener) {
        DateFormat dateFormat = new SimpleDateFormat("z", Locale.getDefault());
        Date date = Calendar.getInstance().getTime();
        this.items = items;
        this.buyListener = buyPressedListener;
        this.timeZone = dateFormat.format(date);

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        //since we're using a binding
        public ViewHolder(@NonNull View view) {
            super(view);
        }
    }

    public void bind(PackageItem item, int position, ViewHolder holder) {
        ItemSslNewBinding packageBinding = ItemSslNewBinding.bind(holder.itemView);
        // Devices that are not Android TV get both small captions shrunk to 9sp; on TV the
        // layout's sizes stay.
        if (!Application.getInstance().isAndroidTVDevice()) {
            packageBinding.tvPricePerMonth.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
            packageBinding.tvSaveOffer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        }

        packageBinding.tvName.setText(item.getName());
        // Compared ignoring case; an option other than "google" or "ssl" leaves the price text as
        // the layout or a previous bind set it.
        if (item.getPaymentOption().equalsIgnoreCase("google")) {
            packageBinding.tvPrice.setText(item.getPrice());
        } else if (item.getPaymentOption().equalsIgnoreCase("ssl")) {
            // For example, "GMT+06:00" with a non-empty localized price shows that price, while
            // "GMT+05:30" shows "$" plus the base price.
            if (timeZone.contains("+06:00") && !item.getSslLocalizePrice().equals(""))
                packageBinding.tvPrice.setText(item.getSslLocalizePrice());
            else
                packageBinding.tvPrice.setText("$" + item.getPrice());
        }
        packageBinding.tvPricePerMonth.setText(item.getSub_title());

        // An empty highlighted text leaves the badge as it was.
        if (!item.getHighlighted_text().isEmpty()) {
            // For example, "Save 40%" shows as "Save" over "40%"; only the first two words are
            // kept, so "Save 40% now" shows the same.
            if (item.getHighlighted_text().contains(" ")) {
                String split[] = item.getHighlighted_text().split(" ");
                if (split != null && split.length > 0) {
                    packageBinding.tvSaveOffer.setText(split.length > 1 ? split[0] + "\n" + split[1] : split[0]);
                }
            } else {
                packageBinding.tvSaveOffer.setText(item.getHighlighted_text());
            }
        }
        // The lambda captures the position at bind time, so the listener receives the position
        // this row had when last bound.
        packageBinding.rlRootLayout.setOnClickListener(v -> {
            handleBuyClick(position, item, v);
        });
    }

    /**
     * Handles item click events and delegates them to the registered click listener.
     *
     * @param data The data associated with the clicked item.
     */
    private void handleBuyClick(int position, PackageItem data, View v) {
        if (buyListener != null) {
            buyListener.onBuyPressed(position, data);
        }
    }

    public interface BuyPressedListener {
        public void onBuyPressed(int position, PackageItem data);
    }

    public void setData(ArrayList<PackageItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Copies into the existing list object; passing the same list empties it, because clear runs
     * first.
     */
    public void addAllData(ArrayList<PackageItem> itemList) {
        this.items.clear();
        this.items.addAll(itemList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        PackageItem item = items.get(position);
        bind(item, position, holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        packageBinding = ItemSslNewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(packageBinding.getRoot());
    }
}
