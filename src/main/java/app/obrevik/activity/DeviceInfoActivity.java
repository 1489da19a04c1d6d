/*
 * Fetches the account's device list and shows it grouped by platform in a RecyclerView. onCreate
 * attaches an empty DeviceInfoAdapter and then calls getDeviceInfo. That method sends the stored
 * user name, password and a device id to the URL from UserDefaults, decrypts the reply through
 * Application.getDecryptedResponse, and parses it as JSON. Each entry in the data array is sorted
 * by device_type into one of four lists, and each non-empty list becomes a DeviceModel for the
 * adapter. initDeviceList then switches between the list and the empty-state text, reading the
 * same four list fields, which every successful response rebuilds.
 */
package app.obrevik.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.obrevik.adapter.DeviceInfoAdapter;
import app.obrevik.model.Device;
import app.obrevik.model.DeviceModel;
import app.obrevik.utils.Application;
import com.melmeza.vpnsdk.util.HTTPGenerator;
import app.obrevik.utils.StatusBarUtil;
import app.obrevik.utils.UserDefaults;
import app.obrevik.vpn.R;
import app.obrevik.vpn.databinding.ActivityDeviceInfoBinding;

import com.api.manager.ApiUtils;
import com.tencent.mmkv.MMKV;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceInfoActivity extends AppCompatActivity {

    private ActivityDeviceInfoBinding binding;

    private UserDefaults defaults;

    /**
     * Per-platform buckets: null until the first successful response and replaced as a whole on
     * each one, so initDeviceList may only run after they are assigned.
     */
    private ArrayList<Device> androidDeviceList;
    private ArrayList<Device> appleDeviceList;
    private ArrayList<Device> windowsDeviceList;
    private ArrayList<Device> unknownDeviceList;
    /**
     * Groups passed to the adapter, always in the order Android, Apple, Windows, Unknown, with
     * platforms that have no devices left out.
     */
    private ArrayList<DeviceModel> deviceModelArrayList;

    private DeviceInfoAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDeviceInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        StatusBarUtil.setLightMode(DeviceInfoActivity.this);
        StatusBarUtil.setColor(DeviceInfoActivity.this, getResources().getColor(R.color.colorBG), 0);

        defaults = new UserDefaults(getApplicationContext());

        binding.ivBack.setOnClickListener(view -> closeScreen(view));

        // The adapter starts with an empty list so the screen can render before the request
        // returns; rows arrive later through addData.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        binding.rvDeviceList.setLayoutManager(layoutManager);
        binding.rvDeviceList.setHasFixedSize(true);
        binding.rvDeviceList.setClipToPadding(true);
        adapter = new DeviceInfoAdapter(new ArrayList<>(), DeviceInfoActivity.this);
        binding.rvDeviceList.setAdapter(adapter);
        // Loading starts only after the adapter is attached, because the success callback hands
        // the parsed groups to it.
        getDeviceInfo();
    }

    private void closeScreen(View view) {
        finish();
    }

    private void getDeviceInfo() {
        MMKV mmkv = MMKV.mmkvWithID("PREFS_PRIVATE");
        // Missing credentials become empty strings, so the request is always built with non-null
        // values.
        String userName = mmkv.decodeString("userName") == null ? "" : mmkv.decodeString("userName");
        String password = mmkv.decodeString("password") == null ? "" : mmkv.decodeString("password");
        showProgress();
        ApiUtils.getAPIService().getDeviceInfo(
                defaults.getDeviceInfoURL(),
                userName,
                password,
                new HTTPGenerator().getUdId(DeviceInfoActivity.this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String response) {
                        // Progress is hidden first, so it disappears whether parsing succeeds or
                        // throws.
                        hideProgress();

                        try {
                            // The raw body is decrypted before parsing. Any failure in decryption
                            // or JSON handling falls to the outer catch, which shows the
                            // exception's message as a toast.
                            String decryptedDeviceInfo = Application.getInstance().getDecryptedResponse(response);
                            JSONObject jsonObject = new JSONObject(decryptedDeviceInfo);
                            // Only response_code "1" counts as success. Any other code shows the
                            // server's message field as a toast, and if that field is missing, the
                            // outer catch reports the exception instead.
                            if (jsonObject.getString("response_code").equals("1")) {
                                androidDeviceList = new ArrayList<>();
                                appleDeviceList = new ArrayList<>();
                                windowsDeviceList = new ArrayList<>();
                                unknownDeviceList = new ArrayList<>();

                                deviceModelArrayList = new ArrayList<>();

                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                Log.e("device-list", " full response:- " + jsonArray.toString()); // show response
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject getRawObject = jsonArray.getJSONObject(i);
                                    Log.e("device-list", "" + getRawObject.toString());
                                    int device_type;
                                    // A missing or non-numeric device_type becomes 1000. That
                                    // value matches none of the known codes, so the entry is filed
                                    // under Unknown instead of stopping the loop here.
                                    try {
                                        device_type = getRawObject.getInt("device_type");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        device_type = 1000;
                                    }

                                    // Each branch reads the same six string fields. If one is
                                    // missing, getString throws, the outer catch fires, and no
                                    // entries reach the adapter, including those already parsed.
                                    Device device = new Device();
                                    // Type 1 is Android, 2 and 4 are Apple, 3 is Windows, and
                                    // anything else is Unknown; for example, types 1, 4, 3 and 7
                                    // put one device in each of the four lists.
                                    if (device_type == 1) {
                                        device.platform = "Android";
                                        device.id = getRawObject.getString("id");
                                        device.brand = getRawObject.getString("brand");
                                        device.model = getRawObject.getString("model");
                                        device.osName = getRawObject.getString("os_name");
                                        device.osVersion = getRawObject.getString("os_version");
                                        device.appVersion = getRawObject.getString("vpn_app_version");
                                        device.deviceType = device_type;
                                        androidDeviceList.add(device);
                                    } else if (device_type == 2 || device_type == 4) {
                                        device.platform = "Apple";
                                        device.id = getRawObject.getString("id");
                                        device.brand = getRawObject.getString("brand");
                                        device.model = getRawObject.getString("model");
                                        device.osName = getRawObject.getString("os_name");
                                        device.osVersion = getRawObject.getString("os_version");
                                        device.appVersion = getRawObject.getString("vpn_app_version");
                                        device.deviceType = device_type;
                                        appleDeviceList.add(device);
                                    } else if (device_type == 3) {
                                        device.platform = "Windows";
                                        device.id = getRawObject.getString("id");
                                        device.brand = getRawObject.getString("brand");
                                        device.model = getRawObject.getString("model");
                                        device.osName = getRawObject.getString("os_name");
                                        device.osVersion = getRawObject.getString("os_version");
                                        device.appVersion = getRawObject.getString("vpn_app_version");
                                        device.deviceType = device_type;
                                        windowsDeviceList.add(device);
                                    } else {
                                        device.platform = "Unknown";
                                        device.id = getRawObject.getString("id");
                                        device.brand = getRawObject.getString("brand");
                                        device.model = getRawObject.getString("model");
                                        device.osName = getRawObject.getString("os_name");
                                        device.osVersion = getRawObject.getString("os_version");
                                        device.appVersion = getRawObject.getString("vpn_app_version");
                                        device.deviceType = device_type;
                                        unknownDeviceList.add(device);
                                    }
                                }

                                // Only platforms with at least one device get a group; types 1, 1
                                // and 3 give two groups, Android with two devices followed by
                                // Windows with one.
                                if (androidDeviceList.size() > 0) {
                                    DeviceModel deviceModel = new DeviceModel("Android", androidDeviceList);
                                    deviceModelArrayList.add(deviceModel);
                                }

                                if (appleDeviceList.size() > 0) {
                                    DeviceModel deviceModel = new DeviceModel("Apple", appleDeviceList);
                                    deviceModelArrayList.add(deviceModel);
                                }

                                if (windowsDeviceList.size() > 0) {
                                    DeviceModel deviceModel = new DeviceModel("Windows", windowsDeviceList);
                                    deviceModelArrayList.add(deviceModel);
                                }

                                if (unknownDeviceList.size() > 0) {
                                    DeviceModel deviceModel = new DeviceModel("Unknown", unknownDeviceList);
                                    deviceModelArrayList.add(deviceModel);
                                }

                                Log.e("device-list", " android response:- " + androidDeviceList.toString());
                                Log.e("device-list", " Apple response:- " + appleDeviceList.toString());

                                Log.e("device-list", " Windows response:- " + windowsDeviceList.toString());
                                Log.e("device-list", " Unknown response:- " + unknownDeviceList.toString());

                                // initDeviceList runs only after the lists are filled; an empty
                                // data array leaves all four empty and shows tvNoDevice in place
                                // of the list.
                                adapter.addData(deviceModelArrayList);
                                initDeviceList();
                            } else {
                                String message = jsonObject.getString("message");
                                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a transport failure the progress bar is hidden but initDeviceList is
                        // not called, so the list and tvNoDevice keep their layout visibility.
                        hideProgress();
                        Log.e("Device Info : ", e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initDeviceList() {
        // Reads the four bucket fields, so it is called only from the success path after they are
        // set; when all are empty, the list is hidden and tvNoDevice is shown.
        if (androidDeviceList.size() <= 0 && appleDeviceList.size() <= 0 && windowsDeviceList.size() <= 0 && unknownDeviceList.size() <= 0) {
            binding.rvDeviceList.setVisibility(View.GONE);
            binding.tvNoDevice.setVisibility(View.VISIBLE);
        } else {
            binding.rvDeviceList.setVisibility(View.VISIBLE);
            binding.tvNoDevice.setVisibility(View.GONE);
        }
    }

    /**
     * There is no in-progress flag here; the only request is the one started from onCreate.
     */
    private void showProgress() {
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        binding.progressBar.setVisibility(View.INVISIBLE);
    }
}
