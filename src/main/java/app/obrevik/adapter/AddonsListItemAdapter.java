/*
 * Lists add-ons as tappable plan rows. Each row shows a green tick when the model reports the
 * add-on as added and a red plus otherwise, a title chosen by identifier, and price text taken
 * from the model. Unlike the account cards, every piece of row state here comes from the
 * AddonModel alone. Tapping anywhere on a row passes its bound position and model to the
 * OnAddonAddListener, and the caller refreshes the rows through addAllData or setData.
 */
package app.obrevik.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.obrevik.model.AddonModel;
import app.obrevik.vpn.R;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class AddonsListItemAdapter extends RecyclerView.Adapter<AddonsListItemAdapter.ViewHolder> {
    public ArrayList<AddonModel> addons;
    public Activity activity;
    public OnAddonAddListener listener;

    public AddonsListItemAdapter(Activity context, ArrayList<AddonModel> data, OnAddonAddListener listener) {
        this.addons = data;
        this.activity = context;
        this.listener = listener;
    }

    /**
     * A different list empties the current one first, which also empties it for any other code
     * holding that same list. Passing the list already held keeps its items and only refreshes.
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_selected_pricing_plan,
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

        // Both branches set an icon, so a recycled holder never keeps the previous row's mark.
        if (model.getAddonAdded()) {
            holder.markIcon.setImageResource(R.drawable.ic_tick_green);
        } else {
            holder.markIcon.setImageResource(R.drawable.ic_add_red);
        }
        // An identifier other than "St" or "Gm" sets no title, so the row keeps the title from its
        // recycled holder.
        if (model.getIdentifier().equalsIgnoreCase("St")) {
            holder.planName.setText(R.string.streaming_name_);
        } else if (model.getIdentifier().equalsIgnoreCase("Gm")) {
            holder.planName.setText(R.string.gaming);
        }
        holder.price.setText(model.getAddonPriceAdded());
        // The whole row root is the click target. The listener gets the position captured at bind
        // time and the model bound then.
        holder.itemRoot.setOnClickListener(new View.OnClickListener() {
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
        public ConstraintLayout itemRoot;
        public TextView planName;
        public TextView price;
        public ImageView markIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            itemRoot = itemView.findViewById(R.id.item_root);
            markIcon = itemView.findViewById(R.id.imgMarkIcon);
            planName = itemView.findViewById(R.id.tvPlan);
            price = itemView.findViewById(R.id.tvPrice);
        }
    }

    /**
     * Called when a plan row is tapped; pos is the position the row had when it was bound.
     */
    public interface OnAddonAddListener {
        void onAddonADDPressed(int pos, AddonModel model);
    }
}
