/*
 * Shows one row per platform, each listing up to five devices in fixed slots inside a single item
 * layout. onBindViewHolder points the shared binding at the holder's view, and bind then resets
 * every slot and fills one slot per device in list order. Platform names choose an icon, and
 * device type decides whether the brand is shown.
 */
package app.obrevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.obrevik.model.Device;
import app.obrevik.model.DeviceModel;
import app.obrevik.vpn.R;
import app.obrevik.vpn.databinding.ItemDeviceBinding;

import java.util.ArrayList;

public class DeviceInfoAdapter extends RecyclerView.Adapter<DeviceInfoAdapter.ViewHolder> {
    private ArrayList<DeviceModel> data;
    /**
     * Shared by all rows and pointed at whichever row was bound last, so bind must only run after
     * onBindViewHolder has set it.
     */
    private ItemDeviceBinding binding;
    private Context context;
    public DeviceInfoAdapter(ArrayList<DeviceModel> data, Context context) {
        this.data = data;
        this.context = context;
    }

    /**
     * Empties the old list object, which a caller may still hold, before adopting the new one.
     */
    public void addData(ArrayList<DeviceModel> data){
        this.data.clear();
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the view itself.
        binding = ItemDeviceBinding.inflate(LayoutInflater.from(viewGroup.getContext()),viewGroup,false);
        return new ViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Bind to the views of this holder, not the last inflated one
        binding = ItemDeviceBinding.bind(viewHolder.itemView);
        bind(data.get(i));
    }

    public void bind(DeviceModel item){
        String platform = item.getDevicePlatform();
        ArrayList<Device> deviceArrayList = item.getDeviceList();
        // Holders are recycled, so text, icon and slots left over from an earlier row are cleared
        // first; an empty device list leaves the row blank.
        binding.tvPlatform.setText("");
        binding.imgPlatform.setImageDrawable(null);
        binding.rlItemOne.setVisibility(View.GONE);
        binding.rlItemTwo.setVisibility(View.GONE);
        binding.rlItemThree.setVisibility(View.GONE);
        binding.rlItemFour.setVisibility(View.GONE);
        binding.rlItemFive.setVisibility(View.GONE);
        if(deviceArrayList .size() > 0){
            binding.tvPlatform.setText(item.getDevicePlatform());
            // Matching ignores case, and any other platform name leaves no icon; platform must not
            // be null once the list has entries, or equalsIgnoreCase throws.
            if(platform.equalsIgnoreCase("Android")){
                binding.imgPlatform.setImageResource(R.drawable.ic_android_black);
            }
            else if(platform.equalsIgnoreCase("Apple")){
                binding.imgPlatform.setImageResource(R.drawable.ic_appel);
            }
            else if(platform.equalsIgnoreCase("Windows")){
                binding.imgPlatform.setImageResource(R.drawable.ic_windows);
            }else if(platform.equalsIgnoreCase("Unknown")){
                binding.imgPlatform.setImageResource(R.drawable.ic_huawei_black);
            }

            for(int i=0; i<deviceArrayList.size(); i++){
                Device device = deviceArrayList.get(i);
                String deviceName;
                // Types 2 and 4 show only the model; others show brand then model, for example
                // brand "Acme" and model "X1" give "Acme X1".
                if (device.deviceType == 2 || device.deviceType == 4){
                    deviceName = device.model;
                } else {
                    deviceName = device.brand+" "+device.model;
                }
                // For example, osName "Android" and osVersion "14" give "(Android 14)".
                String osName = "("+device.osName+" ";
                String deviceOs = osName + device.osVersion + ")";
                // The localized version label, a hyphen, then the app version, for example label +
                // "-2.3".
                String version = context.getString(R.string.version)+"-"+device.appVersion;

                // There are only five slots and no default case, so a sixth or later device is not
                // shown.
                switch(i){
                    case 0:
                        binding.rlItemOne.setVisibility(View.VISIBLE);
                        binding.tvDeviceNameOne.setText(deviceName);
                        binding.tvOsNameOne.setText(deviceOs);
                        binding.tvAppVersionOne.setText(version);

                        break;
                    case 1:
                        binding.rlItemTwo.setVisibility(View.VISIBLE);
                        binding.tvDeviceNameTwo.setText(deviceName);
                        binding.tvOsNameTwo.setText(deviceOs);
                        binding.tvAppVersionTwo.setText(version);

                        break;
                    case 2:
                        binding.rlItemThree.setVisibility(View.VISIBLE);
                        binding.tvDeviceNameThree.setText(deviceName);
                        binding.tvOsNameThree.setText(deviceOs);
                        binding.tvAppVersionThree.setText(version);

                        break;
                    case 3:
                        binding.rlItemFour.setVisibility(View.VISIBLE);
                        binding.tvDeviceNameFour.setText(deviceName);
                        binding.tvOsNameFour.setText(deviceOs);
                        binding.tvAppVersionFour.setText(version);

                        break;
                    case 4:
                        binding.rlItemFive.setVisibility(View.VISIBLE);
                        binding.tvDeviceNameFive.setText(deviceName);
                        binding.tvOsNameFive.setText(deviceOs);
                        binding.tvAppVersionFive.setText(version);

                        break;
                }
            }
        }
    }

    /**
     * Keeps only itemView; its child views are reached through the binding rebuilt in
     * onBindViewHolder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);

        }
    }

}
