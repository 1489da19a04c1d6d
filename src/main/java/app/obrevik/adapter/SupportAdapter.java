/*
 * Shows support options from a plain string array, one row per string, with that string as the
 * row's title. Tapping a row's clickable layout reports only the row position to the listener, if
 * one was given, so the receiver must map the position back to its own option. setData replaces
 * the array and rebinds every row.
 */
package app.obrevik.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.obrevik.vpn.R;

import org.jetbrains.annotations.NotNull;

public class SupportAdapter extends RecyclerView.Adapter<SupportAdapter.ViewHolder> {

    public interface supportDeskCLickListener {
        /**
         * Only the position is delivered, not the title text.
         */
        void onSupportClicked(int position);
    }

    public String[] items;
    public final supportDeskCLickListener listener;

    public SupportAdapter(Activity context, String[] items, supportDeskCLickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_support, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        // getItemCount reads the same array, so positions stay within its bounds as long as the
        // array is replaced only through setData.
        String item = items[position];

        holder.titleText.setText(item);
        // The position is captured at bind time, and the clicked view is passed along but not
        // used.
        holder.whatsappLayout.setOnClickListener(v -> handleItemClicked(position, v));
    }

    @Override
    public int getItemCount() {
        // A zero-length array gives an empty list, while a null array throws here.
        return items.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final RelativeLayout whatsappLayout;


        public ViewHolder(View itemView) {
            super(itemView);
            ImageView supportIcon = itemView.findViewById(R.id.imgSupport);
            titleText = itemView.findViewById(R.id.tvSupportTitle);
            TextView subTitleText = itemView.findViewById(R.id.tvSupportSubTitle);
            ImageView supportArrow = itemView.findViewById(R.id.imgSupportArrow);
            whatsappLayout = itemView.findViewById(R.id.rl_whatsapp);
        }
    }

    public void setData(String[] data) {
        this.items = data;
        notifyDataSetChanged();
    }

    private void handleItemClicked(int position, View v) {
        // A null listener is allowed; taps then do nothing.
        if (listener != null)
            listener.onSupportClicked(position);
    }

}
