/*
 * Feeds an ExpandableListView with servers grouped into lists, where each inner list is one group
 * and its first server decides that group's header icon, title and divider. getGroupView draws a
 * header from servers.get(group).get(0), and getChildView draws one row per server, picking
 * rounded backgrounds and margins by the row's place in its group and highlighting the row whose
 * ipId matches the saved selected server ID. Clicks, long clicks and favourite taps go to the
 * CitySelectListener with group and child positions. addAllData and updateData both end in
 * notifyDataSetChanged, so the view re-queries counts and views after either one.
 */
package app.obrevik.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.obrevik.listener.CitySelectListener;
import app.obrevik.model.Constants;
import app.obrevik.model.Server;
import app.obrevik.utils.Application;
import app.obrevik.utils.CountryUtils;
import app.obrevik.utils.UserDefaults;
import app.obrevik.vpn.R;

import java.util.ArrayList;

public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private final Context context;
    /**
     * Decides which headers may show a divider: when true only the DU header can, when false the
     * Streaming, Gaming and Favourite headers can, depending on the global availability flags.
     */
    private final boolean isInUAE;

    /**
     * Outer index is the group position and inner index the child position; getGroupView reads
     * element 0 of each inner list, so every group that is drawn needs at least one server.
     */
    private ArrayList<ArrayList<Server>> servers;
    private final CitySelectListener listener;
    /**
     * Holds the selected server ID that getChildView compares rows against and, on TV devices, may
     * write.
     */
    private final UserDefaults defaults;

    public ExpandableListAdapter(Context context, ArrayList<ArrayList<Server>> serverList, boolean isInUAE, CitySelectListener listener) {
        this.context = context;
        servers = serverList;
        this.isInUAE = isInUAE;
        this.listener = listener;
        defaults = new UserDefaults(this.context);
    }

    /**
     * Converts density-independent pixels to whole pixels with the screen density; the float is
     * cut down, not rounded, so at density 2.625 a value of 14 dp gives 36.75 and returns 36.
     */
    private int convertDPtoPX(int dp, Context context) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        return (int) px;
    }

    /**
     * Copies the new groups into the existing outer list instead of swapping the reference, then
     * tells the view to redraw.
     */
    public void addAllData(ArrayList<ArrayList<Server>> arrayList) {
        servers.clear();
        servers.addAll(arrayList);
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int listPosition, int expandedListPosition) {
        return servers.get(listPosition).get(expandedListPosition);
    }

    /**
     * Child IDs are only the position inside a group, so two groups repeat the same IDs;
     * hasStableIds returns false, so the view does not rely on them.
     */
    @Override
    public long getChildId(int listPosition, int expandedListPosition) {
        return expandedListPosition;
    }

    /**
     * Builds one server row. A recycled convertView is reused as it is, so background, margins,
     * lock, star and click handlers are all set again on each call to replace what an earlier
     * server left.
     */
    @Override
    public View getChildView(int listPosition, final int expandedListPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final Server server = (Server) getChild(listPosition, expandedListPosition);
        int count = getChildrenCount(listPosition);
        // TV devices use a different row layout and, further down, take clicks on the empty view
        // instead of the main layout.
        if (Application.getInstance().isAndroidTVDevice()) {
            if (convertView == null) {
                LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflater.inflate(R.layout.item_city_expandable, null);
            }
        } else {
            if (convertView == null) {
                LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflater.inflate(R.layout.item_city_new, null);
            }
        }

        final LinearLayout rootLayout = convertView.findViewById(R.id.ll_root_view);
        final ImageView flagImage = convertView.findViewById(R.id.iv_flag);
        final TextView nameText = convertView.findViewById(R.id.tv_name);
        final RadioButton countryRadio = convertView.findViewById(R.id.rb_country);
        final ImageView lockImage = convertView.findViewById(R.id.iv_lock);
        final ImageView favouriteImage = convertView.findViewById(R.id.iv_favourite);
        final LinearLayout favouriteLayout = convertView.findViewById(R.id.ll_fav);
        RelativeLayout mainLayout = convertView.findViewById(R.id.rl_main_view);
        View emptyView = convertView.findViewById(R.id.tv_empty_view);

        // Row height is fixed at 42 dp; only the margins and background change with the row's
        // place in the group.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, convertDPtoPX(42, this.context));

        // Groups of two or more get a top-rounded first row with a 20 dp top gap, a bottom-rounded
        // last row with a 20 dp bottom gap, and plain middle rows with a 14 dp bottom gap; with
        // three children, positions 0, 1 and 2 get first, middle and last. Position 0 always takes
        // the first style, even when isLastChild is also true.
        if (count > 1) {
            if (expandedListPosition == 0) {
                rootLayout.setBackgroundResource(R.drawable.custom_server_item_background_first);
                layoutParams.setMargins(convertDPtoPX(14, this.context), convertDPtoPX(20, this.context), convertDPtoPX(14, this.context), convertDPtoPX(14, this.context));
                mainLayout.setLayoutParams(layoutParams);
            } else if (isLastChild) {
                rootLayout.setBackgroundResource(R.drawable.custom_server_item_background_last);
                layoutParams.setMargins(convertDPtoPX(14, this.context), convertDPtoPX(0, this.context),
                        convertDPtoPX(14, this.context), convertDPtoPX(20, this.context));
                mainLayout.setLayoutParams(layoutParams);
            } else {
                rootLayout.setBackgroundResource(R.drawable.custom_server_item_background);
                layoutParams.setMargins(convertDPtoPX(14, this.context), convertDPtoPX(0, this.context),
                        convertDPtoPX(14, this.context), convertDPtoPX(14, this.context));
                mainLayout.setLayoutParams(layoutParams);
            }
        } else {
            // A single server gets one fully rounded background with 20 dp above and below; a
            // count of 0 sets neither, leaving whatever the recycled view had.
            if (count == 1) {
                rootLayout.setBackgroundResource(R.drawable.custom_dialog_background);
                layoutParams.setMargins(convertDPtoPX(14, this.context), convertDPtoPX(20, this.context), convertDPtoPX(14, this.context), convertDPtoPX(20, this.context));
                mainLayout.setLayoutParams(layoutParams);
            }
        }

        // Highlights the row of the saved selected server; the ID match ignores case.
        if (server.ipId.equalsIgnoreCase(defaults.getSelectedServerID())) {
            mainLayout.setBackgroundResource(R.drawable.input_bg);
        } else {
            mainLayout.setBackgroundResource(R.drawable.ripple_effect);
        }

        flagImage.setImageResource(R.drawable.ic_location);
        // Rows in any of the named category groups show "ipName, countryName" so the country stays
        // visible; any other sortingType, Country included, shows ipName alone since that group's
        // header already names the country.
        nameText.setText(
                server.sortingType.equalsIgnoreCase("Free") ? server.ipName + ", " + server.countryName
                        : server.sortingType.equalsIgnoreCase("Loyal") ? server.ipName + ", " + server.countryName
                        : server.sortingType.equalsIgnoreCase("HighSpeed") ? server.ipName + ", " + server.countryName
                        : server.sortingType.equalsIgnoreCase("AdBlocker") ? server.ipName + ", " + server.countryName
                        : server.sortingType.equalsIgnoreCase("Streaming") ? server.ipName + ", " + server.countryName
                        : server.sortingType.equalsIgnoreCase("Gaming") ? server.ipName + ", " + server.countryName
                        : server.sortingType.equalsIgnoreCase("Favourite") ? server.ipName + ", " + server.countryName
                        : server.sortingType.equalsIgnoreCase("Etisalat") ? server.ipName + ", " + server.countryName
                        : server.sortingType.equalsIgnoreCase("DU") ? server.ipName + ", " + server.countryName
                        : server.ipName
        );

        if (server.ip.contains("8.8.8.8") || Application.getInstance().isNoticeBlocked(server.ipId)) {
            lockImage.setVisibility(View.VISIBLE);
            if (server.isLoyalServer) {
                lockImage.setImageResource(R.drawable.ic_crown_blue_small);
            } else {
                lockImage.setImageResource(R.drawable.ic_lock);
            }
        } else {
            lockImage.setVisibility(View.GONE);
        }

        // Kept in a one-element array so the favourite click lambda can flip it; the new state
        // lives only in this array and the star icon, and the listener is told with its fourth
        // argument true.
        final boolean[] isFavourite = {Application.getInstance().isFavServer(server.ipId)};

        favouriteImage.setImageResource(isFavourite[0] ? R.drawable.ic_star_selected : R.drawable.ic_star);

        if (Application.getInstance().isAndroidTVDevice()) {
            // On TV, when no server is saved as selected, drawing any row of group 0 saves that
            // row's server as the selection and persists it with save().
            if (listPosition == 0 && (defaults.getSelectedServerID().equalsIgnoreCase("") || defaults.getSelectedServerID().isEmpty())) {
                defaults.setSelectedServerID(server.ipId);
                defaults.save();
            }
            emptyView.setOnClickListener(v -> {
                citySelectedFromChildClick(listPosition, expandedListPosition, server, v);
            });
        } else {
            // On phones both clicks land on the main layout: a short click reports a selection
            // with the favourite flag false, and a long click passes the ipId to onCityLongClicked
            // and consumes the event.
            mainLayout.setOnClickListener(v -> {
                citySelectedFromChild(listPosition, expandedListPosition, server, v);
            });
            mainLayout.setOnLongClickListener(v -> {
                listener.onCityLongClicked(server.ipId, false, true);
                return true;
            });
        }

        // Toggles the star straight away, then reports the tap as a favourite action (fourth
        // argument true) for this group and child.
        favouriteLayout.setOnClickListener(v -> {
            if (!isFavourite[0]) {
                isFavourite[0] = true;
                favouriteImage.setImageResource(R.drawable.ic_star_selected);
            } else {
                isFavourite[0] = false;
                favouriteImage.setImageResource(R.drawable.ic_star);
            }

            listener.onCitySelected(listPosition, expandedListPosition, server.ipId, true, true);
        });

        return convertView;
    }

    @Override
    public int getChildrenCount(int listPosition) {
        // Returns 0 for a group index beyond the list instead of throwing.
        if (servers.size() > listPosition)
            return servers.get(listPosition).size();
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return servers.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return servers.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Builds a group header from the group's first server: its sortingType picks icon and title,
     * Country uses the country's flag and name, and any unknown type falls back to the app logo
     * and app name.
     */
    @Override
    public View getGroupView(int listPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Server server = servers.get(listPosition).get(0);

        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.item_country_new, null);
        }

        final ImageView flagImage = convertView.findViewById(R.id.iv_flag);
        final TextView nameText = convertView.findViewById(R.id.tv_name);
        final ImageView arrowImage = convertView.findViewById(R.id.iv_arrow);
        final View dividerView = convertView.findViewById(R.id.itemDivider);

        // Hidden first so a recycled header does not keep an old divider; the branches below may
        // show it again, and only while the group is collapsed.
        dividerView.setVisibility(View.GONE);

        if (server.sortingType.equalsIgnoreCase("Free")) {
            flagImage.setImageResource(R.drawable.icon_free);
            nameText.setText(this.context.getString(R.string.free));
        } else if (server.sortingType.equalsIgnoreCase("Loyal")) {
            flagImage.setImageResource(R.drawable.ic_loyal);
            nameText.setText(R.string.loyalty_server);
        } else if (server.sortingType.equalsIgnoreCase("HighSpeed")) {
            flagImage.setImageResource(R.drawable.ic_highspeed);
            nameText.setText(R.string.highspeed_server_);
        } else if (server.sortingType.equalsIgnoreCase("AdBlocker")) {
            flagImage.setImageResource(R.drawable.ic_adblock);
            nameText.setText(R.string.adblocking_server_);
        } else if (server.sortingType.equalsIgnoreCase("Streaming")) {
            flagImage.setImageResource(R.drawable.ic_streaming);
            nameText.setText(R.string.streaming_server_);
            // Outside the UAE the divider goes under Streaming only when streaming is available
            // and gaming is not, and under Gaming only in the reverse case; for example, with
            // streaming on and gaming off, a collapsed Streaming header shows it.
            if (!isInUAE) {
                if (Application.isStreamingAvailable && !Application.isGamingAvailable) {
                    if (!isExpanded) {
                        dividerView.setVisibility(View.VISIBLE);
                    } else {
                        dividerView.setVisibility(View.GONE);
                    }
                }
            }
        } else if (server.sortingType.equalsIgnoreCase("Gaming")) {
            flagImage.setImageResource(R.drawable.ic_gaming);
            nameText.setText(R.string.gaming_server_);
            if (!isInUAE) {
                if (!Application.isStreamingAvailable && Application.isGamingAvailable) {
                    if (!isExpanded) {
                        dividerView.setVisibility(View.VISIBLE);
                    } else {
                        dividerView.setVisibility(View.GONE);
                    }
                }
            }
        } else if (server.sortingType.equalsIgnoreCase("Favourite")) {
            flagImage.setImageResource(R.drawable.ic_favourite);
            nameText.setText(R.string.favourite_server_);
            // Outside the UAE a collapsed Favourite header shows the divider whenever streaming is
            // unavailable, whatever the gaming flag says.
            if (!isInUAE) {
                if (!Application.isStreamingAvailable) {
                    if (!isExpanded) {
                        dividerView.setVisibility(View.VISIBLE);
                    } else {
                        dividerView.setVisibility(View.GONE);
                    }
                }
            }
        } else if (server.sortingType.equalsIgnoreCase("Etisalat")) {
            flagImage.setImageResource(R.drawable.icon_eti_bg);
            nameText.setText(this.context.getString(R.string.etisalat));
        } else if (server.sortingType.equalsIgnoreCase("DU")) {
            flagImage.setImageResource(R.drawable.icon_du_bg);
            nameText.setText(this.context.getString(R.string.du));
            // In the UAE only the collapsed DU header shows a divider.
            if (isInUAE) {
                if (!isExpanded) {
                    dividerView.setVisibility(View.VISIBLE);
                } else {
                    dividerView.setVisibility(View.GONE);
                }
            }
        } else if (server.sortingType.equalsIgnoreCase("Country")) {
            flagImage.setImageDrawable(this.context.getResources().getDrawable(CountryUtils.getFlagImage(server.countryCode)));
            nameText.setText(server.countryName);
        } else {
            flagImage.setImageResource(R.drawable.ic_logo_sym);
            nameText.setText(R.string.app_name);
        }

        arrowImage.setImageResource(isExpanded ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int listPosition, int expandedListPosition) {
        return true;
    }
    
    /**
     * Records the last expanded group in the shared Constants.expandedGroupPosition, except for
     * the Favourite group, which leaves the stored value as it was; this match is case-sensitive,
     * unlike the header checks.
     */
    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
        if(!servers.get(groupPosition).get(0).sortingType.equals("Favourite")){
            Constants.expandedGroupPosition = groupPosition;
        }
    }

    /**
     * Phone and TV click paths both report a non-favourite selection with the last argument true;
     * the view argument is not read.
     */
    private void citySelectedFromChild(int listPosition, int expandedListPosition, Server server, View view) {
        listener.onCitySelected(listPosition, expandedListPosition, server.ipId, false, true);
    }

    private void citySelectedFromChildClick(int listPosition, int expandedListPosition, Server server, View view) {
        listener.onCitySelected(listPosition, expandedListPosition, server.ipId, false, true);
    }

    private void setMargins(View v, int left, int top, int right, int bottom) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            v.requestLayout();
        }
    }

    /**
     * Unlike addAllData, takes the caller's list itself as the backing list, so both sides share
     * one list object.
     */
    public void updateData(ArrayList<ArrayList<Server>> ipLists1) {
        servers = ipLists1;
        notifyDataSetChanged();
    }
}
