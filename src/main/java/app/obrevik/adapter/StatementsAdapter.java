/*
 * Renders referral statement entries, choosing each row's layout from its status string. "Cash In"
 * and "Cash Out" rows show a signed, coloured dollar amount with the date and transaction id.
 * "Pending" rows become a notification message built from amount and date. Any other status shows
 * the model's amount field as plain text. Tapping a row sends its StatementModel to the
 * itemCLickListener. The list is held by reference and replaced through addData or setData, each
 * followed by a full refresh.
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

import app.obrevik.model.StatementModel;
import app.obrevik.vpn.R;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class StatementsAdapter extends RecyclerView.Adapter<StatementsAdapter.ViewHolder> {
    public ArrayList<StatementModel> statements;
    public Activity activity;
    public itemCLickListener listener;

    public StatementsAdapter(Activity context, ArrayList<StatementModel> data, itemCLickListener listener) {
        this.statements = data;
        this.activity = context;
        this.listener = listener;
    }

    /**
     * addData clears the current list before replacing it, with no check that newData is a
     * different list. Passing the list already held therefore empties it and leaves zero rows, and
     * a different list is also emptied for any other code holding it.
     */
    public void addData(ArrayList<StatementModel> newData) {
        statements.clear();
        statements = newData;
        notifyDataSetChanged();
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_refer_statements,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return statements.size();
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        final StatementModel model = statements.get(position);
        // The raw status is shown first and is overridden only in the Pending branch. getStatus
        // must be non-null, since equalsIgnoreCase is called on it below; comparisons ignore case,
        // so "cash in" also matches.
        holder.statusText.setText(model.getStatus());
        String amount = model.getAmount();
        // The sign and colour come from the branch; an amount of "12.50" is shown as "+$12.50"
        // here and "-$12.50" below.
        if (model.getStatus().equalsIgnoreCase("Cash In")) {
            holder.amountText.setVisibility(View.VISIBLE);
            holder.transactionsLayout.setVisibility(View.VISIBLE);
            holder.amountText.setText("+$" + amount);
            holder.amountText.setTextColor(activity.getResources().getColor(R.color.colorCashIn));
            holder.cashTypeIcon.setImageResource(R.drawable.ic_cash_in);
            holder.dateText.setText(model.getTransaction_date());
            holder.transactionId.setText(model.getTransaction_id());
        } else if (model.getStatus().equalsIgnoreCase("Cash Out")) {
            holder.amountText.setVisibility(View.VISIBLE);
            holder.transactionsLayout.setVisibility(View.VISIBLE);
            holder.amountText.setText("-$" + amount);
            holder.amountText.setTextColor(activity.getResources().getColor(R.color.colorCashOut));
            holder.cashTypeIcon.setImageResource(R.drawable.ic_cash_out);
            holder.dateText.setText(model.getTransaction_date());
            holder.transactionId.setText(model.getTransaction_id());
        } else if (model.getStatus().equalsIgnoreCase("Pending")) {
            // With amount "20", the message reads "...request of 20USD on " followed by the
            // transaction date, with no space before USD.
            String pendingMsg = "Hi, we have received your cash withdrawal request of "
                    + model.getAmount() + "USD on " + model.getTransaction_date()
                    + ". Please wait while we are processing your request, "
                    + "it may take 10-15 business days to deposit your amount.";
            // These rows hide the amount and transaction block. The cash branches set both back to
            // VISIBLE, which recycled holders need.
            holder.amountText.setVisibility(View.GONE);
            holder.transactionsLayout.setVisibility(View.GONE);
            holder.cashTypeIcon.setImageResource(R.drawable.ic_cash_notifications);
            holder.dateText.setText(pendingMsg);
            holder.statusText.setText("Notification");
        } else {
            // Any other status reuses dateText to show the amount value, hides the amount and
            // transaction views, and keeps the raw status as the title.
            holder.amountText.setVisibility(View.GONE);
            holder.transactionsLayout.setVisibility(View.GONE);
            holder.cashTypeIcon.setImageResource(R.drawable.ic_cash_notifications);
            holder.dateText.setText(model.getAmount());

        }

        // The listener receives the model bound at this time, so the callback always gets the
        // row's own statement.
        holder.statementLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClicked(model);

                }
            }
        });
    }

    public void setData(ArrayList<StatementModel> statements) {
        this.statements = statements;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView statusText;
        public TextView transactionId;
        public TextView dateText;
        public TextView amountText;
        public RelativeLayout statementLayout;
        public ImageView cashTypeIcon;
        public RelativeLayout transactionsLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            statusText = itemView.findViewById(R.id.tvReferStatus);
            transactionId = itemView.findViewById(R.id.tvTransID);
            dateText = itemView.findViewById(R.id.tvDate);
            amountText = itemView.findViewById(R.id.tvAmount);
            statementLayout = itemView.findViewById(R.id.rl_statement);
            cashTypeIcon = itemView.findViewById(R.id.imgCashType);
            transactionsLayout= itemView.findViewById(R.id.rl_transactions);
        }
    }

    /**
     * Called with the StatementModel of the tapped row.
     */
    public interface itemCLickListener {
        void onItemClicked(final StatementModel statementsModel);
    }
}
