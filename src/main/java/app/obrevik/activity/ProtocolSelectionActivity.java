/*
 * Shows a radio list of VPN protocols, hides the options no stored server offers, and locks the
 * list while a VPN is connected. onCreate applies the connection lock first. It then works out
 * which options are available from the server list that getParseList reads out of MMKV, and checks
 * the radio for the protocol code saved in UserDefaults. The change listener is attached only
 * after that, so the initial check does not save anything. Each later selection saves a code from
 * 0 to 8 and asks Application to parse the server list again, and going back always opens
 * SettingsActivity.
 */
package app.obrevik.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import app.obrevik.model.Server;
import app.obrevik.utils.Application;
import app.obrevik.utils.StatusBarUtil;
import app.obrevik.utils.UserDefaults;
import app.obrevik.vpn.R;
import app.obrevik.vpn.databinding.ActivityProtocolSelectionBinding;
import app.obrevik.vpn.databinding.DialogCustomToolsBinding;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProtocolSelectionActivity extends AppCompatActivity {

    private ActivityProtocolSelectionBinding binding;
    /**
     * One flag per protocol option, filled by checkServerProtocolExists. They start false and are
     * only ever set to true, so an option stays visible if at least one stored server maps to it.
     */
    private Boolean isOpenVPNUdpExists = false,isOpenVPNTcpExists = false,isOpenConnectExists = false,isOpenConnectProExists = false,isSSHExists = false,isVlessExists = false,isShadowSocksExists= false,isWireGurExists = false;

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityProtocolSelectionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorBG), 0);
        // The lock is applied before the availability check, so every radio is disabled while
        // connected, including ones that are hidden afterwards.
        checkVPNISConected();
        checkServerProtocolExists();
        CompoundButton radioButton;
        // Maps the saved code to its radio. Any code outside 1 to 8, including 0, checks the "all"
        // option. For example, a saved 4 checks the OpenVPN TCP radio.
        switch (new UserDefaults(getApplicationContext()).getProtocolType()) {
            case 1:
                radioButton = binding.radioOpenConnectPro;
                break;
            case 2:
                radioButton = binding.radioOpenConnect;
                break;
            case 3:
                radioButton = binding.radioOpenVPNUdp;
                break;
            case 4:
                radioButton = binding.radioOpenVPNTcp;
                break;
            case 5:
                radioButton = binding.radioShadowSocks;
                break;
            case 6:
                radioButton = binding.radioWireGurd;
                break;
            case 7:
                radioButton = binding.radioVless;
                break;
            case 8:
                radioButton = binding.radioSSH;
                break;
            default:
                radioButton = binding.radioAll;
                break;
        }
        // This runs before the listener is registered below, so restoring the saved choice does
        // not trigger saveProtocolType again.
        radioButton.setChecked(true);
        // Each change saves the code matching the checked radio. The default branch saves 0, which
        // covers radioAll and any other id. The listener is registered even while connected, but
        // the radios are disabled then, so the user cannot change the selection.
        binding.radioGroupProtocol.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.radioOpenConnectPro:
                    saveProtocolType(1);
                    break;
                case R.id.radioOpenConnect:
                    saveProtocolType(2);
                    break;
                case R.id.radioOpenVPNUdp:
                    saveProtocolType(3);
                    break;
                case R.id.radioOpenVPNTcp:
                    saveProtocolType(4);
                    break;
                case R.id.radioShadowSocks:
                    saveProtocolType(5);
                    break;
                case R.id.radioWireGurd:
                    saveProtocolType(6);
                    break;
                case R.id.radioVless:
                    saveProtocolType(7);
                    break;
                case R.id.radioSSH:
                    saveProtocolType(8);
                    break;
                default:
                    saveProtocolType(0);
                    break;
            }
        });
        binding.llBack.setOnClickListener(this::onBackClicked);
    }

    /**
     * this method handles a click on the back button
     * @param view clicked view
     */

    private void onBackClicked(View view){
        goBack();
    }

     /**
     * this is back button pressed method
     */

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and then goBack opens the settings screen.
        super.onBackPressed();
        goBack();
    }

    /**
     * this method for saving selected protocol type
     * @param protocolType current selected type
     */
    private void saveProtocolType(int protocolType){
        // The code is written and saved before parseServerList is called, so anything that reads
        // the stored type during that parse sees the new value.
        UserDefaults userDefaults = new UserDefaults(getApplicationContext());
        userDefaults.setProtocolType(protocolType);
        userDefaults.save();
        Application.getInstance().parseServerList();
    }

    /**
     * this method checks which server protocols exist and shows only those options
     */

    private void checkServerProtocolExists(){
        try {
            // getParseList catches its own parse errors and returns whatever it built, so an
            // unreadable store gives an empty list and every option except "all" is hidden.
            ArrayList<Server> serverArrayList = getParseList();
            for (int i=0;i<serverArrayList.size();i++){
                Server server = serverArrayList.get(i);
              int type;
                // Maps each server to an option code. Type 2 with connectType 2 gives 1, and type
                // 2 with connectType 1 gives 2. Type 1 gives 3 for a transmission of "null", "" or
                // UDP, and 4 for TCP. Types 4, 5, 6 and 3 give 5, 6, 8 and 7. Anything else gives
                // 0. For example, type 1 with "udp" matches the case-insensitive UDP test and
                // gives 3.
                if (server.type==2 && server.connectType==2){
                    type = 1;

                } else if (server.type==2 && server.connectType==1) {
                    type =  2;
                }else if ((server.type==1 && server.transmissionType.equals("null")) || (server.type ==1 && server.transmissionType.equals(""))) {
                    type =  3;
                }else if (server.type==1 && server.transmissionType.equalsIgnoreCase("UDP")) {
                    type =  3;
                }else if (server.type==1 && server.transmissionType.equalsIgnoreCase("TCP")) {
                    type =  4;
                }else if (server.type == 4) {
                    type = 5;
                } else if (server.type == 5) {
                    type = 6;
                }else if (server.type == 6) {
                    type = 8;
                }else if (server.type == 3) {
                    type = 7;
                }else {
                    type =  0;
                }
                // Code 0 matches no case, so such a server makes no option visible.
                switch (type) {
                    case 1:
                        isOpenConnectProExists = true;
                        break;
                    case 2:
                        isOpenConnectExists = true;
                        break;
                    case 3:
                        isOpenVPNUdpExists = true;
                        break;
                    case 4:
                        isOpenVPNTcpExists = true;
                        break;
                    case 5:
                        isShadowSocksExists = true;
                        break;
                    case 6:
                        isWireGurExists = true;
                        break;
                    case 7:
                        isSSHExists = true;
                        break;
                    case 8:
                        isVlessExists = true;
                        break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // GONE removes a hidden option from the layout entirely. The "all" radio is never hidden
        // here.
        if (isOpenConnectProExists) {
            binding.radioOpenConnectPro.setVisibility(View.VISIBLE);
        } else {
            binding.radioOpenConnectPro.setVisibility(View.GONE);
        }

        if (isOpenConnectExists) {
            binding.radioOpenConnect.setVisibility(View.VISIBLE);
        } else {
            binding.radioOpenConnect.setVisibility(View.GONE);
        }

        if (isOpenVPNUdpExists) {
            binding.radioOpenVPNUdp.setVisibility(View.VISIBLE);
        } else {
            binding.radioOpenVPNUdp.setVisibility(View.GONE);
        }

        if (isOpenVPNTcpExists) {
            binding.radioOpenVPNTcp.setVisibility(View.VISIBLE);
        } else {
            binding.radioOpenVPNTcp.setVisibility(View.GONE);
        }

        if (isShadowSocksExists) {
            binding.radioShadowSocks.setVisibility(View.VISIBLE);
        } else {
            binding.radioShadowSocks.setVisibility(View.GONE);
        }
        if (isWireGurExists) {
            binding.radioWireGurd.setVisibility(View.VISIBLE);
        } else {
            binding.radioWireGurd.setVisibility(View.GONE);
        }

        if (isVlessExists) {
            binding.radioVless.setVisibility(View.VISIBLE);
        } else {
            binding.radioVless.setVisibility(View.GONE);
        }

        if (isSSHExists) {
            binding.radioSSH.setVisibility(View.VISIBLE);
        } else {
            binding.radioSSH.setVisibility(View.GONE);
        }

    }

    /**
     * this method goes back to the settings screen.
     */

    private void goBack(){
        // A new SettingsActivity is started and this screen is finished, so pressing back does not
        // return here.
        startActivity(new Intent(this, SettingsActivity.class));
        finish();
    }

     /**
     * this method check if vpn is connected or not
     */

    private void checkVPNISConected(){
        // Application.isConnected is read once during onCreate and is not checked again while the
        // screen is open. Each radio is switched individually because enabling or disabling a
        // RadioGroup does not pass down to its child views.
        if (Application.isConnected){
            binding.radioGroupProtocol.setActivated(false);
            binding.radioGroupProtocol.setEnabled(false);
            binding.radioGroupProtocol.setClickable(false);
            binding.radioGroupProtocol.setFocusable(false);
            binding.radioAll.setActivated(false);
            binding.radioAll.setEnabled(false);
            binding.radioAll.setClickable(false);
            binding.radioAll.setFocusable(false);
            binding.radioOpenVPNUdp.setActivated(false);
            binding.radioOpenVPNUdp.setEnabled(false);
            binding.radioOpenVPNUdp.setClickable(false);
            binding.radioOpenVPNUdp.setFocusable(false);
            binding.radioOpenVPNTcp.setActivated(false);
            binding.radioOpenVPNTcp.setEnabled(false);
            binding.radioOpenVPNTcp.setClickable(false);
            binding.radioOpenVPNTcp.setFocusable(false);
            binding.radioOpenConnectPro.setActivated(false);
            binding.radioOpenConnectPro.setEnabled(false);
            binding.radioOpenConnectPro.setClickable(false);
            binding.radioOpenConnectPro.setFocusable(false);
            binding.radioOpenConnect.setActivated(false);
            binding.radioOpenConnect.setEnabled(false);
            binding.radioOpenConnect.setClickable(false);
            binding.radioOpenConnect.setFocusable(false);
            binding.radioSSH.setActivated(false);
            binding.radioSSH.setEnabled(false);
            binding.radioSSH.setClickable(false);
            binding.radioSSH.setFocusable(false);
            binding.radioVless.setActivated(false);
            binding.radioVless.setEnabled(false);
            binding.radioVless.setClickable(false);
            binding.radioVless.setFocusable(false);
            binding.radioShadowSocks.setActivated(false);
            binding.radioShadowSocks.setEnabled(false);
            binding.radioShadowSocks.setClickable(false);
            binding.radioShadowSocks.setFocusable(false);
            binding.radioWireGurd.setActivated(false);
            binding.radioWireGurd.setEnabled(false);
            binding.radioWireGurd.setClickable(false);
            binding.radioWireGurd.setFocusable(false);
            // The dialog explains why the list is locked and offers a way to disconnect.
            showConnectVPNDialog(getString(R.string.disconnect_vpn_to_switch_protocols_));
        }else {
            binding.radioGroupProtocol.setActivated(true);
            binding.radioGroupProtocol.setEnabled(true);
            binding.radioGroupProtocol.setClickable(true);
            binding.radioGroupProtocol.setFocusable(true);
            binding.radioAll.setActivated(true);
            binding.radioAll.setEnabled(true);
            binding.radioAll.setClickable(true);
            binding.radioAll.setFocusable(true);
            binding.radioOpenVPNUdp.setActivated(true);
            binding.radioOpenVPNUdp.setClickable(true);
            binding.radioOpenVPNUdp.setFocusable(true);
            binding.radioOpenVPNTcp.setActivated(true);
            binding.radioOpenVPNTcp.setClickable(true);
            binding.radioOpenVPNTcp.setEnabled(true);
            binding.radioOpenVPNTcp.setFocusable(true);
            binding.radioOpenConnectPro.setActivated(true);
            binding.radioOpenConnectPro.setEnabled(true);
            binding.radioOpenConnectPro.setClickable(true);
            binding.radioOpenConnectPro.setFocusable(true);
            binding.radioOpenConnect.setActivated(true);
            binding.radioOpenConnect.setEnabled(true);
            binding.radioOpenConnect.setClickable(true);
            binding.radioOpenConnect.setFocusable(true);
            binding.radioSSH.setActivated(true);
            binding.radioSSH.setEnabled(true);
            binding.radioSSH.setClickable(true);
            binding.radioSSH.setFocusable(true);
            binding.radioVless.setActivated(true);
            binding.radioVless.setEnabled(true);
            binding.radioVless.setClickable(true);
            binding.radioVless.setFocusable(true);
            binding.radioShadowSocks.setActivated(true);
            binding.radioShadowSocks.setEnabled(true);
            binding.radioShadowSocks.setClickable(true);
            binding.radioShadowSocks.setFocusable(true);
            binding.radioWireGurd.setActivated(true);
            binding.radioWireGurd.setEnabled(true);
            binding.radioWireGurd.setClickable(true);
            binding.radioWireGurd.setFocusable(true);
        }

    }

    /**
     * this method returns the list of servers stored in preferences.
     *
     * @return return list
     */
    public ArrayList<Server> getParseList() {
        // Reads the JSON text stored under "serverList" in the "PREFS_PRIVATE" MMKV instance. A
        // missing value becomes empty text.
        MMKV sp = MMKV.mmkvWithID("PREFS_PRIVATE");
        String jsonData = sp.decodeString("serverList")==null?"":sp.decodeString("serverList");
        Server server;
        ArrayList<Server> serverList = new ArrayList<>();
        JSONObject object;
        try {
            // If the text is not a JSON array, or an entry lacks a key read with getString or
            // getInt, an exception is thrown and caught below. The list then holds only the
            // servers parsed before that entry.
            JSONArray jsonArray = new JSONArray(jsonData);
            for (int i = 0; i < jsonArray.length(); i++) {
                object = jsonArray.getJSONObject(i);
                if (object!=null) {
                    String ipId = object.getString("ip_id");
                    String vpnServerId = object.getString("vpn_server_id");
                    String ip = object.getString("ip");
                    String bundleName = object.getString("bundleName");
                    String ipName = object.getString("ipName");
                    String note = object.getString("note");
                    String typeTxt = object.getString("typeTxt");
                    String priority = object.getString("priority");
                    String countryName = object.getString("countryName");
                    String countryCode = object.getString("countryCode");
                    String config = object.getString("config");
                    int type = object.getInt("type");
                    int channelType = object.getInt("network");
                    int connectType = object.getInt("connection_type");
                    String sslIp = object.getString("ssl_ip");
                    // optString returns "" instead of throwing when the key is absent, and
                    // checkServerProtocolExists treats that as UDP.
                    String transmissionProtocol = object.optString("transmission_protocol");
                    String platform = object.getString("platform");
                    String site = "";
                    // A missing "site" leaves an empty string, while the literal text "null"
                    // becomes a real null.
                    if (object.has("site")) {
                        site = object.getString("site");
                        if (site != null && site.equalsIgnoreCase("null")) {
                            site = null;
                        }
                    }
                    // Flags are true only when the value is exactly 1. The ad blocker and fast
                    // server keys are optional; optInt gives 0 when they are missing, so those
                    // flags become false.
                    boolean isOnlineStream = object.getInt("is_online_stream") == 1;
                    boolean isGaming = object.getInt("is_gaming") == 1;
                    boolean isFree = object.getInt("is_free") == 1;
                    boolean isAdBlocker = object.optInt("is_adblocker") == 1;
                    boolean isFastServer = object.optInt("is_fast_server") == 1;
                    server = new Server();
                    server.ipId = ipId;
                    server.id = vpnServerId;
                    server.ip = ip;
                    server.bundleName = bundleName;
                    server.ipName = ipName;
                    server.note = note;
                    server.typeTxt = typeTxt;
                    server.priority = priority;
                    server.type = type;
                    server.config = config;
                    server.network = channelType;
                    server.connectType = connectType;
                    server.sslIP = sslIp;
                    server.countryName = countryName;
                    server.countryCode = countryCode;
                    // These fields are not in the stored JSON, so every parsed server gets fixed
                    // starting values for them.
                    server.maxCapacity = 0;
                    server.connectedUser = 0;
                    server.isConnected = false;
                    server.isFavourite = false;
                    server.site = site;
                    server.platform = platform;
                    server.isStreaming = isOnlineStream;
                    server.isGaming = isGaming;
                    server.isFree = isFree;
                    server.isAdBlocker = isAdBlocker;
                    server.isFastServer = isFastServer;
                    server.transmissionType = transmissionProtocol;
                    server.sortingType = "";
                    serverList.add(server);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serverList;
    }


    /**
     * Builds a dialog that back presses and outside taps cannot dismiss, so it closes only through
     * its two buttons. Confirm opens DemoActivity and finishes this screen, while close only
     * dismisses the dialog and leaves the list locked.
     */
    private void showConnectVPNDialog(String message) {
        final DialogCustomToolsBinding dialogBinding = DialogCustomToolsBinding.inflate(getLayoutInflater());
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(dialogBinding.getRoot());
        dialogBinding.tvDialogText.setText(message);
        dialogBinding.llConfirm.setBackgroundResource(R.drawable.rectangle_yellow_button);
        dialogBinding.imgCorrect.setVisibility(View.GONE);
        dialogBinding.tvBtn.setText(R.string.disconnect);
        dialogBinding.llConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                startActivity(new Intent(ProtocolSelectionActivity.this, DemoActivity.class));
                finish();
            }
        });
        dialogBinding.imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The dialog is not shown if the activity is already finishing, so no window is attached
        // to a closing activity.
        if (!isFinishing()) {
            dialog.show();
        }
    }

}
