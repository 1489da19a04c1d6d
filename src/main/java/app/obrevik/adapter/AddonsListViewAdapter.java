/*
 * Binds add-on cards for a purchase screen. Each card shows its added or not-added state from
 * UserDefaults, a description, and a spinner of price options parsed from the model's JSON price
 * list. The spinner and its arrow icon are reset on every bind, and both are filled only when the
 * list parses to a non-empty array. Pressing the add button reports the model and the spinner's
 * selected text to the OnAddonAddListener. That text is a display string built as name, space,
 * price and "$"; for example, name "Monthly" and price "5" give "Monthly 5$".
 */
package app.obrevik.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.obrevik.model.AddonModel;
import app.obrevik.utils.UserDefaults;
import app.obrevik.vpn.R;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddonsListViewAdapter extends RecyclerView.Adapter<AddonsListViewAdapter.ViewHolder> {
    public ArrayList<AddonModel> addons;
    public Activity activity;
    public OnAddonAddListener listener;

    public AddonsListViewAdapter(Activity context, ArrayList<AddonModel> data, OnAddonAddListener listener) {
        this.addons = data;
        this.activity = context;
        this.listener = listener;
    }

    /**
     * A different list empties the current one first, which also empties it for any other code
     * holding that list. Passing the list already held keeps its items and only refreshes.
     */
    public void addAllData(ArrayList<AddonModel> newData) {
        if (addons != newData) {
            addons.clear();
        }
        addons = newData;
        notifyDataSetChanged();
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_addons_list,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return addons.size();
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        final AddonModel model = addons.get(position);
        // UserDefaults is read again on every bind, so changes to the stored flags or dates show
        // once a row is rebound.
        final UserDefaults userDefaults = new UserDefaults(activity.getApplicationContext());
        Boolean isStreamingAddonAdded = userDefaults.isStreamingAddonAdded();
        Boolean isGamingAddonAdded = userDefaults.isGamingAddonAdded();
        String streamingAddonExpireDate = userDefaults.getStreamingAddonExpireDate();
        String gamingAddonExpireDate = userDefaults.getGamingAddonExpireDate();
        // An added add-on gets the check icon, a green card, the "added" label and a visible
        // expiry line made of expire_in, "- " and the stored date. The else branch restores the
        // add look, because recycled holders would otherwise keep the added styling.
        if (isStreamingAddonAdded && model.getAddonName().equalsIgnoreCase("Streaming")) {
            holder.checkIcon.setImageResource(R.drawable.ic_addons_added);
            holder.addNowButton.setCardBackgroundColor(activity.getResources().getColor(R.color.colorGreen));
            holder.expiryDate.setText(activity.getResources().getString(R.string.expire_in)
                    + "- " + streamingAddonExpireDate);
            holder.addNowLabel.setText(activity.getResources().getString(R.string.added_));
            holder.expiryDate.setVisibility(View.VISIBLE);
        } else if (isGamingAddonAdded && model.getAddonName().equalsIgnoreCase("Gaming")) {
            holder.checkIcon.setImageResource(R.drawable.ic_addons_added);
            holder.addNowButton.setCardBackgroundColor(activity.getResources().getColor(R.color.colorGreen));
            holder.expiryDate.setText(activity.getResources().getString(R.string.expire_in)
                    + "- " + gamingAddonExpireDate);
            holder.addNowLabel.setText(activity.getResources().getString(R.string.added_));
            holder.expiryDate.setVisibility(View.VISIBLE);
        } else {
            holder.checkIcon.setImageResource(R.drawable.ic_addon_add_now);
            holder.addNowButton.setCardBackgroundColor(activity.getResources().getColor(R.color.colorBtn));
            holder.expiryDate.setVisibility(View.GONE);
            holder.addNowLabel.setText(activity.getResources().getString(R.string.add_));
            holder.expiryDate.setVisibility(View.GONE);
        }

        // The spinner adapter is cleared and the arrow hidden first. This way a recycled holder
        // never shows the previous add-on's prices when this model has an empty string, an empty
        // array or JSON that fails to parse.
        holder.pricingSpinner.setAdapter(null);
        holder.dropDownIcon.setVisibility(View.GONE);
        // getAddonPriceList is called directly, so the model must return a non-null string; an
        // empty string skips parsing.
        if (!model.getAddonPriceList().isEmpty()) {
            String json = model.getAddonPriceList();
            JSONArray jsonArrays;
            try {
                // Malformed JSON lands in the catch below and is only logged. The spinner then
                // stays empty.
                jsonArrays = new JSONArray(json.toString());
                // An empty array "[]" leaves the spinner empty.
                if (jsonArrays.length() > 0) {
                    ArrayList<String> spinnerData = new ArrayList<>();

                    for (int i = 0; i < jsonArrays.length(); i++) {
                        // optJSONObject returns null for entries that are not objects, and those
                        // entries are skipped, so the spinner can have fewer rows than the array.
                        // A missing "name" or "price" becomes an empty string: {"price":"5"} gives
                        // " 5$".
                        JSONObject pricingObject = jsonArrays.optJSONObject(i);
                        if (pricingObject != null) {
                            String prInfo = "";
                            String days = pricingObject.optString("name");
                            String priceInfo = pricingObject.optString("price");
                            prInfo = prInfo + days + " " + priceInfo + "$";
                            spinnerData.add(prInfo);
                        }

                    }
                    // If every entry was skipped, spinnerData is empty, yet an empty adapter is
                    // still installed and the arrow shown.
                    ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>
                            (activity.getApplicationContext(),
                                    R.layout.simple_spinner_item, spinnerData);

                    spinnerAdapter
                            .setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                    holder.pricingSpinner.setAdapter(spinnerAdapter);
                    holder.dropDownIcon.setVisibility(View.VISIBLE);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // An identifier other than "St" or "Gm" leaves the image and title from the recycled
        // holder.
        if (model.getIdentifier().equalsIgnoreCase("St")) {
            holder.addonImage.setImageResource(R.drawable.ic_addon_streaming);
            holder.addonName.setText(R.string.streaming_name_);

        } else if (model.getIdentifier().equalsIgnoreCase("Gm")) {
            holder.addonImage.setImageResource(R.drawable.ic_addon_gaming);
            holder.addonName.setText(R.string.gaming);
        }
        holder.description.setText(model.getAddonDescriptions());
        holder.addNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection is read at click time, so it reflects the user's latest choice.
                // With no adapter or no rows, getSelectedItem returns null and the press is
                // ignored.
                Object selectedItem = holder.pricingSpinner.getSelectedItem();
                if (listener != null && selectedItem != null) {
                    listener.onAddonADDPressed(model, selectedItem.toString());
                }
            }
        });
    }

    public void setData(ArrayList<AddonModel> addons) {
        this.addons = addons;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView addonImage;
        public TextView addonName;
        public TextView addNowLabel;
        public CardView addNowButton;
        public TextView expiryDate;
        public RelativeLayout priceCheckLayout;
        public ImageView checkIcon;
        public ImageView dropDownIcon;
        public AppCompatSpinner pricingSpinner;
        public TextView description;

        public ViewHolder(View itemView) {
            super(itemView);

            addonImage = itemView.findViewById(R.id.img_addons);
            addonName = itemView.findViewById(R.id.tvAddons);
            addNowButton = itemView.findViewById(R.id.addons_add_now);
            expiryDate = itemView.findViewById(R.id.addon_expiry_date);
            priceCheckLayout = itemView.findViewById(R.id.rl_price_check);
            checkIcon = itemView.findViewById(R.id.imgCheck);
            dropDownIcon = itemView.findViewById(R.id.imgDropDownSpinner);
            pricingSpinner = itemView.findViewById(R.id.spinnerPricing);
            description = itemView.findViewById(R.id.tvAddonsDescription);
            addNowLabel = itemView.findViewById(R.id.tvAddNow);
        }
    }

    /**
     * selectedFrequency is the spinner's display text (name, space, price, "$"), not a structured
     * price; a listener that needs the parts has to split that string.
     */
    public interface OnAddonAddListener {
        void onAddonADDPressed(final AddonModel model, final String selectedFrequency);
    }
}
