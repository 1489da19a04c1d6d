/*
 * Lists installed apps for split tunnelling, one row per SplitTunnelPackage, showing its name, an
 * icon looked up from the PackageManager by package name, and a close icon. Tapping a row's status
 * area passes the row position and package to the listener, if one was given. The receiver decides
 * what the tap means, because the adapter never changes its own list. updateData replaces the
 * whole list and forces a full rebind.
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

public class SplitTunnelAdapter extends RecyclerView.Adapter<SplitTunnelAdapter.ViewHolder> {

    public interface ItemClickListener {
        /**
         * Gets the position from the row's latest bind together with the bound package, so the
         * receiver can edit its own list and pass it back through updateData.
         */
        void onItemClick(int position, SplitTunnelPackage packageItem);
    }

    private final Context context;
    private final ItemClickListener mClickListener;
    public ArrayList<SplitTunnelPackage> packages;

    public SplitTunnelAdapter(Context context, ArrayList<SplitTunnelPackage> packages, ItemClickListener clickListener) {
        this.context = context;
        this.packages = packages;
        this.mClickListener = clickListener;
    }

    /**
     * The clicked view is accepted but not forwarded; only the position and package reach the
     * listener.
     */
    private void handleItemClick(int position, SplitTunnelPackage packageItem, View v) {
        if (mClickListener != null)
            mClickListener.onItemClick(position, packageItem);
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
            // Looks the icon up by package name. If no such app is installed,
            // NameNotFoundException is thrown and its trace printed, and the holder keeps whatever
            // icon it already showed.
            Drawable applicationIcon = context.getPackageManager().getApplicationIcon(packageItem.getPackageTitle());
            holder.appIcon.setImageDrawable(applicationIcon);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Every row in this list gets the same close icon, whatever its package.
        holder.statusIcon.setImageResource(R.drawable.icon_close_primary);
        // The position and package are captured at bind time, so a tap reports the values from
        // this holder's latest bind.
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
