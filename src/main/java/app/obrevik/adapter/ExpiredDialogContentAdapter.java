/*
 * Shows an array of strings as a dialog list, one row per string, each placed in the row's
 * listTitle text view.
 */
package app.obrevik.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.obrevik.vpn.R;

public class ExpiredDialogContentAdapter extends ArrayAdapter<String> {

    private final Activity context;
    private final String[] content;

    public ExpiredDialogContentAdapter(Activity context, String[] content) {
        super(context, R.layout.expired_dialog_content_item, content);

        this.context = context;
        this.content = content;
    }

    /**
     * Inflates a fresh row on every call and ignores the recycled view; position indexes straight
     * into the array given to the constructor.
     */
    @Override
    @NonNull
    public View getView(int position, @Nullable View view, @NonNull ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        View rowView = inflater.inflate(R.layout.expired_dialog_content_item, null, true);

        TextView listTitle = rowView.findViewById(R.id.listTitle);
        String desc = content[position];

        listTitle.setText(desc);
        return rowView;
    }
}
