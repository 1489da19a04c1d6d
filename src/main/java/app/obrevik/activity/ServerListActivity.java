/*
 * Shows the servers a user can pick as an expandable list of groups, and returns the pick to the
 * calling activity through setResult. Servers come from Application's shared allServers list,
 * which is sorted in place by country. Entries made by Application.copyObject go into category
 * groups and then into one group per country, with country groups ordered by the priority of their
 * first server. parseCountryList fills the countryList and favList fields that the adapters, the
 * selection lookups and filterListByText read, so it must run before any of those is used, and the
 * search box rebuilds a filtered set of groups on every keystroke. A tap on a row saves the server
 * in UserDefaults and finishes, a favourite tap toggles the stored favourites and rebuilds, a long
 * press requests a pinned shortcut, and locked servers open a purchase dialog instead.
 */
package app.obrevik.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.Toast;

import alnolia.BundleBuilder;
import alnolia.EditTextReader;
import alnolia.PinShortcutHelper;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;

import app.obrevik.adapter.ExpandableListAdapter;
import app.obrevik.adapter.FavListAdapter;
import app.obrevik.listener.CitySelectListener;
import app.obrevik.model.Constants;
import app.obrevik.model.Server;
import app.obrevik.utils.Application;
import app.obrevik.utils.CountryUtils;
import app.obrevik.utils.StatusBarUtil;
import app.obrevik.utils.UserDefaults;
import app.obrevik.vpn.R;
import app.obrevik.vpn.databinding.ActivityCountryListNewBinding;
import app.obrevik.vpn.databinding.DialogCustomBinding;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.tencent.mmkv.MMKV;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.Objects;

