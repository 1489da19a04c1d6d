/*
 * Binds a flat list of favourite servers to a RecyclerView, one row per server. Each row shows a
 * flag picked from the network field when in the UAE, the server name, either a lock or a radio
 * button checked for the saved selected server, and a heart for favourite state. Row taps and
 * heart taps go to the CitySelectListener with the row position passed as both group and child
 * position and the last argument false. updateData swaps the list and redraws every row.
 */
package app.obrevik.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.obrevik.listener.CitySelectListener;
import app.obrevik.model.Server;
import app.obrevik.utils.Application;
import app.obrevik.utils.UserDefaults;
import app.obrevik.vpn.R;

import java.util.ArrayList;

public class FavListAdapter extends RecyclerView.Adapter<FavListAdapter.ViewHolder> {
    private ArrayList<Server> data;
    private Activity activity;
    private CitySelectListener listener;
    /**
     * When true, networks 1 and 2 pick operator icons for the flag; when false every row uses the
     * location icon.
     */
    private boolean isInUAE;

    public FavListAdapter(Activity activity, ArrayList<Server> data, boolean isInUAE, CitySelectListener listener) {
        this.data = data;
        this.activity = activity;
        this.listener = listener;
        this.isInUAE = isInUAE;
    }

    @NonNull
    @Override
    public FavListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // TV devices use the expandable-list row layout; other devices use the plain city row.
        if (Application.getInstance().isAndroidTVDevice()){
            view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_city_expandable, parent, false);
        }else{
            view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_city, parent, false);
        }
        return new FavListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FavListAdapter.ViewHolder holder, int position) {
        // A new UserDefaults is built on each bind to read the selected server ID.
        UserDefaults defaults = new UserDefaults(activity);
        Server server = data.get(position);

        try {
            if (isInUAE) {
                // Network 1 shows the etisalat icon, 2 the du icon, and any other value the
                // location icon.
                switch (server.network) {
                    case 1:
                        holder.flagImage.setImageResource(R.drawable.etisalat);
                        break;
                    case 2:
                        holder.flagImage.setImageResource(R.drawable.du);
                        break;
                    default:
                        holder.flagImage.setImageResource(R.drawable.icon_location);
                        break;

                }

            } else {
                holder.flagImage.setImageResource(R.drawable.icon_location);
            }
            holder.nameText.setText(server.ipName);

            final ImageView lockImage = holder.lockImage;
            final RadioButton countryRadio = holder.countryRadio;

            try {
                if (!server.ip.contains("8.8.8.8") && !Application.getInstance().isNoticeBlocked(server.ipId)) {
                    lockImage.setVisibility(View.GONE);
                    countryRadio.setVisibility(View.VISIBLE);
                    countryRadio.setChecked(defaults.getSelectedServerID().equalsIgnoreCase(server.ipId));
                } else {
                    countryRadio.setVisibility(View.GONE);
                    lockImage.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            // The one-element array lets the heart lambda flip the flag; a tap changes the icon at
            // once and reports with the fourth argument true.
            final boolean[] isFavourite = {Application.getInstance().isFavServer(server.ipId)};
            final ImageView favouriteImage = holder.favouriteImage;

            try {
                if (isFavourite[0]) {
                    favouriteImage.setImageResource(R.drawable.icon_love_selected);
                } else {
                    favouriteImage.setImageResource(R.drawable.icon_love_normal);
                }

                // The position is the one captured at bind time; a row tap reports a plain
                // selection with the favourite flag false.
                holder.rootLayout.setOnClickListener(v -> handleItemClick(position, server, v));

                holder.favouriteLayout.setOnClickListener(v -> {
                    if (!isFavourite[0]) {
                        isFavourite[0] = true;
                        holder.favouriteImage.setImageResource(R.drawable.icon_love_selected);
                    } else {
                        isFavourite[0] = false;
                        holder.favouriteImage.setImageResource(R.drawable.icon_love_normal);
                    }

                    listener.onCitySelected(position, position, server.ipId, true, false);
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleItemClick(int position, Server server, View v) {
        listener.onCitySelected(position, position, server.ipId, false, false);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Keeps the caller's list as the backing list instead of copying it.
     */
    public void updateData(ArrayList<Server> serverList){
        this.data = serverList;
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's views once per inflated layout; both row layouts must carry these IDs, or
     * the matching field is null.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout rootLayout;
        public final ImageView flagImage;
        public final TextView nameText;
        public final RadioButton countryRadio;
        public final ImageView lockImage;
        public final ImageView favouriteImage;
        public final LinearLayout favouriteLayout;

        public ViewHolder(View view) {
            super(view);

            rootLayout = view.findViewById(R.id.ll_root_view);
            flagImage = view.findViewById(R.id.iv_flag);
            nameText = view.findViewById(R.id.tv_name);
            countryRadio = view.findViewById(R.id.rb_country);
            lockImage = view.findViewById(R.id.iv_lock);
            favouriteImage = view.findViewById(R.id.iv_favourite);
            favouriteLayout = view.findViewById(R.id.ll_fav);
        }
    }
}
