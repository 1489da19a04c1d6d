/*
 * Collects payout details for a referral withdrawal: contact fields, an amount, and one of three
 * payment methods (bkash, PayPal or bank), each with its own input section. onCreate prefills
 * every field from UserDefaults. submitWithdraw validates the input, writes the values back to
 * UserDefaults, then POSTs to the withdraw URL with only the chosen method's fields. The
 * inProgress flag, set by showProgress and cleared by hideProgress, makes taps on the withdraw
 * button do nothing while a request is running. FinanceBottomFragment reports a picked item back
 * through SheetListener, and that item fills the bkash type label.
 */
package app.obrevik.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;

import app.obrevik.fragment.FinanceBottomFragment;
import app.obrevik.utils.Application;
import app.obrevik.utils.StatusBarUtil;
import app.obrevik.utils.UserDefaults;
import app.obrevik.vpn.R;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.hbb20.CountryCodePicker;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ReferWithDrawActivity extends AppCompatActivity implements FinanceBottomFragment.SheetListener {
    public LinearLayout ll_back;
    public CountryCodePicker ccp, contact_code;
    public FinanceBottomFragment financeBottomSheet;
    public AppCompatEditText user_name, user_address, user_contact_no, bkash_no, paypal_email, bank_name, bank_account_name, bank_account_number, bank_branch, bank_swift_code, withdrawalAmount;
    public AppCompatRadioButton radio_bkash, radio_paypal, radio_bank;
    public LinearLayout bkash_layout, bank_layout, paypal_layout;
    public LinearLayout btnWithdraw;
    public TextView tv_finance_name, tv_available_balance;

    public RadioGroup radioGroup;

    public RelativeLayout rl_country_picker, rl_finance_picker;
    public ProgressBar progress_bar;
    public boolean inProgress = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_withdraw);
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(ReferWithDrawActivity.this, getResources().getColor(R.color.colorBG), 0);

        ll_back = findViewById(R.id.ll_back);
        ll_back.setOnClickListener(v -> {
            goBacktoHome();
        });
        bkash_layout = findViewById(R.id.bkash_layout);
        bank_layout = findViewById(R.id.bank_layout);
        paypal_layout = findViewById(R.id.paypal_layout);
        user_name = findViewById(R.id.user_name);
        user_address = findViewById(R.id.user_address);
        user_contact_no = findViewById(R.id.user_contact_no);
        bkash_no = findViewById(R.id.bkash_no);
        paypal_email = findViewById(R.id.paypal_email);
        bank_name = findViewById(R.id.bank_name);
        bank_swift_code = findViewById(R.id.bank_swift_code);
        withdrawalAmount = findViewById(R.id.withdrawalAmount);
        bank_account_name = findViewById(R.id.bank_account_name);
        bank_account_number = findViewById(R.id.bank_account_number);
        bank_branch = findViewById(R.id.bank_branch);
        ccp = findViewById(R.id.ccp);
        contact_code = findViewById(R.id.contact_code);


        radio_bkash = findViewById(R.id.radio_bkash);
        radio_paypal = findViewById(R.id.radio_paypal);
        radio_bank = findViewById(R.id.radio_bank);
        // Both pickers start on the "bd" name code; the contact picker is changed again later if a
        // stored contact number carries its own code.
        ccp.setDefaultCountryUsingNameCode("bd");
        ccp.setCountryForNameCode("bd");
        contact_code.setDefaultCountryUsingNameCode("bd");
        contact_code.setCountryForNameCode("bd");


        btnWithdraw = findViewById(R.id.btnWithdraw);
        btnWithdraw.setOnClickListener(v -> {
            // A tap while a request is running is ignored, which stops duplicate withdrawal
            // submissions.
            if (inProgress) {
                return;
            }
            submitWithdraw();
        });


        rl_country_picker = findViewById(R.id.rl_country_picker);
        rl_finance_picker = findViewById(R.id.rl_finance_picker);
        radioGroup = findViewById(R.id.radio_group);
        tv_finance_name = findViewById(R.id.tv_finance_name);
        tv_available_balance = findViewById(R.id.tv_available_balance);
        financeBottomSheet = new FinanceBottomFragment();

        rl_finance_picker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is shown only when it is not already visible, so the same fragment
                // instance is not shown twice.
                if (financeBottomSheet != null && !financeBottomSheet.isVisible()) {
                    financeBottomSheet.show(getSupportFragmentManager(), financeBottomSheet.getTag());
                }
            }
        });

        // Exactly one method section stays visible for the three known radio ids; any other
        // checked id leaves visibility as it was.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Show only the layout of the selected payment method
                if (group.getCheckedRadioButtonId() == R.id.radio_bkash) {
                    bank_layout.setVisibility(View.GONE);
                    paypal_layout.setVisibility(View.GONE);
                    bkash_layout.setVisibility(View.VISIBLE);
                } else if (group.getCheckedRadioButtonId() == R.id.radio_paypal) {
                    bank_layout.setVisibility(View.GONE);
                    bkash_layout.setVisibility(View.GONE);
                    paypal_layout.setVisibility(View.VISIBLE);
                } else if (group.getCheckedRadioButtonId() == R.id.radio_bank) {
                    bank_layout.setVisibility(View.VISIBLE);
                    bkash_layout.setVisibility(View.GONE);
                    paypal_layout.setVisibility(View.GONE);
                }
            }
        });
        // The progress bar id is resolved from the Facebook SDK's R class, like the other progress
        // bars in these screens.
        progress_bar = findViewById(com.facebook.R.id.progress_bar);

        // The balance text joins a string resource, " $" and the stored mature balance value.
        String matureBalance = getString(R.string.available_balace_) + " $" + new UserDefaults(getApplicationContext()).getMatureBalance();
        tv_available_balance.setText(matureBalance);
        UserDefaults defaults = new UserDefaults(getApplicationContext());
        bank_swift_code.setText(defaults.getSwiftCode());
        bank_branch.setText(defaults.getBankAddress());
        bank_account_number.setText(defaults.getAccountNumber());
        bank_account_name.setText(defaults.getAccountName());
        bank_name.setText(defaults.getBankName());
        paypal_email.setText(defaults.getPayPalEmail());
        bkash_no.setText(defaults.getBkashNumber());
        tv_finance_name.setText(defaults.getBkashType());

        // The stored contact number has the form "<name code>~~<number>", as written by
        // submitWithdraw. For example, "bd~~1712345678" sets the picker to "bd" and the field to
        // "1712345678". "bd~~" splits into a single element, so the field is left empty, and a
        // value without "~~" also clears the field.
        if (defaults.getContactNumber().contains("~~")) {
            String[] phone = defaults.getContactNumber().split("~~");
            contact_code.setCountryForNameCode(phone[0].trim());
            user_contact_no.setText(phone.length > 1 ? phone[1].trim() : "");
        } else {
            user_contact_no.setText("");
        }

        user_address.setText(defaults.getContactCountry());
        user_name.setText(defaults.getContactName());
        // All three buttons are cleared before one is checked by the stored mode: 1 for bkash, 2
        // for bank, anything else for PayPal. Checking a button notifies the group listener, which
        // shows the matching section.
        radio_bkash.setChecked(false);
        radio_bank.setChecked(false);
        radio_paypal.setChecked(false);
        if (defaults.getPaymentMode() == 1) {
            radio_bkash.setChecked(true);
        } else if (defaults.getPaymentMode() == 2) {
            radio_bank.setChecked(true);
        } else {
            radio_paypal.setChecked(true);
        }
    }

    /**
     * Validates the form, saves it to UserDefaults, and sends the withdrawal request. Validation
     * failures show a toast and return before anything is saved or sent.
     */
    private void submitWithdraw() {
        UserDefaults defaults = new UserDefaults(getApplicationContext());
        String username = defaults.getUserName();
        String password = defaults.getPassword();
        String udid = defaults.getUdid();
        // Appending "" turns the picker or field text into a String, so an empty field yields ""
        // for the isEmpty checks below.
        String contactCountry = ccp.getSelectedCountryName() + "";
        String contactName = user_name.getText() + "";
        String contactAddress = user_address.getText() + "";
        // The number sent to the server is the dial code with a plus followed by the typed digits,
        // for example "+880" plus "1712345678". The stored copy instead uses the name code and
        // "~~".
        String contactNumber = contact_code.getSelectedCountryCodeWithPlus() + "" + user_contact_no.getText();
        String withdrawAmount = withdrawalAmount.getText() + "";


        String bkashType = tv_finance_name.getText() + "";
        String bkashNumber = bkash_no.getText() + "";
        String payPalEmail = paypal_email.getText() + "";

        String bankName = bank_name.getText() + "";
        String accountName = bank_account_name.getText() + "";
        String accountNumber = bank_account_number.getText() + "";
        String bankAddress = bank_branch.getText() + "";
        String swiftCode = bank_swift_code.getText() + "";

        // The shared fields are checked first, and then only the fields of the checked method, so
        // details typed for another method are never required.
        if (contactCountry.isEmpty() || contactName.isEmpty() || contactAddress.isEmpty() || contactNumber.isEmpty() || withdrawAmount.isEmpty()) {
            Toast.makeText(this, "Please fill the required information to submit withdraw request!", Toast.LENGTH_SHORT).show();

        } else {
            // If no radio button is checked, paymentMode stays "", parseInt then throws, and the
            // stored mode falls back to 1.
            String paymentMode = "";

            if (radioGroup.getCheckedRadioButtonId() == R.id.radio_bkash) {
                paymentMode = "1";
                if (bkashNumber.isEmpty() || bkashType.isEmpty()) {
                    Toast.makeText(this, "Bkash information required!", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else if (radioGroup.getCheckedRadioButtonId() == R.id.radio_paypal) {
                paymentMode = "3";
                if (payPalEmail.isEmpty()) {
                    Toast.makeText(this, "Paypal email required!", Toast.LENGTH_SHORT).show();
                    return;
                }

            } else if (radioGroup.getCheckedRadioButtonId() == R.id.radio_bank) {
                paymentMode = "2";
                if (bankName.isEmpty() || accountName.isEmpty() || accountNumber.isEmpty() || bankAddress.isEmpty() || swiftCode.isEmpty()) {
                    Toast.makeText(this, "Bank information required!", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // Details for every method are saved, not only the chosen one, so switching methods
            // later still prefills what was typed before; save() below writes them all.
            defaults.setSwiftCode(swiftCode);
            defaults.setBankAddress(bankAddress);
            defaults.setAccountNumber(accountNumber);
            defaults.setAccountName(accountName);
            defaults.setBankName(bankName);
            defaults.setPayPalEmail(payPalEmail);
            defaults.setBkashNumber(bkashNumber);
            defaults.setBkashType(bkashType);
            defaults.setContactNumber(contact_code.getSelectedCountryNameCode() + "~~" + user_contact_no.getText());
            defaults.setContactCountry(contactCountry);
            defaults.setContactName(contactName);

            try {
                defaults.setPaymentMode(Integer.parseInt(paymentMode));
            } catch (Exception e) {
                defaults.setPaymentMode(1);
            }
            defaults.setBkashType(bkashType);
            defaults.save();
            String submitWithdrawAPIURL = defaults.getReferWithdrawURL();
            showProgress();
            // The callbacks need an effectively final copy, because paymentMode is reassigned
            // above.
            String finalPaymentMode = paymentMode;
            StringRequest stringRequest = new StringRequest(Request.Method.POST, submitWithdrawAPIURL,
                    response -> {
                        hideProgress();
                        Log.e("referral -", " statement - " + response);
                        try {
                            // This response is parsed as plain JSON, without the decryption used
                            // for statements. If it has no "message", the exception is only
                            // printed, and the user stays on this screen with the progress bar
                            // hidden.
                            JSONObject refer_object = new JSONObject(response);
                            String message = refer_object.getString("message");
                            // On success, the server's message is shown as a long toast before
                            // returning to the referral screen.
                            Application.getInstance().showLongToast(message);
                            goBacktoHome();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    },
                    error -> {
                        hideProgress();
                        // Any network or HTTP error shows the generic server-error toast and
                        // leaves the form filled in for another try.
                        Application.getInstance().showToast(getString(R.string.server_error));
                    }) {

                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("username", username);
                    params.put("password", password);
                    params.put("udid", udid);

                    params.put("contactCountry", contactCountry);
                    params.put("contactName", contactName);
                    params.put("contactAddress", contactAddress);
                    params.put("contactNumber", contactNumber);
                    params.put("withdrawAmount", withdrawAmount);
                    params.put("paymentMode", finalPaymentMode);

                    //Bkash fields
                    if (radioGroup.getCheckedRadioButtonId() == R.id.radio_bkash) {
                        params.put("bkashType", bkashType);
                        params.put("bkashNumber", bkashNumber);
                    }
                    //Paypal email address
                    else if (radioGroup.getCheckedRadioButtonId() == R.id.radio_paypal) {
                        params.put("payPalEmail", payPalEmail);

                    }
                    //Bank details.
                    else if (radioGroup.getCheckedRadioButtonId() == R.id.radio_bank) {
                        params.put("bankName", bankName);
                        params.put("accountName", accountName);
                        params.put("accountNumber", accountNumber);
                        params.put("bankAddress", bankAddress);
                        params.put("swiftCode", swiftCode);
                    }
                    return params;
                }

                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Content-Type", "application/x-www-form-urlencoded");
                    return params;
                }

            };
            // Add the request to the RequestQueue.
            Application.getInstance().addToRequestQueue(stringRequest);
        }

    }

    @Override
    public void attachBaseContext(Context base) {
        Context newContext;
        newContext = ViewPumpContextWrapper.wrap(base);
        super.attachBaseContext(newContext);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        goBacktoHome();
    }

    /**
     * Back always opens ReferFriendsActivity and finishes this screen, whatever screen opened it.
     */
    private void goBacktoHome() {
        Intent intent = new Intent(ReferWithDrawActivity.this, ReferFriendsActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onFinanceItemClicked(String financeId) {
        if (financeBottomSheet != null && financeBottomSheet.isVisible()) {
            financeBottomSheet.dismiss();
        }
        tv_finance_name.setText(financeId);
    }

    @Override
    public void onShareClosedListener() {
        if (financeBottomSheet != null && financeBottomSheet.isVisible()) {
            financeBottomSheet.dismiss();
        }
    }

    /**
     * While this flag is set, the withdraw button's click handler returns early; each request
     * callback clears it through hideProgress.
     */
    private void showProgress() {
        inProgress = true;
        progress_bar.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        inProgress = false;
        progress_bar.setVisibility(View.INVISIBLE);
    }
}
