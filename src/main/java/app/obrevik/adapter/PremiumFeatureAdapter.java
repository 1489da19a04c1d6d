/*
 * Lists premium feature comparisons, each a string of three parts joined by "~~": the feature, the
 * free value and the premium value. getItemViewType gives even positions type 0 and odd positions
 * type 2. onCreateViewHolder inflates a different layout for each and stores the most recent
 * binding of each kind in its own field. onBindViewHolder makes every holder non-recyclable, and
 * bind writes into the binding field that matches the position's parity.
 */
package app.obrevik.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.obrevik.vpn.databinding.ItemPackageInfoLayoutBinding;
import app.obrevik.vpn.databinding.ItemPackageInfoNextLayoutBinding;

import java.util.ArrayList;

public class PremiumFeatureAdapter extends RecyclerView.Adapter<PremiumFeatureAdapter.ViewHolder> {

    public ArrayList<String> items;
    private final Context context;
    private ItemPackageInfoNextLayoutBinding binding1;
    private ItemPackageInfoLayoutBinding binding2;

    public PremiumFeatureAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
    }


    public void updateData(ArrayList<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        //since we're using a binding
        public ViewHolder(View view) {
            super(view);
        }


    }

    public class ViewHolder0 extends ViewHolder {
        public ViewHolder0(View view) {
            super(view);


        }
    }

    public class ViewHolder2 extends ViewHolder {
        public ViewHolder2(View view) {
            super(view);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String item = items.get(position);

        // Keeps this holder out of the recycled pool, so it is not reused for another position.
        holder.setIsRecyclable(false);
        bind(item, position);
    }

    public void bind(String item, int position) {
        if (item != null) {

            // For example, "VPN~~No~~Yes" splits into three parts. A string with fewer than two
            // "~~" separators yields fewer than three parts, and the split[2] read throws.
            String split[] = item.split("~~");
            // Even positions were created as type 0 through binding1 and odd ones as type 2
            // through binding2, so parity picks the matching field.
            if (position % 2 == 0) {
                binding1.tvFeature.setText(split[0]);
                binding1.tvFeatureFree.setText(split[1]);
                binding1.tvFeaturePremium.setText(split[2]);
            } else {
                binding2.tvFeature.setText(split[0]);
                binding2.tvFeatureFree.setText(split[1]);
                binding2.tvFeaturePremium.setText(split[2]);
            }

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        switch (viewType) {
            case 0:

                binding1 = ItemPackageInfoNextLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                viewHolder = new ViewHolder0(binding1.getRoot());
                return viewHolder;

            case 1:

                return null;

            case 2:
                binding2 = ItemPackageInfoLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                viewHolder = new ViewHolder2(binding2.getRoot());
                return viewHolder;
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {

        // For example, position 5 gives 5 % 2 = 1, mapped to type 2, and position 4 gives type 0;
        // type 1 is never returned.
        int out = position % 2;
        switch (out) {
            case 0:
                return 0;
            default:
                return 2;
        }
    }
}
