/*
 * Shows the user's referral statement history. The list starts empty; onCreate then posts the
 * stored username to a statement URL read from UserDefaults. The response is decrypted through
 * Application, its "statements" array is turned into StatementModel rows, and those rows are
 * appended to the adapter. A progress bar and the inProgress flag cover the request, and back
 * navigation always opens ReferFriendsActivity.
 */
package app.obrevik.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.obrevik.adapter.StatementsAdapter;
import app.obrevik.model.StatementModel;
import app.obrevik.utils.Application;
import app.obrevik.utils.StatusBarUtil;
import app.obrevik.utils.UserDefaults;
import app.obrevik.vpn.R;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReferHistoryActivity extends AppCompatActivity implements StatementsAdapter.itemCLickListener {
    public LinearLayout ll_back;
    public RecyclerView rvStatements;
    public StatementsAdapter statementsAdapter;
    ArrayList<StatementModel> statements = new ArrayList<>();
    public boolean inProgress = false;
    public ProgressBar progress_bar;


    @Override
    public void attachBaseContext(Context base) {
        Context newContext;
        newContext = ViewPumpContextWrapper.wrap(base);
        super.attachBaseContext(newContext);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_history);
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(ReferHistoryActivity.this, getResources().getColor(R.color.colorBG), 0);

        ll_back = findViewById(R.id.ll_back);
        rvStatements = findViewById(R.id.rvStatements);
        // The progress bar id comes from the Facebook SDK's R class, so the layout needs a view
        // with that id, or showProgress gets a null view.
        progress_bar = findViewById(com.facebook.R.id.progress_bar);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvStatements.setLayoutManager(linearLayoutManager);
        rvStatements.setHasFixedSize(true);
        rvStatements.setClipToPadding(true);
        // The adapter starts with an empty list; rows arrive only later, through addData in the
        // request callback.
        statementsAdapter = new StatementsAdapter(this, addDummyStatements(), this);
        rvStatements.setAdapter(statementsAdapter);
        ll_back.setOnClickListener(v -> {
            goBacktoHome();
        });

        UserDefaults defaults = new UserDefaults(getApplicationContext());
        String statementAPIURL = defaults.getReferStatementURL();
        String userName = defaults.getUserName();
        // The request starts as soon as the screen is created, and it runs again each time the
        // activity is recreated.
        getStatementsAPI(statementAPIURL, userName);
    }

    /**
     * Sends one POST whose form body holds only the username; the success and error callbacks both
     * hide the progress bar before doing anything else.
     */
    private void getStatementsAPI(String statementAPIURL, String userName) {
        showProgress();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, statementAPIURL,
                response -> {
                    hideProgress();
                    try {
                        // The raw body is decrypted before JSON parsing. A missing "statements"
                        // key or malformed JSON throws JSONException, which is only printed, so
                        // the list stays as it was.
                        JSONObject mainObject = new JSONObject(Application.getInstance().getDecryptedResponse(response));
                        JSONArray statementsArray = mainObject.getJSONArray("statements");
                        ArrayList<StatementModel> statementModels = new ArrayList<>();
                        // An empty array skips addData entirely, leaving the adapter unchanged.
                        if (statementsArray.length() > 0) {
                            for (int i = 0; i < statementsArray.length(); i++) {
                                JSONObject serverObject = statementsArray.getJSONObject(i);
                                // optString returns an empty string for a missing field, so an
                                // incomplete entry still becomes a row instead of aborting the
                                // parse.
                                String transaction_id = serverObject.optString("transaction_id");
                                String amount = serverObject.optString("amount");
                                String transaction_date = serverObject.optString("transaction_date");
                                String status = serverObject.optString("status");
                                StatementModel statementModel = new StatementModel(transaction_id, amount, transaction_date, status);
                                statementModels.add(statementModel);
                            }
                            statementsAdapter.addData(statementModels);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                },
                error -> {
                    // Any network or HTTP error gets the same generic server-error toast; the list
                    // is left unchanged.
                    hideProgress();
                    Application.getInstance().showToast(getString(R.string.server_error));
                }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("username", userName);
                return params;
            }
        };
        // Add the request to the RequestQueue.
        Application.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Returns a new empty list for the adapter's initial data.
     */
    private ArrayList<StatementModel> addDummyStatements() {
        ArrayList<StatementModel> connectModelArrayList = new ArrayList<StatementModel>();
        return connectModelArrayList;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        goBacktoHome();
    }

    @Override
    public void onItemClicked(StatementModel model) {

    }

    /**
     * Back always opens ReferFriendsActivity and finishes this screen, whatever screen opened it.
     */
    private void goBacktoHome() {
        Intent intent = new Intent(ReferHistoryActivity.this, ReferFriendsActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * The flag and the spinner change together; hideProgress uses INVISIBLE, so the bar keeps its
     * layout space.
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
