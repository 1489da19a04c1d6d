/*
 * Shows a fixed list of two related apps in a vertical RecyclerView and opens each app's store
 * page when a row is tapped. onCreate builds the list through getMelmezaMoreApps and hands it to
 * MelmezaMoreAdapter with this activity as the click listener. The adapter then calls back into
 * onItemClick with the tapped model, and the back icon simply finishes the activity.
 */
package app.obrevik.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.obrevik.adapter.MelmezaMoreAdapter;
import app.obrevik.model.MelmezaMoreModel;
import app.obrevik.utils.Application;
import app.obrevik.utils.StatusBarUtil;
import app.obrevik.vpn.R;
import app.obrevik.vpn.databinding.ActivityMelmezaMoreBinding;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

public class MelmezaMoreActivity extends AppCompatActivity implements MelmezaMoreAdapter.OnItemClickListener {

    private ActivityMelmezaMoreBinding binding;
    private MelmezaMoreAdapter adapter;

    /**
     * The list is rebuilt on each call. Each version label joins the localized "version" string
     * with a hard-coded number, and the package name is what onItemClick later turns into a store
     * link.
     */
    private ArrayList<MelmezaMoreModel> getMelmezaMoreApps() {
        ArrayList<MelmezaMoreModel> melmezaMoreModelsList = new ArrayList<>();
        melmezaMoreModelsList.add(0, new MelmezaMoreModel("Melmeza Call", getString(R.string.version) + ": 1.2.7", getString(R.string.melmeza_call_text), "app.obrevik.call", R.drawable.ic_melmeza_call_logo));
        melmezaMoreModelsList.add(1, new MelmezaMoreModel("Flex 365.TV", getString(R.string.version) + ": 1.0.10", getString(R.string.flex_tv_text), "tv.flex365.app", R.drawable.ic_flex_logo));
        return melmezaMoreModelsList;
    }

    private void goBack() {
        finish();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMelmezaMoreBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorBG), 0);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        binding.rvMelmezaMore.setLayoutManager(layoutManager);
        binding.rvMelmezaMore.setHasFixedSize(false);
        binding.rvMelmezaMore.setNestedScrollingEnabled(true);
        binding.rvMelmezaMore.setClipToPadding(true);

        adapter = new MelmezaMoreAdapter(this, getMelmezaMoreApps(), this);
        // RecyclerView rejects setHasStableIds once the adapter has registered observers, so on TV
        // this must run before setAdapter below.
        if (Application.getInstance().isAndroidTVDevice()) {
            adapter.setHasStableIds(true);
        }

        binding.rvMelmezaMore.setAdapter(adapter);
        binding.ivBack.setOnClickListener(view -> goBack());
    }

    @Override
    public void onItemClick(MelmezaMoreModel item) {
        String link = item.getAppPackageName();
        // The market: scheme is tried first. If no installed app handles it, startActivity throws
        // ActivityNotFoundException and the same package id is opened as a web store page instead.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + link)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + link)));
        }
    }
}
