/*
 * Lets the user turn automatic connection on or off. On creation it checks the "on" radio button
 * from the stored flag; afterwards each check change in the radio group writes the flag back
 * through UserDefaults. Back navigation opens SettingsActivity and finishes this screen.
 */
package app.obrevik.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import app.obrevik.utils.StatusBarUtil;
import app.obrevik.utils.UserDefaults;
import app.obrevik.vpn.R;
import app.obrevik.vpn.databinding.ActivityAutoConnectSettingsBinding;

public class AutoConnectActivity extends AppCompatActivity {

    private ActivityAutoConnectSettingsBinding binding;

    /**
     * Starts a new SettingsActivity and finishes this one rather than returning to an earlier
     * instance.
     */
    private void goBack() {
        startActivity(new Intent(AutoConnectActivity.this, SettingsActivity.class));
        finish();
    }

    /**
     * Stores the given index as the protocol type and saves it at once.
     */
    private void saveProtocolType(int position) {
        UserDefaults pref = new UserDefaults(getApplicationContext());
        pref.setProtocolType(position);
        pref.save();
    }

    /**
     * Saves at once so the choice persists after leaving the screen.
     */
    private void setAutoConnectEnable(boolean condition) {
        UserDefaults pref = new UserDefaults(getApplicationContext());
        pref.setAutoConnectEnable(condition);
        pref.save();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        goBack();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityAutoConnectSettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorBG), 0);

        UserDefaults pref = new UserDefaults(getApplicationContext());
        boolean autoConnectEnable = pref.isAutoConnectEnable();

        if (autoConnectEnable) {
            binding.radioOn.setChecked(true);
        } else {
            binding.radioOn.setChecked(false);
        }

        // The listener is attached after the initial setChecked, so restoring the saved state does
        // not write it back.
        binding.radioGroupAutoConnect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkID) {

                boolean condition = false;
                // Any id other than radioOn, including -1 when the group is cleared, stores false.
                switch (checkID) {
                    case R.id.radioOn:
                        condition = true;
                        break;
                    default:
                        break;
                }
                setAutoConnectEnable(condition);
            }
        });
        binding.llBack.setOnClickListener(view -> goBack());
    }
}
