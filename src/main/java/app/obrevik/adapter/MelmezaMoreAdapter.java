/*
 * Shows a list of app entries in a RecyclerView, each row inflated from one layout and filled with
 * the logo resource, name, description and version of a MelmezaMoreModel. The adapter keeps the
 * caller's list by reference rather than copying it, and reads it on every bind and count. setData
 * and addAllData both swap that reference and then ask the RecyclerView to rebind every row. A tap
 * on a row's root layout hands that row's model to the listener, if one was given.
 */
package app.obrevik.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.obrevik.model.MelmezaMoreModel;
import app.obrevik.vpn.R;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class MelmezaMoreAdapter extends RecyclerView.Adapter<MelmezaMoreAdapter.ViewHolder> {

    /**
     * Receives the model of the tapped row rather than its position, so the receiver needs no
     * lookup into the list.
     */
    public interface OnItemClickListener {
        void onItemClick(MelmezaMoreModel melmezaMoreModel);
    }

    public ArrayList<MelmezaMoreModel> items;
    public final OnItemClickListener listener;

    public MelmezaMoreAdapter(Activity context, ArrayList<MelmezaMoreModel> items, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }


    @Override
    @NonNull
    public MelmezaMoreAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_melmeza_more, parent, false);
        return new MelmezaMoreAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NotNull MelmezaMoreAdapter.ViewHolder holder, int position) {
        // The model is captured by the click handler below, so a tap reports the entry bound to
        // this holder at its most recent bind.
        final MelmezaMoreModel melmezaMoreModel = items.get(position);

        holder.logoImage.setImageResource(melmezaMoreModel.getAppLogo());
        holder.nameText.setText(melmezaMoreModel.getAppName());
        holder.descriptionText.setText(melmezaMoreModel.getAppDescription());
        holder.versionText.setText(melmezaMoreModel.getAppVersion());
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener is allowed; taps then do nothing.
                if (listener != null)
                    listener.onItemClick(melmezaMoreModel);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatImageView logoImage;
        public final AppCompatTextView nameText, descriptionText, versionText;
        public final RelativeLayout rootLayout ;


        public ViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rl_melmeza_more);
            logoImage = itemView.findViewById(R.id.imgAppLogo);
            nameText = itemView.findViewById(R.id.tvAppName);
            versionText = itemView.findViewById(R.id.tvAppVersion);
            descriptionText = itemView.findViewById(R.id.tvAppDescription);

        }
    }

    /**
     * Only the reference changes, so notifyDataSetChanged is needed to rebind every row, since no
     * finer change events are sent.
     */
    public void setData(ArrayList<MelmezaMoreModel> data) {
        this.items = data;
        notifyDataSetChanged();
    }

    public void addAllData(ArrayList<MelmezaMoreModel> data) {
        // The old list object is emptied before the reference moves, so any other code still
        // holding that old list sees it empty afterwards.
        this.items.clear();
        this.items = data;
        notifyDataSetChanged();
    }


}