public class ServerListActivity extends AppCompatActivity implements CitySelectListener {
    private ActivityCountryListNewBinding binding;
    private String rootPage;
    private boolean isInUAE = false;
    /**
     * Groups shown by the list: category groups first, then one group per country. Each
     * parseCountryList call replaces it, and the same server can appear in several groups.
     */
    private ArrayList<ArrayList<Server>> countryList;
    /**
     * Entries for the servers that Application.isFavServer reports as favourites, each tagged with
     * sortingType "Favourite". parseCountryList and parseAdapterCountryList both replace it.
     */
    private ArrayList<Server> favList;
    /**
     * Kept so showFavToast can cancel the previous toast before it shows the next one.
     */
    private Toast favToast;
    private ExpandableListAdapter countryListAdapter;
    private FavListAdapter favListAdapter;
    private UserDefaults defaults;
    /**
     * On TV devices, holds the position of the last selected group row, so that group can be
     * collapsed when another group row takes the selection. Starts at -1.
     */
    public int lastGroupPosition = -1;
    private CustomTabsIntent.Builder customIntent;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void attachBaseContext(Context newBase) {        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Returns true for every user except one whose type is "2" and whose status is "1". For
     * example, type "3" with status "1" counts as invalid, which shows the premium button and lets
     * handlePremiumClick open the purchase page.
     */
    public boolean isInValidUser() {
        UserDefaults defaults = new UserDefaults(getApplicationContext());
        return (!defaults.getUserType().equals("2") || !defaults.getUserStatus().equals("1"));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reports RESULT_CANCELED so the caller keeps its current server, then plays the same
        // slide animation used by the back button and by a completed pick.
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(R.anim.slide_top, R.anim.slide_bottom);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCountryListNewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // A missing "RootPage" extra becomes the empty string, so rootPage is never null.
        rootPage = getIntent().getStringExtra("RootPage") == null ? "" : getIntent().getStringExtra("RootPage");
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(this,getResources().getColor(R.color.colorBG),0);

        // Must be set before initNewListUI, because list building reads the user type and the
        // selected server from it.
        defaults = new UserDefaults(getApplicationContext());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        customIntent = new CustomTabsIntent.Builder();

        // isInUAE is set when the formatted time-zone text contains "+04:00" or the zone's current
        // offset is +04:00. It adds the network groups and changes which group initCountryList expands.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("z", Locale.getDefault());
        String currentDate = dateFormat.format(calendar.getTime());
        if (!currentDate.isEmpty()){
            if (currentDate.contains("+04:00")
                    || calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET) == 4 * 60 * 60 * 1000){
                this.isInUAE = true;

            }
        }

        // Runs only after isInUAE is known, because the parse step adds the network groups and
        // initCountryList picks its expansion rule from that flag.
        initNewListUI();


        binding.elvCountry.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });
        binding.elvCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Child rows take focus themselves. Any other row hands focus back to the list,
                // and on TV devices it also collapses the group remembered in lastGroupPosition
                // before remembering the new position.
                if (ExpandableListView.getPackedPositionType(id) == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {

                    // FOCUS_AFTER_DESCENDANTS lets the child row view hold focus instead of the
                    // list keeping it.
                    binding.elvCountry.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                    view.requestFocus();
                } else if (!binding.elvCountry.isFocused()) {
                    if (Application.getInstance().isAndroidTVDevice()) {
                        binding.elvCountry.collapseGroup(lastGroupPosition);
                        lastGroupPosition = position;
                    }
                    // FOCUS_BEFORE_DESCENDANTS makes the list take focus before any of its rows.
                    // Clearing the current focus first lets requestFocus land on the list itself.
                    binding.elvCountry.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
                    View focusview = getCurrentFocus();
                    if (focusview != null) {
                        focusview.clearFocus();
                    }
                    binding.elvCountry.requestFocus();

                }
            }

            /**
             * Callback method to be invoked when the selection disappears from this view. The selection can disappear for instance when touch is activated
             * or when the adapter becomes empty.
             *
             * @param parent The AdapterView that now contains no selected item.
             */
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // With nothing selected, focus goes back to the list ahead of its rows, matching
                // the group-row branch above.
                binding.elvCountry.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);

            }
        });
    }

    /**
     * Wires the header buttons, then builds the list, and only then adds the search watcher, so
     * any later filter call finds the adapters that setListView created.
     */
    private void initNewListUI() {
        // Back button
        binding.llBack.setOnClickListener(view -> handleBackClick(view));

        // Setup Premium button based on user validity
        binding.llPremium.setVisibility(isInValidUser() ? View.VISIBLE : View.GONE);
        binding.llPremium.setOnClickListener(view -> handlePremiumClick(view));

        // Setup the ListView and Search functionality
        setListView();
        setSearchWatcher();
    }

    /**
     * Opens the loyalty page in a custom tab. If building or launching the tab throws any
     * exception, it falls back to a plain ACTION_VIEW intent for the same address.
     */
    public void openLoyalFeaturePage() {
        final String webPage = "https://vpn.example/loyalty-member/";
        Uri uri = Uri.parse(webPage);
        try {
            customIntent.build().intent.setPackage("com.android.chrome");
            customIntent.build().launchUrl(this, uri);
        } catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }

    }

    private void setSearchWatcher() {
        binding.etSearch.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Filters on every change with surrounding spaces removed. So "  ger " and "ger"
                // give the same groups, and a box holding only spaces restores the full lists.
                String searchServer = s.toString().trim();
                filterListByText(searchServer);
            }
        });

        // On TV devices, a click on the search box opens the keyboard explicitly. If the box lacks
        // focus while this runs, the keyboard is hidden for whichever view currently has focus.
        if (Application.getInstance().isAndroidTVDevice()) {
            binding.etSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Application.getInstance().openKeyBoard(binding.etSearch);

                }
            });
            if(!binding.etSearch.hasFocus()) {
                View view = getCurrentFocus();
                if (view != null) {
                    Application.getInstance().hideKeyBoard(view);

                }
            }
        }
    }

    private void showFavToast(String message) {
        // Cancels the previous toast first, so rapid favourite taps replace the message instead of
        // queueing one toast behind another.
        if (favToast != null) {
            favToast.cancel();
        }
        favToast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        favToast.show();


    }

    /**
     * Returns the index of the first group holding a server whose ipId equals the stored selected
     * ID (ignoring case), or 0 when no group does. Category groups come before country groups and
     * carry entries for the same servers. So for a type "3" user, a selected free server resolves
     * to the free group rather than to its country group.
     */
    private int getSelectedPosition() {
        String selectedServer = defaults.getSelectedServerID();
        int position = 0;
        int i = 0;
        while (i < this.countryList.size()) {
            ArrayList<Server> serverList = this.countryList.get(i);
            for (int k = 0; k < serverList.size(); k++) {
                if (serverList.get(k).ipId.equalsIgnoreCase(selectedServer)) {
                    return i;
                }
            }
            i++;
        }
        return position;
    }

    /**
     * Finds the server by ipId (ignoring case) across all groups and returns the first entry
     * found. If no group has that ID, it returns the first server of the first group. If
     * countryList or its first group is empty, that get(0) throws IndexOutOfBoundsException.
     */
    private Server getServerFromipId(String serverId) {
        for (int i = 0; i < this.countryList.size(); i++) {
            ArrayList<Server> serverList = this.countryList.get(i);
            for (int k = 0; k < serverList.size(); k++) {
                Server server = serverList.get(k);
                if (server.ipId.equalsIgnoreCase(serverId)) {
                    return server;
                }
            }
        }
        return this.countryList.get(0).get(0);
    }

    /**
     * Toggles the server in the stored favourites list, saves it through defaults and rebuilds the
     * lists. The current list is read using the user type and the user name stored in MMKV under
     * "userName", which falls back to the empty string when absent.
     */
    private void updateFavouriteServerNew(Server server) {
        MMKV preference = MMKV.mmkvWithID("PREFS_PRIVATE");
        String userName = "";
        if (preference.decodeString("userName") != null) {
            userName = preference.decodeString("userName");
        }
        UserDefaults defaults = new UserDefaults(getApplicationContext());
        ArrayList<Server> ips = defaults.getFavouriteList(userName, defaults.getUserType());
        ArrayList<Server> allServers = ips;
        boolean isfavServer = false;
        int position = 0;
        boolean removed = false;
        boolean added = false;
        if (allServers.size() > 0) {
            // Scans the whole list. If the same ipId appears more than once, position ends on the
            // last match, and only that entry is removed.
            for (int i = 0; i < allServers.size(); i++) {
                String serverId = allServers.get(i).ipId;
                if (serverId != null) {
                    if (server.ipId.equalsIgnoreCase(serverId)) {
                        position = i;
                        isfavServer = true;
                    }
                }
            }
            if (isfavServer) {
                // removed is set only when the entry being removed is the last favourite, which is
                // the case where the favourites group disappears from the rebuilt list.
                if (allServers.size() == 1) {
                    removed = true;
                    allServers.remove(position);
                } else {
                    allServers.remove(position);
                }
                showFavToast(getString(R.string.remove_favourite_text));
            } else {
                allServers.add(server);
                showFavToast(getString(R.string.add_favourite_text));
            }
        } else {
            // added is set only when the list was empty, the case where the favourites group newly
            // appears. Adding to a non-empty list leaves added false because the group already
            // exists.
            allServers.add(server);
            showFavToast(getString(R.string.add_favourite_text));
            added = true;
        }
        defaults.setFavouriteList(allServers, defaults.getUserName(), defaults.getUserType());
        defaults.save();
        // Rebuilds countryList and favList from allServers. The rebuilt favourites group comes
        // from Application.isFavServer, not from the list saved just above.
        parseCountryList();
        Editable editable = binding.etSearch.getText();
        Objects.requireNonNull(editable);
        String textSearch = editable.toString().trim();
        // With search text present, the filtered groups are shown. Otherwise the adapter gets a
        // full build from parseAdapterCountryList, whose group order differs from that of
        // countryList.
        if (!textSearch.isEmpty()){
            filterListByText(textSearch);
        }else {
            countryListAdapter.addAllData(parseAdapterCountryList());
        }
        // Group positions shift by one when the favourites group appears or disappears. So
        // expansion moves to the group at Constants.expandedGroupPosition + 1 after the first add,
        // and to the one at - 1 after the last removal. Other toggles keep the current expansion.
        if (added) {
            binding.elvCountry.expandGroup(Constants.expandedGroupPosition + 1);
            binding.elvCountry.collapseGroup(Constants.expandedGroupPosition - 1);
            return;
        }
        if (removed) {
            binding.elvCountry.expandGroup(Constants.expandedGroupPosition - 1);
            binding.elvCountry.collapseGroup(Constants.expandedGroupPosition + 1);
        }

    }

    /**
     * Builds the list state at start-up: it parses the groups, shows either the list or the
     * empty-state text, and expands the group that holds the current server.
     */
    private void initCountryList() {
        // Both adapters are built before parseCountryList runs, so they receive the field values
        // from before parsing. The country adapter is rebuilt below with the new countryList,
        // while favListAdapter keeps the earlier favList reference.
        countryListAdapter = new ExpandableListAdapter(this, countryList, this.isInUAE, this);
        favListAdapter = new FavListAdapter(this, favList, this.isInUAE, this);
        parseCountryList();
        binding.rvFavourite.setVisibility(View.INVISIBLE);
        // An empty countryList, for example when allServers is empty, keeps the list hidden and
        // shows tvNoServer instead.
        if (countryList.size() > 0) {

            binding.tvNoServer.setVisibility(View.INVISIBLE);

            binding.elvCountry.setVisibility(View.VISIBLE);
            int selectedGroupPosition = 0;
            countryListAdapter = new ExpandableListAdapter(this, countryList, this.isInUAE, this);
            binding.elvCountry.setAdapter(countryListAdapter);
            // A stored group position of -1, which onCitySelected saves for picks not flagged as
            // group picks, falls back to the first group that contains the selected server.
            selectedGroupPosition = defaults.getSelectedGroupPosition();
            if (selectedGroupPosition == -1) {
                selectedGroupPosition = getSelectedPosition();
            }
            int selectedChildPosition = defaults.getSelectedChildPosition();
            // Without isInUAE, the stored positions are ignored and the group is recomputed from
            // the selected server ID. With it, the stored group and child are restored and the
            // child is selected. The size checks skip expansion when the index is out of range,
            // for example a stored group 12 after the list has shrunk to 10 groups.
            if (!isInUAE) {
                Log.e("group", "for all");
                int selected_position = getSelectedPosition();
                if (countryList.size() > selected_position) {
                    binding.elvCountry.expandGroup(selected_position);
                    binding.elvCountry.setSelectedGroup(selected_position);
                }
            } else {
                Log.e("group", "for uae");
                if (countryList.size() > selectedGroupPosition) {
                    binding.elvCountry.expandGroup(selectedGroupPosition, true);
                    binding.elvCountry.setSelectedChild(selectedGroupPosition, selectedChildPosition, true);
                }
            }
        } else {
            binding.elvCountry.setVisibility(View.INVISIBLE);
            binding.tvNoServer.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Builds the same kinds of groups as parseCountryList but returns them instead of storing
     * them, and in a different order: free, loyal, high speed, ad blocker, favourites, gaming,
     * streaming, the two network groups, then countries. It also replaces the favList field and
     * sorts Application's shared allServers in place. Every group entry comes from
     * Application.copyObject with its own sortingType set.
     */
    private ArrayList<ArrayList<Server>> parseAdapterCountryList() {
        ArrayList<ArrayList<Server>> parsedList = new ArrayList<>();
        ArrayList<Server> allServers = Application.getInstance().allServers;
        // Sorting by countryName places each country's servers next to each other. The run
        // detection below depends on this, since a country group is closed whenever the name
        // changes.
        allServers.sort(new CountryNameComparator());
        ArrayList<ArrayList<Server>> countryList = new ArrayList<>();
        favList = new ArrayList<>();
        ArrayList<Server> currentCountryList = new ArrayList<>();
        ArrayList<Server> freeCountryList = new ArrayList<>();
        ArrayList<Server> duCountryList = new ArrayList<>();
        ArrayList<Server> etisalatCountryList = new ArrayList<>();
        ArrayList<Server> streamingCountryList = new ArrayList<>();
        ArrayList<Server> gamingCountryList = new ArrayList<>();
        ArrayList<Server> highspeedCountryList = new ArrayList<>();
        ArrayList<Server> adBlockerCountryList = new ArrayList<>();
        ArrayList<Server> loyalCountryList = new ArrayList<>();
        String lastCounty = "";
        for (int i = 0; i < allServers.size(); i++) {
            Server server = allServers.get(i);
            String countryName = server.countryName;
            if (Application.getInstance().isFavServer(String.valueOf(server.ipId))) {
                Server serverObject = (Server) Application.copyObject(server);
                serverObject.sortingType = "Favourite";
                favList.add(serverObject);
            }
            // Free entries are collected only for user type "3".
            if (defaults.getUserType().equalsIgnoreCase("3") && server.isFree) {
                Server serverObject = (Server) Application.copyObject(server);
                serverObject.sortingType = "Free";
                freeCountryList.add(serverObject);
            }
            if (server.isLoyalServer) {
                Server serverObject = (Server) Application.copyObject(server);
                serverObject.sortingType = "Loyal";
                loyalCountryList.add(serverObject);
            }
            if (server.isFastServer) {
                Server serverObject = (Server) Application.copyObject(server);
                serverObject.sortingType = "HighSpeed";
                highspeedCountryList.add(serverObject);
            }
            if (server.isAdBlocker) {
                Server serverObject = (Server) Application.copyObject(server);
                serverObject.sortingType = "AdBlocker";
                adBlockerCountryList.add(serverObject);
            }

            if (server.isStreaming){
                Server serverObject = (Server) Application.copyObject(server);
                serverObject.sortingType = "Streaming";
                streamingCountryList.add(serverObject);
            }

            if (server.isGaming){
                Server serverObject = (Server) Application.copyObject(server);
                serverObject.sortingType = "Gaming";
                gamingCountryList.add(serverObject);
            }

            // network 1 goes to the first network group, 2 to the second, and any other value to
            // both. parseCountryList and filterListByText instead put only value 0 into both and
            // place no other value.
            if (isInUAE) {
                if (server.network == 1) {
                    Server serverObject = (Server) Application.copyObject(server);
                    serverObject.sortingType = "Etisalat";
                    etisalatCountryList.add(serverObject);
                } else if (server.network == 2) {
                    Server serverObject = (Server) Application.copyObject(server);
                    serverObject.sortingType = "DU";
                    duCountryList.add(serverObject);
                } else {
                    Server serverObject = (Server) Application.copyObject(server);
                    serverObject.sortingType = "Etisalat";
                    etisalatCountryList.add(serverObject);
                    serverObject = (Server) Application.copyObject(server);
                    serverObject.sortingType = "DU";
                    duCountryList.add(serverObject);
                }
            }

            // When the country name changes (ignoring case), the finished run is passed to
            // BundleBuilder.sortAndAdd with countryList as its target, and a new run begins.
            // Example: names A, A, B flush the two A servers when B arrives, and B is flushed at
            // the last index.
            if (!lastCounty.equalsIgnoreCase(countryName)) {
                if (currentCountryList.size() > 0) {
                    BundleBuilder.sortAndAdd(currentCountryList, currentCountryList, countryList, currentCountryList);

                }
                currentCountryList = new ArrayList<>();
                lastCounty = countryName;
            }
            Server serverObject = (Server) Application.copyObject(server);
            serverObject.sortingType = "Country";
            currentCountryList.add(serverObject);
            // Category groups and the final country run are flushed only at the last index. So
            // with an empty allServers, none of this runs and an empty list is returned.
            if (i == allServers.size() - 1) {
                if (freeCountryList.size() > 0) {
                    BundleBuilder.sortAndAdd(freeCountryList, freeCountryList, parsedList, freeCountryList);
                }
                if (loyalCountryList.size() > 0) {
                    BundleBuilder.sortAndAdd(loyalCountryList, loyalCountryList, parsedList, loyalCountryList);
                }
                if (highspeedCountryList.size() > 0) {
                    BundleBuilder.sortAndAdd(highspeedCountryList, highspeedCountryList, parsedList, highspeedCountryList);
                }
                if (adBlockerCountryList.size() > 0) {
                    BundleBuilder.sortAndAdd(adBlockerCountryList, adBlockerCountryList, parsedList, adBlockerCountryList);
                }
                if (favList.size() > 0) {
                    // Sorting by name and then by priority relies on List.sort being stable. The
                    // result is in priority order, with equal priorities kept in ipName order. For
                    // example, priorities 2 "Paris", 1 "Berlin", 2 "Oslo" come out as Berlin,
                    // Oslo, Paris.
                    favList.sort(new CityNameComparator());
                    favList.sort(new PriorityComparator());
                    parsedList.add(favList);
                }

                // These static flags let streaming win. If both a gaming and a streaming group
                // exist, the streaming block runs last and leaves isGamingAvailable false and
                // isStreamingAvailable true. If neither exists, the flags keep their earlier
                // values.
                if (gamingCountryList.size() > 0) {
                    gamingCountryList.sort(new CityNameComparator());
                    gamingCountryList.sort(new PriorityComparator());
                    Application.isGamingAvailable = true;
                    Application.isStreamingAvailable = false;
                    parsedList.add(gamingCountryList);
                }

                if (streamingCountryList.size() > 0) {
                    streamingCountryList.sort(new CityNameComparator());
                    streamingCountryList.sort(new PriorityComparator());
                    Application.isGamingAvailable = false;
                    Application.isStreamingAvailable = true;
                    parsedList.add(streamingCountryList);
                }

                if (etisalatCountryList.size() > 0) {
                    BundleBuilder.sortAndAdd(etisalatCountryList, etisalatCountryList, parsedList, etisalatCountryList);
                }
                if (duCountryList.size() > 0) {
                    BundleBuilder.sortAndAdd(duCountryList, duCountryList, parsedList, duCountryList);
                }
                if (currentCountryList.size() > 0) {
                    BundleBuilder.sortAndAdd(currentCountryList, currentCountryList, countryList, currentCountryList);
                }

            }
        }
        // Country groups are ordered by the priority of their first server and appended after all
        // category groups.
        countryList.sort(new PriorityComparatorList());
        parsedList.addAll(countryList);
        return parsedList;
    }

    /**
     * Rebuilds the countryList and favList fields from allServers. Category groups come first, in
     * the order free, the two network groups, loyal, high speed, ad blocker, favourites, gaming,
     * streaming, and country groups follow, sorted by their first server's priority. Empty
     * categories are left out, so group indexes shift when, say, the last favourite is removed.
     * Both fields are replaced rather than cleared, so adapters holding the old lists keep them.
     */
    private void parseCountryList() {
        ArrayList<Server> allServers = Application.getInstance().allServers;
        allServers.sort(new CountryNameComparator());
        countryList = new ArrayList<>();
        favList = new ArrayList<>();
        ArrayList<ArrayList<Server>> countryGroups = new ArrayList<>();
        ArrayList<Server> currentCountryList = new ArrayList<>();
        ArrayList<Server> freeCountryList = new ArrayList<>();
        ArrayList<Server> duCountryList = new ArrayList<>();
        ArrayList<Server> etisalatCountryList = new ArrayList<>();
        ArrayList<Server> streamingCountryList = new ArrayList<>();
        ArrayList<Server> gamingCountryList = new ArrayList<>();
        ArrayList<Server> highspeedCountryList = new ArrayList<>();
        ArrayList<Server> adBlockerCountryList = new ArrayList<>();
        ArrayList<Server> loyalCountryList = new ArrayList<>();
        String lastCounty = "";
        for (int i = 0; i < allServers.size(); i++) {
            Server server = allServers.get(i);
            String countryName = server.countryName;
            if (Application.getInstance().isFavServer(server.ipId)) {
                Server serverObject = (Server) Application.copyObject(server);
                serverObject.sortingType = "Favourite";
                favList.add(serverObject);
            }
            if (defaults.getUserType().equalsIgnoreCase("3") && server.isFree) {
                Server serverObject = (Server) Application.copyObject(server);
                serverObject.sortingType = "Free";
                freeCountryList.add(serverObject);
            }

            if (server.isLoyalServer) {
                Server serverObject = (Server) Application.copyObject(server);
                serverObject.sortingType = "Loyal";
                loyalCountryList.add(serverObject);
            }

            if (server.isFastServer) {
                Server serverObject = (Server) Application.copyObject(server);
                serverObject.sortingType = "HighSpeed";
                highspeedCountryList.add(serverObject);
            }

            if (server.isAdBlocker) {
                Server serverObject = (Server) Application.copyObject(server);
                serverObject.sortingType = "AdBlocker";
                adBlockerCountryList.add(serverObject);
            }

            if (server.isStreaming){
                Server serverObject = (Server) Application.copyObject(server);
                serverObject.sortingType = "Streaming";
                streamingCountryList.add(serverObject);
            }

            if (server.isGaming){
                Server serverObject = (Server) Application.copyObject(server);
                serverObject.sortingType = "Gaming";
                gamingCountryList.add(serverObject);
            }

            // Only network values 1, 2 and 0 are placed. Value 0 puts an entry into both network
            // groups, and any other value goes into neither.
            if (isInUAE) {
                if (server.network == 1) {
                    Server serverObject = (Server) Application.copyObject(server);
                    serverObject.sortingType = "Etisalat";
                    etisalatCountryList.add(serverObject);
                } else if (server.network == 2) {
                    Server serverObject = (Server) Application.copyObject(server);
                    serverObject.sortingType = "DU";
                    duCountryList.add(serverObject);
                } else if (server.network == 0) {
                    Server serverObject = (Server) Application.copyObject(server);
                    serverObject.sortingType = "Etisalat";
                    etisalatCountryList.add(serverObject);
                    serverObject = (Server) Application.copyObject(server);
                    serverObject.sortingType = "DU";
                    duCountryList.add(serverObject);
                }
            }
            // Same run detection as in parseAdapterCountryList: a name change closes the previous
            // country's group into countryGroups.
            if (!lastCounty.equalsIgnoreCase(countryName)) {
                if (currentCountryList.size() > 0) {
                    BundleBuilder.sortAndAdd(currentCountryList, currentCountryList, countryGroups, currentCountryList);

                }
                currentCountryList = new ArrayList<>();
                lastCounty = countryName;
            }
            Server serverObject = (Server) Application.copyObject(server);
            serverObject.sortingType = "Country";
            currentCountryList.add(serverObject);
            // At the last index, each non-empty category is sorted by ipName and then stably by
            // priority, so priority decides the order and ipName breaks ties. Each is then
            // appended to countryList in the fixed order listed above.
            if (i == allServers.size() - 1) {
                if (freeCountryList.size() > 0) {
                    freeCountryList.sort(new CityNameComparator());
                    freeCountryList.sort(new PriorityComparator());
                    countryList.add(freeCountryList);
                }
                if (etisalatCountryList.size() > 0) {
                    etisalatCountryList.sort(new CityNameComparator());
                    etisalatCountryList.sort(new PriorityComparator());
                    countryList.add(etisalatCountryList);
                }
                if (duCountryList.size() > 0) {
                    duCountryList.sort(new CityNameComparator());
                    duCountryList.sort(new PriorityComparator());
                    countryList.add(duCountryList);
                }
                if (loyalCountryList.size() > 0) {
                    loyalCountryList.sort(new CityNameComparator());
                    loyalCountryList.sort(new PriorityComparator());
                    countryList.add(loyalCountryList);
                }
                if (highspeedCountryList.size() > 0) {
                    highspeedCountryList.sort(new CityNameComparator());
                    highspeedCountryList.sort(new PriorityComparator());
                    countryList.add(highspeedCountryList);
                }
                if (adBlockerCountryList.size() > 0) {
                    adBlockerCountryList.sort(new CityNameComparator());
                    adBlockerCountryList.sort(new PriorityComparator());
                    countryList.add(adBlockerCountryList);
                }
                if (favList.size() > 0) {
                    favList.sort(new CityNameComparator());
                    favList.sort(new PriorityComparator());
                    countryList.add(favList);
                }
                // Streaming is checked after gaming, so a list with both groups leaves
                // isStreamingAvailable true and isGamingAvailable false.
                if (gamingCountryList.size() > 0) {
                    gamingCountryList.sort(new CityNameComparator());
                    gamingCountryList.sort(new PriorityComparator());
                    Application.isGamingAvailable = true;
                    Application.isStreamingAvailable = false;
                    countryList.add(gamingCountryList);
                }

                if (streamingCountryList.size() > 0) {
                    streamingCountryList.sort(new CityNameComparator());
                    streamingCountryList.sort(new PriorityComparator());
                    Application.isGamingAvailable = false;
                    Application.isStreamingAvailable = true;
                    countryList.add(streamingCountryList);
                }


                if (currentCountryList.size() > 0) {
                    BundleBuilder.sortAndAdd(currentCountryList, currentCountryList, countryGroups, currentCountryList);
                }

            }
        }
        // Country groups follow every category group, ordered by their first server's priority
        // parsed as an integer.
        countryGroups.sort(new PriorityComparatorList());
        countryList.addAll(countryGroups);
        for (int j = 0; j < countryList.size(); j++) {
            ArrayList<Server> serverList = countryList.get(j);
            for (int k = 0; k < serverList.size(); k++) {
                Server server = serverList.get(k);
            }
        }
    }

    /**
     * Same exit as onBackPressed: RESULT_CANCELED plus the slide animation.
     */
    private void handleBackClick(View view) {
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(R.anim.slide_top, R.anim.slide_bottom);
    }

    private void handlePremiumClick(View view) {
        // The analytics event is logged on every tap, but the purchase page opens only while
        // isInValidUser holds.
        recordBuyPremium();
        if (isInValidUser()) {
            showPurchasePage();
        }
    }

    private void showPurchasePage() {
        Intent intent = new Intent(this, SSLNewActivity.class);
        intent.putExtra("RootPage", "ServerListActivity");
        startActivity(intent);
    }

    /**
     * Logs the "buy_premium_server_page" event with a bundle built by BundleBuilder.bundleOf from
     * the key and value shown.
     */
    private void recordBuyPremium() {
        MMKV preference = MMKV.mmkvWithID("PREFS_PRIVATE");
        String userName = "";
        if (preference.decodeString("userName") != null) {
            userName = preference.decodeString("userName");
        }
        Bundle bundle = BundleBuilder.bundleOf("buy_premium", "true");
        mFirebaseAnalytics.logEvent("buy_premium_server_page", bundle);
    }

    private static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Closes the dialog first, then routes by case. Loyal servers open the loyalty web page. Type
     * "3" users open the purchase screen with the packageId from getFreeUserBuyButtonAction.
     * Everyone else opens it without a package.
     */
    private void handleBuyClick(Dialog dialog, Server server, View v) {
        dialog.dismiss();
        if (server.isLoyalServer) {
            openLoyalFeaturePage();
        } else {
            if (defaults.getUserType().equals("3")) {
                Intent intent = new Intent(this, SSLNewActivity.class);
                intent.putExtra("RootPage", "ServerListActivity");
                intent.putExtra("packageId", defaults.getFreeUserBuyButtonAction());
                startActivity(intent);
            } else {
                goToPurchasePage();
            }
        }
    }

    /**
     * Rebuilds the groups keeping only servers whose country name or ipName contains the text,
     * after both are lowercased in the default locale. So "ger" matches a country "Germany" and a
     * server named "Tiger". Empty text restores both adapters to the unfiltered countryList and
     * favList, while a non-empty filter updates only countryListAdapter.
     */
    private void filterListByText(String filter) {
        if (filter.isEmpty()) {
            this.countryListAdapter.updateData(this.countryList);
            this.favListAdapter.updateData(this.favList);
            return;
        }
        ArrayList<Server> allServers = Application.getInstance().allServers;
        allServers.sort(new CountryNameComparator());
        ArrayList<ArrayList<Server>> countryGroups = new ArrayList<>();
        ArrayList<Server> currentCountryList = new ArrayList<>();
        ArrayList<Server> freeCountryList = new ArrayList<>();
        ArrayList<Server> etisalatCountryList = new ArrayList<>();
        ArrayList<Server> duCountryList = new ArrayList<>();
        ArrayList<Server> streamingCountryList = new ArrayList<>();
        ArrayList<Server> gamingCountryList = new ArrayList<>();
        ArrayList<Server> favouriteServers = new ArrayList<>();
        ArrayList<Server> highspeedCountryList = new ArrayList<>();
        ArrayList<Server> adblockerCountryList = new ArrayList<>();
        ArrayList<Server> loyalCountryList = new ArrayList<>();
        // An empty countryList skips filtering and shows that list again.
        if (this.countryList.size() > 0) {
            ArrayList<ArrayList<Server>> countryList = new ArrayList<>();
            String lastCounty = "";
            for (int i = 0; i < allServers.size(); i++) {
                Server server = allServers.get(i);
                String countryName = server.countryName;
                // lastCounty follows matching servers only. Because allServers is sorted by
                // country, the matches from one country are still adjacent and form one run.
                if (countryName.toLowerCase().contains(filter.toLowerCase()) || (server.ipName.toLowerCase().contains(filter.toLowerCase()))) {
                    if (this.defaults.getUserType().equalsIgnoreCase("3") && server.isFree) {
                        Server serverObject = (Server) Application.copyObject(server);
                        serverObject.sortingType = "Free";
                        freeCountryList.add(serverObject);
                    }
                    if (Application.getInstance().isFavServer(String.valueOf(server.ipId))) {
                        Server serverObject = (Server) Application.copyObject(server);
                        serverObject.sortingType = "Favourite";
                        favouriteServers.add(serverObject);
                    }

                    if (server.isStreaming){
                        Server serverObject = (Server) Application.copyObject(server);
                        serverObject.sortingType = "Streaming";
                        streamingCountryList.add(serverObject);
                    }

                    if (server.isGaming){
                        Server serverObject = (Server) Application.copyObject(server);
                        serverObject.sortingType = "Gaming";
                        gamingCountryList.add(serverObject);
                    }

                    if (server.isFastServer) {
                        Server serverObject = (Server) Application.copyObject(server);
                        serverObject.sortingType = "HighSpeed";
                        highspeedCountryList.add(serverObject);
                    }

                    if (server.isAdBlocker) {
                        Server serverObject = (Server) Application.copyObject(server);
                        serverObject.sortingType = "AdBlocker";
                        adblockerCountryList.add(serverObject);
                    }

                    if (server.isLoyalServer) {
                        Server serverObject = (Server) Application.copyObject(server);
                        serverObject.sortingType = "Loyal";
                        loyalCountryList.add(serverObject);
                    }
                    if (isInUAE) {
                        if (server.network == 1) {
                            Server serverObject = (Server) Application.copyObject(server);
                            serverObject.sortingType = "Etisalat";
                            etisalatCountryList.add(serverObject);
                        } else if (server.network == 2) {
                            Server serverObject = (Server) Application.copyObject(server);
                            serverObject.sortingType = "DU";
                            duCountryList.add(serverObject);
                        } else if (server.network == 0) {
                            Server serverObject = (Server) Application.copyObject(server);
                            serverObject.sortingType = "Etisalat";
                            etisalatCountryList.add(serverObject);
                            serverObject = (Server) Application.copyObject(server);
                            serverObject.sortingType = "DU";
                            duCountryList.add(serverObject);
                        }
                    }
                    if (!lastCounty.equalsIgnoreCase(countryName)) {
                        if (currentCountryList.size() > 0) {
                            BundleBuilder.sortAndAdd(currentCountryList, currentCountryList, countryGroups, currentCountryList);
                        }
                        currentCountryList = new ArrayList<>();
                        lastCounty = countryName;
                    }
                    Server serverObject = (Server) Application.copyObject(server);
                    serverObject.sortingType = "Country";
                    currentCountryList.add(serverObject);
                }
                // This check sits outside the match test, so the groups are still flushed when the
                // last server in allServers does not match. Example: with three servers where only
                // the first matches, that match's country run is flushed at index 2 anyway.
                if (i == allServers.size() - 1) {
                    // Filtered categories go in the order free, the two network groups, high
                    // speed, ad blocker, favourites, gaming, streaming, loyal. Unlike the
                    // unfiltered builders, this path leaves the gaming and streaming flags
                    // untouched.
                    if (freeCountryList.size() > 0) {
                        BundleBuilder.sortAndAdd(freeCountryList, freeCountryList, countryList, freeCountryList);
                    }
                    if (etisalatCountryList.size() > 0) {
                        BundleBuilder.sortAndAdd(etisalatCountryList, etisalatCountryList, countryList, etisalatCountryList);
                    }
                    if (duCountryList.size() > 0) {
                        BundleBuilder.sortAndAdd(duCountryList, duCountryList, countryList, duCountryList);
                    }
                    if (highspeedCountryList.size() > 0) {
                        BundleBuilder.sortAndAdd(highspeedCountryList, highspeedCountryList, countryList, highspeedCountryList);
                    }
                    if (adblockerCountryList.size() > 0) {
                        BundleBuilder.sortAndAdd(adblockerCountryList, adblockerCountryList, countryList, adblockerCountryList);
                    }
                    if (favouriteServers.size() > 0) {
                        BundleBuilder.sortAndAdd(favouriteServers, favouriteServers, countryList, favouriteServers);
                    }
                    if (gamingCountryList.size() > 0) {
                        BundleBuilder.sortAndAdd(gamingCountryList, gamingCountryList, countryList, gamingCountryList);
                    }

                    if (streamingCountryList.size() > 0) {
                        BundleBuilder.sortAndAdd(streamingCountryList, streamingCountryList, countryList, streamingCountryList);
                    }

                    if (loyalCountryList.size() > 0) {
                        BundleBuilder.sortAndAdd(loyalCountryList, loyalCountryList, countryList, loyalCountryList);
                    }
                    if (currentCountryList.size() > 0) {
                        BundleBuilder.sortAndAdd(currentCountryList, currentCountryList, countryGroups, currentCountryList);
                    }

                }
            }
            // Matching country groups follow the categories, ordered by their first server's
            // priority.
            countryGroups.sort(new PriorityComparatorList());
            countryList.addAll(countryGroups);
            this.countryListAdapter.updateData(countryList);
        } else {
            this.countryListAdapter.updateData(this.countryList);
        }
    }

    /**
     * Requests a pinned launcher shortcut for the long-pressed server, while locked servers get
     * the buy dialog instead. The shortcut ID joins "server-" and the server ID through
     * EditTextReader.concat. Its intent starts SplashActivity with the "server_id" extra and the
     * pinned-server action from Constants. Pinning through ShortcutManager needs API 26, hence
     * RequiresApi, and when pinning is not supported nothing happens.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void onCityLongClicked(String serverId, boolean hasSingle, boolean isGroup) {
        Server server = getServerFromipId(serverId);
        // A server whose ip text contains the address in this check is treated as locked.
        if (server.ip.contains("8.8.8.8")){
            showBuyAlert(server);
            return;
        }
        String idPrefix = "server-";
        String idWithPrefix = EditTextReader.concat(idPrefix,serverId);
        ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
        Context context = this;
        ShortcutInfo shortcut = new ShortcutInfo.Builder(context, idWithPrefix)
                .setShortLabel(server.ipName)
                .setLongLabel(server.ipName)
                .setIcon(Icon.createWithResource(context, CountryUtils.getFlagImage(server.countryCode)))
                .setIntent(new Intent(context, SplashActivity.class).putExtra("server_id", serverId).setAction(Constants.Shortcut.PINNED_SERVER.getValue()))
                .build();

        if (shortcutManager.isRequestPinShortcutSupported()) {
            PinShortcutHelper.requestPinShortcut(shortcutManager, shortcut);
        }
    }

    /**
     * A favourite tap toggles the favourite and keeps the screen open, and any exception from the
     * toggle is printed and otherwise ignored. Otherwise, locked servers get the buy dialog, and
     * any other pick ends with the activity finishing.
     */
    @Override
    public void onCitySelected(int groupPosition, int childPosition, String serverId, boolean isFavourite, boolean isGroup) {
        Server server = getServerFromipId(serverId);
        if (isFavourite) {
            try {
                updateFavouriteServerNew(server);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (server.ip.contains("8.8.8.8")){
                showBuyAlert(server);
                return;
            }
            String selectedServer = this.defaults.getSelectedServerID();
            // Picking the already-selected server while a connection is up or being made returns
            // RESULT_CANCELED and saves nothing. Every other pick is saved and returns RESULT_OK.
            if (selectedServer.equalsIgnoreCase(server.ipId)) {
                if (Application.isConnected || Application.isConnecting) {
                    setResult(RESULT_CANCELED);
                } else {
                    this.defaults.setSelectedServerID(server.ipId);
                    // For picks not flagged isGroup, the stored group position is -1, which makes
                    // initCountryList fall back to getSelectedPosition next time.
                    if (!isGroup) {
                        this.defaults.setSelectedGroupPosition(-1);
                    } else {
                        this.defaults.setSelectedGroupPosition(groupPosition);
                    }
                    this.defaults.setSelectedChildPosition(childPosition);
                    this.defaults.save();
                    setResult(RESULT_OK);
                }
            } else {
                this.defaults.setSelectedServerID(server.ipId);
                if (!isGroup) {
                    this.defaults.setSelectedGroupPosition(-1);
                } else {
                    this.defaults.setSelectedGroupPosition(groupPosition);
                }
                this.defaults.setSelectedChildPosition(childPosition);
                this.defaults.save();
                setResult(RESULT_OK);
            }
            finish();
            overridePendingTransition(R.anim.slide_top, R.anim.slide_bottom);
        }
    }

    private void goToPurchasePage() {
        Intent intent = new Intent(this, SSLNewActivity.class);
        intent.putExtra("RootPage", "ServerListActivity");
        startActivity(intent);
    }

    @Override
    public void onResume() {
        // Each time the screen resumes, the top view is passed to Application.tvViewToFocus.
        super.onResume();

        View view = findViewById(R.id.tv_top_view);
        Application.getInstance().tvViewToFocus(this, view);
    }

    /**
     * Application.parseServerList runs first so that allServers is filled before initCountryList
     * builds the groups from it. Any text already in the search box is then reapplied as a filter.
     */
    private void setListView() {
        Application.getInstance().parseServerList();
        initCountryList();
        Editable editable = binding.etSearch.getText();
        Objects.requireNonNull(editable);
        String textSearch = editable.toString().trim(); // trim eliminates white spaces
        // length 0 means there is no text
        if (!textSearch.isEmpty()){
            filterListByText(textSearch);
        }
    }

    /**
     * Orders by ipName with String.compareTo, which is case-sensitive: "Zurich" sorts before
     * "amsterdam" because uppercase letters come first.
     */
    public static class CityNameComparator implements Comparator<Server> {
        @Override
        public int compare(Server m1, Server m2) {
            return m1.ipName.compareTo(m2.ipName);
        }
    }

    /**
     * Same case-sensitive ordering on countryName. It places each country's servers next to each
     * other before grouping.
     */
    public static class CountryNameComparator implements Comparator<Server> {
        @Override
        public int compare(Server m1, Server m2) {
            return m1.countryName.compareTo(m2.countryName);
        }
    }

    /**
     * Compares the priority strings as integers, so "2" sorts before "10" (2 - 10 = -8), unlike
     * plain string order. A priority that is not a number throws NumberFormatException.
     */
    public static class PriorityComparator implements Comparator<Server> {
        @Override
        public int compare(Server s1, Server s2) {
            int first = Integer.parseInt(s1.priority);
            int second = Integer.parseInt(s2.priority);
            return first - second;
        }
    }

    /**
     * Orders whole groups by the priority of their first server. Groups are added only when
     * non-empty, so get(0) always has an element here.
     */
    public static class PriorityComparatorList implements Comparator<ArrayList<Server>> {
        @Override
        public int compare(ArrayList<Server> s1, ArrayList<Server> s2) {
            int first = Integer.parseInt(s1.get(0).priority);
            int second = Integer.parseInt(s2.get(0).priority);
            return first - second;
        }
    }

    /**
     * Shows the locked-server dialog. The defaults are set first, and the loyal-server block runs
     * last so that it overrides them: loyal servers hide the slogan and the cancel button and show
     * the loyalty text and button. For type "3" users, the slogan is shown and the button text
     * comes from getFreeUserBuyButtonText.
     */
    private void showBuyAlert(Server server) {
        DialogCustomBinding dialogBinding = DialogCustomBinding.inflate(getLayoutInflater());
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the dialog layout's own background visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(dialogBinding.getRoot());
        dialogBinding.imgClose.setVisibility(View.VISIBLE);
        dialogBinding.imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialogBinding.btnDialogPositive.setText(getResources().getString(R.string.buy_now));
        if (defaults.getUserType().equals("3")) {
            dialogBinding.tvDialogSlogan.setVisibility(View.VISIBLE);
            dialogBinding.btnDialogPositive.setText(defaults.getFreeUserBuyButtonText());
        } else {
            dialogBinding.tvDialogSlogan.setVisibility(View.GONE);
        }
        dialogBinding.tvDialogText.setText(defaults.getFreeUserLockServerText());
        dialogBinding.btnDialogNegative.setText(getResources().getString(R.string.cancel));

        if (server.isLoyalServer) {
            dialogBinding.tvDialogSlogan.setVisibility(View.GONE);
            dialogBinding.tvDialogText.setText(getString(R.string.unlock_loyal_server_text));
            dialogBinding.btnDialogPositive.setText(getResources().getString(R.string.go_loyal_package_text));

            dialogBinding.tvDialogText.setTextColor(getResources().getColor(R.color.black));
            dialogBinding.btnDialogPositive.setAllCaps(false);
            dialogBinding.btnDialogPositive.setTextSize(15f);
            dialogBinding.btnDialogNegative.setVisibility(View.GONE);

        }

        dialogBinding.btnDialogPositive.setOnClickListener(v -> handleBuyClick(dialog, server, v));
        dialogBinding.btnDialogNegative.setOnClickListener(v -> dismissDialog(dialog, v));
        dialog.show();
    }
}
