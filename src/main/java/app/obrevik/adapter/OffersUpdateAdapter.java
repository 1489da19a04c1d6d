/*
 * Shows offers as cards in a RecyclerView, reports card taps to an ItemClickListener, and deletes
 * single offers from both the list and DBHandlerOfferLog. onCreateViewHolder inflates the row, and
 * onBindViewHolder points the shared binding field at the holder's view before bind fills it, so
 * bind relies on that assignment having just happened. bind loads the big image and the icon
 * through Glide into custom targets that write into the captured binding. It also sets the title,
 * subtitle and description text. updateData swaps in the caller's list, while addAllData copies
 * into the current list.
 */
package app.obrevik.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import app.obrevik.db.DBHandlerOfferLog;
import app.obrevik.model.NotificationItem;
import app.obrevik.vpn.R;
import app.obrevik.vpn.databinding.ItemOffersUpdateBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.Random;

public class OffersUpdateAdapter extends RecyclerView.Adapter<OffersUpdateAdapter.ViewHolder> {

    private final Context context;
    public ArrayList<NotificationItem> items;
    private final ItemClickListener mClickListener;
    /**
     * One binding for the whole adapter, not one per row; bind reads it, so it is only valid for
     * the row assigned just before.
     */
    private ItemOffersUpdateBinding binding;
    /**
     * Used only by removeItem, to delete the removed offer from storage.
     */
    private DBHandlerOfferLog db;

    public OffersUpdateAdapter(Context context, ArrayList<NotificationItem> items, ItemClickListener itemClickListener) {
        this.context = context;
        this.items = items;
        this.mClickListener = itemClickListener;
        db = new DBHandlerOfferLog(context);
    }

    /**
     * Keeps the caller's list object rather than a copy, so later edits to it appear after the
     * next notify; every row is redrawn.
     */
    public void updateData(ArrayList<NotificationItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        //since we're using a binding
        public ViewHolder(View view) {
            super(view);
        }
    }

    /**
     * All writes go through the binding of the row being bound. A null or empty title, subtitle,
     * description or icon clears the text or image the view already showed.
     */
    public void bind(NotificationItem item) {
        // Copied to a local so the Glide callbacks below, which fire later, keep writing into this
        // row even after the field moves on to another row.
        final ItemOffersUpdateBinding binding = this.binding;
        // A null or empty big image hides the image and picks a random colour from
        // R.array.offerColors. A non-empty one turns the card dark red and loads the image.
        {
            if (item.getOfferBigImage() != null && !item.getOfferBigImage().isEmpty()) {
                binding.cardOffers.setCardBackgroundColor(context.getResources().getColor(R.color.colorDarkRed));
                binding.imgNotification.setVisibility(View.VISIBLE);
                // Spinning drawable shown as the placeholder while the big image loads; start() is
                // needed for it to animate.
                CircularProgressDrawable ciru = new CircularProgressDrawable(context);
                ciru.setStrokeWidth(5f);
                ciru.setCenterRadius(30f);
                ciru.start();
                Glide.with(context)
                        .asBitmap()
                        .load(item.getOfferBigImage())
                        .placeholder(ciru)
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(final @NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                binding.imgNotification.setImageBitmap(resource);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }
                        });

                // Clips the image to its view's outline, such as a rounded shape from the
                // background.
                binding.imgNotification.setClipToOutline(true);
            } else {
                int[] bgColors = context.getResources().getIntArray(R.array.offerColors);
                // For example, with five colours nextInt(5) yields 0 to 4. Each bind picks again,
                // so a rebound card may change colour. The array must not be empty, since
                // nextInt(0) throws.
                int randomAndroidColor = bgColors[new Random().nextInt(bgColors.length)];
                binding.cardOffers.setCardBackgroundColor(randomAndroidColor);
                // Cleared before hiding so a recycled row does not keep an earlier offer's bitmap.
                binding.imgNotification.setImageDrawable(null);
                binding.imgNotification.setVisibility(View.GONE);
            }
        }
        // The icon loads with no placeholder, so the view is blank or stale until the bitmap
        // arrives.
        if (item.getOfferIcon() != null && !item.getOfferIcon().isEmpty()) {
            Glide.with(context)
                    .asBitmap()
                    .load(item.getOfferIcon())
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(final @NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            binding.imgContent.setImageBitmap(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
        } else {
            binding.imgContent.setImageDrawable(null);
        }
        if (item.getOfferTitle() != null && !item.getOfferTitle().isEmpty())
            binding.tvContentTitle.setText("" + item.getOfferTitle());
        else
            binding.tvContentTitle.setText("");
        if (item.getOfferSubtitle() != null && !item.getOfferSubtitle().isEmpty())
            binding.tvContentEnd.setText("" + item.getOfferSubtitle());
        else
            binding.tvContentEnd.setText("");
        if (item.getOfferDescription() != null && !item.getOfferDescription().isEmpty())
            binding.tvContentDescription.setText("" + item.getOfferDescription());
        else
            binding.tvContentDescription.setText("");
        // The lambda captures this item, so the click reports the item bound to this row.
        binding.cardOffers.setOnClickListener(v -> {
            handleItemClick(item, v);
        });
    }


    /**
     * Handles item click events and delegates them to the registered click listener.
     *
     * @param data The data associated with the clicked item.
     */
    private void handleItemClick(NotificationItem data, View v) {
        if (mClickListener != null) {
            mClickListener.onItemClicked(data);
        }
    }

    /**
     * Copies into the existing list object, so the list given to the constructor changes too.
     * Passing this adapter's own list empties it, because clear runs before addAll.
     */
    public void addAllData(ArrayList<NotificationItem> itemList) {
        this.items.clear();
        this.items.addAll(itemList);
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NotificationItem item = items.get(position);
        // Binds the holder's existing view rather than inflating, so the shared field refers to
        // this row when bind runs.
        binding = ItemOffersUpdateBinding.bind(holder.itemView);
        bind(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public OffersUpdateAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reassigned on every inflate and on every bind, so it refers to the row being handled.
        binding = ItemOffersUpdateBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding.getRoot());
    }

    /**
     * Implemented by the host to receive the tapped card's item; a null listener makes taps do
     * nothing.
     */
    public interface ItemClickListener {
        public void onItemClicked(NotificationItem data);
    }

    /////////////////////////////////////offers delete/////////////////////////////
    public void removeItem(int position) {
        // Read before removal so the same object can be handed to the database delete. The
        // position must be 0 to size-1, or get throws.
        NotificationItem notification = items.get(position);
        items.remove(position);
        db.deleteSingleData(notification);
        // Animates only this row out instead of redrawing the list.
        notifyItemRemoved(position);
    }
}
