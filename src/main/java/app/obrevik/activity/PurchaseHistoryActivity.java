/*
 * Fetches the user's purchase history from a URL held in UserDefaults and lists it in a
 * RecyclerView. onCreate builds the adapter on an empty list and then calls getPurchaseList. That
 * method sends the stored credentials and a device id through the ApiUtils Rx service on an IO
 * thread and handles the reply on the main thread. Each record becomes a StatementModel that is
 * appended to the shared list and pushed to the adapter. The progress bar is shown before the
 * request and hidden once a reply has been handled or the request fails.
 */
package app.obrevik.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.obrevik.adapter.PurchaseHistoryAdapter;
import app.obrevik.model.StatementModel;
import com.melmeza.vpnsdk.util.HTTPGenerator;
import app.obrevik.utils.StatusBarUtil;
import app.obrevik.utils.UserDefaults;
import app.obrevik.vpn.R;
import app.obrevik.vpn.databinding.ActivityPurchaseHistoryBinding;

import com.api.manager.ApiUtils;
import com.tencent.mmkv.MMKV;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseHistoryActivity extends AppCompatActivity {
    private ActivityPurchaseHistoryBinding binding;
    public PurchaseHistoryAdapter adapter;
    private ArrayList<StatementModel> statementList;
    private UserDefaults userDefaults;


    /**
     * Wraps the base context with ViewPump so that layouts inflated by this activity go through
     * its inflation hooks.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPurchaseHistoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorBG), 0);
        userDefaults = new UserDefaults(getApplicationContext());
        // The adapter receives this same list instance, and getPurchaseList later appends records
        // to it.
        statementList = new ArrayList<>();
        LinearLayoutManager linearLayoutManagerPlan = new LinearLayoutManager(this);
        binding.rvHistory.setLayoutManager(linearLayoutManagerPlan);
        binding.rvHistory.setHasFixedSize(true);
        binding.rvHistory.setClipToPadding(true);
        adapter = new PurchaseHistoryAdapter(this, statementList);
        binding.rvHistory.setAdapter(adapter);
        binding.llBack.setOnClickListener(this::onBackClicked);
        getPurchaseList(userDefaults.getPurchaseHistoryUrl());
    }


    /**
     * this method fetches the purchase history and shows it in the list
     * @param url base purchase history url
     */
    private void getPurchaseList(String url){
        MMKV sp = MMKV.mmkvWithID("PREFS_PRIVATE");
        // Missing credentials are sent as empty strings rather than null.
        String username = sp.decodeString("userName")==null?"":sp.decodeString("userName");
        String password = sp.decodeString("password")==null?"":sp.decodeString("password");
        showProgress();
        // subscribeOn moves the request onto the IO scheduler, and observeOn delivers the
        // callbacks on the main thread so they can update views.
        ApiUtils.getAPIService().getPurchaseHistory(url,username,password,new HTTPGenerator().getUdId(this),"1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String response) {
                        // An empty reply shows nothing and only hides the progress bar.
                        if (!response.equalsIgnoreCase("")){
                            try {
                                JSONObject object = new JSONObject(response);
                                // getString throws a JSONException when "response_code" is absent,
                                // and the catch below handles it.
                                String responseCode = object.getString("response_code");
                                object.optInt("status_code");
                                 // Only the code "1" fills the list. Any other code shows no
                                 // records and leaves the empty label unchanged.
                                 if (responseCode.equals("1")){
                                     JSONArray jsonArray = object.optJSONArray("data");
                                     if(jsonArray != null) {
                                         for (int i = 0; i < jsonArray.length(); i++) {
                                             // optJSONObject returns null for an entry that is not
                                             // an object, and such entries are skipped. Missing
                                             // fields become "" through optString.
                                             JSONObject jsonObject = jsonArray.optJSONObject(i);
                                             if (jsonObject != null) {
                                                 String paymentMode = jsonObject.optString("gate_way");
                                                 String transactionId = jsonObject.optString("tnx_id");
                                                 String date = jsonObject.optString("tnx_date");
                                                 String amount = jsonObject.optString("amount");
                                                 String title = jsonObject.optString("plan_name");
                                                 StatementModel statementModel = new StatementModel();
                                                 statementModel.transaction_id = transactionId;
                                                 statementModel.amount = amount;
                                                 statementModel.transaction_date = date;
                                                 // Every record gets the fixed status "Purchased",
                                                 // because the reply carries no status field.
                                                 statementModel.status = "Purchased";
                                                 statementModel.title = title;
                                                 statementModel.paymentType = paymentMode;
                                                 statementList.add(statementModel);
                                             }
                                         }

                                         // The adapter receives the same list it was built with,
                                         // now filled with records.
                                         adapter.setData(statementList);
                                         hideProgress();

                                         // The empty label appears only when a "data" array is
                                         // present but yields no records. For example, "data": []
                                         // with response code "1" shows the label.
                                         if (statementList.size() > 0) {
                                             binding.tvEmptyHistory.setVisibility(View.GONE);
                                         } else {
                                             binding.tvEmptyHistory.setVisibility(View.VISIBLE);
                                         }
                                     }
                                }
                                // This line runs after every parsed reply, including codes other
                                // than "1". Calling it again after the one above only sets
                                // INVISIBLE a second time.
                                hideProgress();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                hideProgress();
                            }
                        }else {
                            hideProgress();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or HTTP failure hides the progress bar and shows a short
                        // server error toast, and the list stays as it was.
                        hideProgress();
                        Toast.makeText(PurchaseHistoryActivity.this, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * this method back to the parent activity after clicking on the back button
     */

    private void onBackClicked(View view) {
        goBacktoHome();
    }

    /**
     * this method back to the parent activity
     */

    private void goBacktoHome(){
        finish();
    }

    /**
     * this method shows the progress bar while waiting for the api response.
     */

    private void showProgress(){
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * this method hides the progress bar.
     */

    private void hideProgress(){
        // INVISIBLE keeps the space of the progress bar in the layout instead of collapsing it.
        binding.progressBar.setVisibility(View.INVISIBLE);
    }


}
