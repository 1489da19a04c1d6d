/*
 * Lists feedback phrases as tappable chips in a RecyclerView. Each item's selected flag picks a
 * marked background with white text, or a white background with black text. A tap reports the
 * position and text to the optional OnTextPressedListener and does not change the item, so the
 * chip's look changes only through the list the adapter is given.
 */
package app.obrevik.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.obrevik.model.FeedBackTextModel;
import app.obrevik.vpn.R;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class FeedbackTextAdapter extends RecyclerView.Adapter<FeedbackTextAdapter.ViewHolder> {
    public ArrayList<FeedBackTextModel> items;
    public final Activity activity;
    public final OnTextPressedListener textListener;

    public FeedbackTextAdapter(Activity activity, ArrayList<FeedBackTextModel> items, OnTextPressedListener textListener) {
        this.items = items;
        this.activity = activity;
        this.textListener = textListener;
    }

    /**
     * Empties the current list, then takes the given list as the new backing list and redraws.
     */
    public void addAllData(ArrayList<FeedBackTextModel> arrayList){
        this.items.clear();
        this.items = arrayList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        FeedBackTextModel item = items.get(position);
        holder.chipText.setText(item.getText());
        if (item.getSelected()){
            holder.cardView.setCardBackgroundColor(activity.getResources().getColor(R.color.colorMarked));
            holder.chipText.setTextColor(activity.getResources().getColor(R.color.colorWhite));
        }else{
            holder.cardView.setCardBackgroundColor(activity.getResources().getColor(R.color.colorWhite));
            holder.chipText.setTextColor(activity.getResources().getColor(R.color.colorTextBlack));
        }

        // The listener is optional: with null, taps do nothing. The reported position is the one
        // captured when the row was bound.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(textListener != null){
                    textListener.onTextPressed(position,item.getText());
                }
            }
        });
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_view_feedback_text, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Replaces the backing list without emptying the old one, unlike addAllData.
     */
    public void setData(ArrayList<FeedBackTextModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final CardView cardView;
        public final TextView chipText;

        public ViewHolder(View view) {
            super(view);

            cardView = view.findViewById(R.id.cardFeedBackText);
            chipText = view.findViewById(R.id.chipFeedback);
        }
    }

    /**
     * Callback for chip taps, given the tapped row's position and its text.
     */
    public interface OnTextPressedListener{
        void onTextPressed(int position, String text);
    }
}
