/*
 * Fills the share bottom sheet with one row per DialogItem, showing its app label and the icon the
 * PackageManager reports for its package name. Each ViewHolder looks up its three views once when
 * created. onBindViewHolder sets the label and icon and attaches a click listener that passes that
 * row's DialogItem to the itemClickListener.
 */
package app.obrevik.adapter;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.obrevik.model.DialogItem;
import app.obrevik.vpn.R;

import java.util.ArrayList;

/**
 * This is to show list of item in share dialog bottom sheet
 */

public class ShareBottomSheetAdapter extends RecyclerView.Adapter<ShareBottomSheetAdapter.ViewHolder> {
    public ArrayList<DialogItem> items;
    public final Activity activity;
    public final itemClickListener itemListener;


    public ShareBottomSheetAdapter(Activity activity, ArrayList<DialogItem> items, itemClickListener itemClickListener) {
        this.items = items;
        this.activity = activity;
        this.itemListener = itemClickListener;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final LinearLayout rootLayout;
        public final ImageView icon;
        public final TextView appName;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // Looked up once per holder so each bind avoids repeated findViewById calls.
            rootLayout = itemView.findViewById(R.id.ll_root);
            icon = itemView.findViewById(R.id.imgIcon);
            appName = itemView.findViewById(R.id.tvAppName);
        }
    }

    public void addData(ArrayList<DialogItem> itemList) {
        this.items.clear();
        this.items = itemList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DialogItem dialogItem = items.get(position);

        holder.appName.setText(dialogItem.getApp());

        // A package that is not installed makes getApplicationIcon throw NameNotFoundException;
        // the trace is printed and the icon is left as the recycled row had it.
        try {
            Drawable logo = activity.getPackageManager().getApplicationIcon(dialogItem.getPackageName());
            holder.icon.setImageDrawable(logo);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // A new listener is made on each bind and captures this row's item; with a null
        // itemListener, taps do nothing.
        View.OnClickListener itemClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (itemListener != null)
                    itemListener.onItemClicked(dialogItem);
            }
        };

        holder.rootLayout.setOnClickListener(itemClick);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_intent, parent, false);

        return new ViewHolder(view);
    }

    /**
     * Adopts the caller's list object, so later edits to it show after the next notify.
     */
    public void setData(ArrayList<DialogItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public interface itemClickListener {
        public void onItemClicked(DialogItem data);
    }
}
