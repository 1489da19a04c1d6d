/*
 * Shows welcome slides, each an image loaded by Glide with a message beneath it. Each ViewHolder
 * caches its image and text views. onBindViewHolder loads the slide's image into the cached
 * ImageView through Glide, tied to the activity, and sets the message text. addAllData and setData
 * both adopt the caller's list and redraw every slide.
 */
package app.obrevik.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.obrevik.model.WelcomeSlideModel;
import app.obrevik.vpn.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class SlideImageAdapter extends RecyclerView.Adapter<SlideImageAdapter.ViewHolder> {
    public ArrayList<WelcomeSlideModel> items;
    public final Activity activity;


    public SlideImageAdapter(Activity activity, ArrayList<WelcomeSlideModel> items) {
        this.items = items;
        this.activity = activity;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final ImageView image;
        public final TextView message;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // Looked up once per holder so each bind avoids repeated findViewById calls.
            image = itemView.findViewById(R.id.main_img);
            message = itemView.findViewById(R.id.textOfWelcomeMessage);

        }
    }

    /**
     * Clears the old list object before adopting the new one, so anyone still holding the old list
     * sees it empty.
     */
    public void addAllData(ArrayList<WelcomeSlideModel> itemList) {
        this.items.clear();
        this.items = itemList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        WelcomeSlideModel item = items.get(position);
        // Glide bound to the activity stops loading when the activity is destroyed; loading into
        // the view replaces any earlier request on a reused holder.
        Glide.with(this.activity)
                .load(item.getImageItem())
                .into(holder.image);
        holder.message.setText(item.getText());


    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_slide_view, parent, false);

        return new ViewHolder(view);
    }

    /**
     * Adopts the caller's list object rather than a copy, and every slide is redrawn.
     */
    public void setData(ArrayList<WelcomeSlideModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
