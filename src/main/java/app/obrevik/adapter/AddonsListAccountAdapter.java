/*
 * Shows each add-on as a card on the account screen. Each card's state comes from two places: the
 * AddonModel in the list, and the add-on flags and expiry dates read from UserDefaults on every
 * bind. A card whose name matches an added add-on shows its expiry subtitle and hides the add
 * button; any other card shows the button. Pressing the button passes the bound position and the
 * model to the OnAddonAddListener given at construction. The list is held by reference, so
 * addAllData and setData swap that reference and then refresh every row.
 */
package app.obrevik.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.obrevik.model.AddonModel;
import app.obrevik.utils.UserDefaults;
import app.obrevik.vpn.R;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class AddonsListAccountAdapter extends RecyclerView.Adapter<AddonsListAccountAdapter.ViewHolder> {
    public ArrayList<AddonModel> addons;
    public Activity activity;
    public OnAddonAddListener listener;

    public AddonsListAccountAdapter(Activity context, ArrayList<AddonModel> data, OnAddonAddListener listener) {
        this.addons = data;
        this.activity = context;
        this.listener = listener;
    }

    /**
     * When newData is a different list, the current list is emptied first. Because the adapter
     * holds the caller's list by reference, any other code holding that list also sees it emptied.
     * Passing the list already held skips the clear, so its items survive, and the full refresh
     * still runs.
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_addons_account,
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
        // UserDefaults is built and read again on every bind, so a change to the stored add-on
        // flags or dates appears the next time a row is rebound, for example after addAllData or
        // setData.
        UserDefaults userDefaults = new UserDefaults(activity.getApplicationContext());
        Boolean isStreamingAddonAdded = userDefaults.isStreamingAddonAdded();
        Boolean isGamingAddonAdded = userDefaults.isGamingAddonAdded();
        String streamingAddonExpireDate = userDefaults.getStreamingAddonExpireDate();
        String gamingAddonExpireDate = userDefaults.getGamingAddonExpireDate();
        // Matching uses the add-on name, ignoring case, so "streaming" and "STREAMING" both match.
        // The streaming test runs first. The subtitle is the expire_in string followed by "- " and
        // the stored date.
        if (isStreamingAddonAdded && model.getAddonName().equalsIgnoreCase("Streaming")) {
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.addNowButton.setVisibility(View.GONE);
            holder.subtitle.setText(activity.getResources().getString(R.string.expire_in)
                    + "- " + streamingAddonExpireDate);
        } else if (isGamingAddonAdded && model.getAddonName().equalsIgnoreCase("Gaming")) {
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.addNowButton.setVisibility(View.GONE);
            holder.subtitle.setText(activity.getResources().getString(R.string.expire_in)
                    + "- " + gamingAddonExpireDate);
        } else {
            // Both views are reset here because holders are recycled: a row reused from an added
            // add-on would otherwise keep its subtitle and hidden button.
            holder.subtitle.setVisibility(View.GONE);
            holder.addNowButton.setVisibility(View.VISIBLE);
        }

        // The expired label follows the model's own flag, separate from the UserDefaults state
        // above, so one card can show both the expiry subtitle and the expired label.
        if (model.getExpired()) {
            holder.expiredLabel.setVisibility(View.VISIBLE);
        } else {
            holder.expiredLabel.setVisibility(View.GONE);
        }
        // The image and title come from the identifier, not from the name tested above. An
        // identifier other than "St" or "Gm" leaves whatever image and title the recycled holder
        // last showed.
        if (model.getIdentifier().equalsIgnoreCase("St")) {
            holder.addonImage.setImageResource(R.drawable.ic_addon_streaming);
            holder.addonName.setText(R.string.streaming_name_);

        } else if (model.getIdentifier().equalsIgnoreCase("Gm")) {
            holder.addonImage.setImageResource(R.drawable.ic_addon_gaming);
            holder.addonName.setText(R.string.gaming);
        }

        // The listener gets the position captured when this row was bound, together with the model
        // bound at that time.
        holder.addNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onAddonADDPressed(position, model);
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
        public CardView addNowButton;
        public TextView subtitle;
        public TextView expiredLabel;

        public ViewHolder(View itemView) {
            super(itemView);
            addonImage = itemView.findViewById(R.id.img_addons);
            addonName = itemView.findViewById(R.id.tvAddons);
            addNowButton = itemView.findViewById(R.id.addons_add_now);
            subtitle = itemView.findViewById(R.id.addon_subtitle);
            expiredLabel = itemView.findViewById(R.id.tvAddonsExpired);
        }
    }

    /**
     * Called when an account card's add button is pressed; pos is the position the row had when it
     * was bound.
     */
    public interface OnAddonAddListener {
        void onAddonADDPressed(int pos, AddonModel model);
    }
}
