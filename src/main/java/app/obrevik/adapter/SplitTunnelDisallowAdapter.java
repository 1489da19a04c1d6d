/*
 * Lists installed apps in the same row layout as SplitTunnelAdapter, one row per
 * SplitTunnelPackage, with its name and an icon looked up by package name. Each row here shows an
 * add icon, and a tap on its status area goes to onItemDisallowClick with the row's position and
 * package. The adapter holds the caller's list by reference and never changes it itself. To move
 * an app between lists, the receiver changes the data and calls updateData, which swaps the list
 * and rebinds every row.
 */
package app.obrevik.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.obrevik.model.SplitTunnelPackage;
import app.obrevik.vpn.R;

import java.util.ArrayList;

public class SplitTunnelDisallowAdapter extends RecyclerView.Adapter<SplitTunnelDisallowAdapter.ViewHolder> {

    public interface ItemClickListener {
        /**
         * Named differently from SplitTunnelAdapter's callback, so one class can implement both
         * listener interfaces and still tell the two lists' taps apart.
         */
        void onItemDisallowClick(int position, SplitTunnelPackage packageItem);
    }

    private final Context context;
    private final ItemClickListener mClickListener;
    public ArrayList<SplitTunnelPackage> packages;

    public SplitTunnelDisallowAdapter(Context context, ArrayList<SplitTunnelPackage> packages, ItemClickListener clickListener) {
        this.context = context;
        this.packages = packages;
        this.mClickListener = clickListener;
    }

    /**
     * The view argument is dropped; a null listener means taps are ignored.
     */
    private void handleItemClick(int position, SplitTunnelPackage packageItem, View v) {
        if (mClickListener != null)
            mClickListener.onItemDisallowClick(position, packageItem);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_splite_tunnel, parent, false);
        return new ViewHolder(view);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SplitTunnelPackage packageItem = packages.get(position);

        holder.titleText.setText(packageItem.getAppName());

        try {
            // If the package name is not installed, the lookup throws NameNotFoundException. The
            // trace is printed, and the recycled holder keeps its previous icon.
            Drawable applicationIcon = context.getPackageManager().getApplicationIcon(packageItem.getPackageTitle());
            holder.appIcon.setImageDrawable(applicationIcon);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // This list always shows the add icon, in contrast to the close icon used in the other
        // split-tunnel list.
        holder.statusIcon.setImageResource(R.drawable.icon_add_circle);
        // Position and package are fixed when the row is bound, and they are refreshed only when
        // it is bound again.
        holder.statusContainer.setOnClickListener(v -> handleItemClick(position, packageItem, v));

    }

    @Override
    public int getItemCount() { return packages.size(); }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView appIcon, statusIcon;
        public final LinearLayout statusContainer;
        public final TextView titleText;


        public ViewHolder(View itemView) {
            super(itemView);
            appIcon = itemView.findViewById(R.id.imgPackage);
            statusIcon = itemView.findViewById(R.id.imgIsActive);
            statusContainer = itemView.findViewById(R.id.llImgIsActive);
            titleText = itemView.findViewById(R.id.tvTitlePackage);
            RelativeLayout rlSplitTunnel = itemView.findViewById(R.id.rlSplitTunnel);
        }
    }

    public void updateData(ArrayList<SplitTunnelPackage> newData) {
        this.packages = newData;
        notifyDataSetChanged();
    }



}
