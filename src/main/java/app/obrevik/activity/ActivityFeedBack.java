/*
 * Shows a feedback screen with two horizontal lists, keyword chips and emoji choices, plus a
 * free-text comment box. Both lists start from built-in defaults and are replaced by keywords and
 * emoji from a server. Keyword selection lives in UserDefaults, not in the adapter: onTextPressed
 * flips entries in the stored list and pushes the whole list back to the adapter, and
 * getSelectedFeedbacks reads the same stored list at submit time. The emoji choice reaches the
 * selectedEmoji field through an adapter callback. Submitting sends whatever keywords, emoji and
 * comment are present, and every outcome ends on the TV or phone login screen.
 */
package app.obrevik.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.obrevik.adapter.FeedbackImageAdapter;
import app.obrevik.adapter.FeedbackTextAdapter;
import com.melmeza.vpnsdk.model.FeedBackEmojiModel;
import app.obrevik.model.FeedBackTextModel;
import app.obrevik.tv.TVLoginActivity;
import app.obrevik.utils.Application;
import app.obrevik.utils.StatusBarUtil;
import app.obrevik.utils.UserDefaults;
import app.obrevik.vpn.R;
import app.obrevik.vpn.databinding.ActivityFeedbackBinding;

import com.api.manager.ApiUtils;
import com.tencent.mmkv.MMKV;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityFeedBack extends AppCompatActivity implements FeedbackTextAdapter.OnTextPressedListener {

    /**
     * Filled by the emoji adapter callback set in onCreate; an empty string means no emoji was
     * chosen, and submitFeedBack treats it as absent.
     */
    public String selectedEmoji = "";
    private ActivityFeedbackBinding binding;
    private FeedbackTextAdapter feedbackTextAdapter;
    private FeedbackImageAdapter feedbackImageAdapter;
    /**
     * Set to true by showProgress and back to false by hideProgress while a submit request is
     * outstanding.
     */
    private boolean inProgress = false;

    /**
     * Builds five default emoji with only the first preselected and writes them to UserDefaults,
     * so stored state matches what the adapter first shows.
     */
    private ArrayList<FeedBackEmojiModel> getDummyEmoji() {
        ArrayList<FeedBackEmojiModel> feedBackEmojiModelArrayList = new ArrayList<>();
        feedBackEmojiModelArrayList.add(new FeedBackEmojiModel("happy", true));
        feedBackEmojiModelArrayList.add(new FeedBackEmojiModel("sad", false));
        feedBackEmojiModelArrayList.add(new FeedBackEmojiModel("expressionless", false));
        feedBackEmojiModelArrayList.add(new FeedBackEmojiModel("like", false));
        feedBackEmojiModelArrayList.add(new FeedBackEmojiModel("love", false));
        UserDefaults userDefaults = new UserDefaults(getApplicationContext());
        userDefaults.setFeedBackEmojiList(feedBackEmojiModelArrayList);
        userDefaults.save();
        return feedBackEmojiModelArrayList;

    }

    /**
     * Ten default keywords with indices 0, 4 and 7 preselected; they are persisted because
     * onTextPressed and getSelectedFeedbacks read selection from storage, not from the adapter.
     */
    private ArrayList<FeedBackTextModel> getDummyFeedBackText() {
        ArrayList<FeedBackTextModel> list = new ArrayList<>();
        list.add(new FeedBackTextModel(getString(R.string.easy_use_text), true));
        list.add(new FeedBackTextModel(getString(R.string.secure_), false));
        list.add(new FeedBackTextModel(getString(R.string.best_calling_text), false));
        list.add(new FeedBackTextModel(getString(R.string.smooth_connect_text), false));
        list.add(new FeedBackTextModel(getString(R.string.easy_connect_text), true));
        list.add(new FeedBackTextModel(getString(R.string.good_speed_text), false));
        list.add(new FeedBackTextModel(getString(R.string.need_improve_text), false));
        list.add(new FeedBackTextModel(getString(R.string.good_ui_text), true));
        list.add(new FeedBackTextModel(getString(R.string.best_support_text), false));
        list.add(new FeedBackTextModel(getString(R.string.good_text), false));
        UserDefaults userDefaults = new UserDefaults(getApplicationContext());
        userDefaults.setFeedBackTextList(list);
        userDefaults.save();
        return list;
    }

    /**
     * Concatenating with "" turns the field's text into a String; an empty box yields "", which
     * submitFeedBack counts as no comment.
     */
    private String getFeedbackTexts() {
        return binding.inputCommentHere.getText() + "";
    }

    /**
     * Requests keyword and emoji lists from the feedback-info URL held in UserDefaults, passing
     * the stored user name. Work runs on the io scheduler and results arrive on the main thread so
     * the adapters can be updated directly.
     */
    private void getFeedbacksFromApi() {
        UserDefaults userDefaults = new UserDefaults(getApplicationContext());
        MMKV mmkv = MMKV.mmkvWithID("PREFS_PRIVATE");
        // A missing MMKV entry becomes an empty user name rather than null.
        String userName = mmkv.decodeString("userName") == null ? "" : mmkv.decodeString("userName");
        String feedbackApiUrl = userDefaults.getFeedbackInfoURL();
        ApiUtils.getAPIService().getFeedbackInfo(feedbackApiUrl, userName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            JSONObject object = new JSONObject(s);
                            // A response without "feedbackKeywords" is dropped whole, even if it
                            // carries "feedbackEmoji".
                            if (!object.has("feedbackKeywords")) {
                                return;
                            }
                            // Only the keys of this object become keyword texts; their values are
                            // ignored, and order follows JSONObject key iteration.
                            JSONObject object_1 = object.optJSONObject("feedbackKeywords");

                            if (object_1 != null) {
                                ArrayList<FeedBackTextModel> array1 = new ArrayList<>();
                                Iterator<String> iterator_1 = object_1.keys();
                                while (iterator_1.hasNext()) {
                                    String key = iterator_1.next();
                                    array1.add(new FeedBackTextModel(key, false));
                                }

                                // Mirrors the defaults' preselection where the list is long
                                // enough: with 10 keys, entries 0 and 7 are selected; with 5 keys,
                                // only entry 0.
                                if (array1.size() > 0) {
                                    array1.get(0).setSelected(true);
                                }
                                if (array1.size() > 7) {
                                    array1.get(7).setSelected(true);
                                }
                                // Stored as well as displayed, so later toggles and the submit
                                // read the same list the user sees.
                                feedbackTextAdapter.addAllData(array1);
                                UserDefaults userDefaults = new UserDefaults(getApplicationContext());
                                userDefaults.setFeedBackTextList(array1);
                                userDefaults.save();
                            }

                            JSONObject object_2 = object.optJSONObject("feedbackEmoji");
                            if (object_2 != null) {
                                ArrayList<FeedBackEmojiModel> array2 = new ArrayList<>();
                                Iterator<String> iterator_2 = object_2.keys();
                                while (iterator_2.hasNext()) {
                                    String key = iterator_2.next();
                                    // Server emoji all start unselected, unlike the defaults,
                                    // where the first one is preselected.
                                    array2.add(new FeedBackEmojiModel(key, false));
                                }
                                feedbackImageAdapter.addAllData(array2);
                                UserDefaults userDefaults = new UserDefaults(getApplicationContext());
                                userDefaults.setFeedBackEmojiList(array2);
                                userDefaults.save();
                            }


                        } catch (JSONException e) {
                            // A response that is not valid JSON leaves both lists at their
                            // defaults.
                            e.printStackTrace();
                        }
                    }

                    // Network failures are ignored; the screen keeps the default lists.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Scans the stored emoji list and returns the name of the last selected entry, or "" when none
     * is selected.
     */
    private String getSelectedEmoji() {

        String selected = "";
        UserDefaults userDefaults = new UserDefaults(getApplicationContext());
        ArrayList<FeedBackEmojiModel> emojiModelArrayList = userDefaults.getFeedBackEmojiList();

        for (int i = 0; i < emojiModelArrayList.size(); i++) {
            if (emojiModelArrayList.get(i).isSelected()) {
                selected = emojiModelArrayList.get(i).getName();
            }
        }
        return selected;
    }

    /**
     * Collects the texts of selected stored keywords in list order; with none selected the array
     * is empty.
     */
    private String[] getSelectedFeedbacks() {
        ArrayList<String> selectedFeedbacks = new ArrayList<>();

        UserDefaults userDefaults = new UserDefaults(getApplicationContext());
        ArrayList<FeedBackTextModel> textModelArrayList = userDefaults.getFeedBackTextList();
        for (int i = 0; i < textModelArrayList.size(); i++) {
            if (textModelArrayList.get(i).getSelected()) {
                selectedFeedbacks.add(textModelArrayList.get(i).getText());
            }
        }

        return selectedFeedbacks.toArray(new String[selectedFeedbacks.size()]);
    }

    /**
     * Picks the TV or phone login activity and finishes this one, so the feedback screen is not
     * kept on the back stack.
     */
    private void gotoLogin() {
        Intent intent;
        if (Application.getInstance().isAndroidTVDevice()) {
            intent = new Intent(ActivityFeedBack.this, TVLoginActivity.class);
        } else {
            intent = new Intent(ActivityFeedBack.this, LoginActivity.class);
        }

        startActivity(intent);
        finish();
    }

    private void hideProgress() {
        inProgress = false;
        binding.progressBar.setVisibility(View.GONE);
    }

    /**
     * Wraps the base context with ViewPump so view inflation for this activity passes through its
     * interceptors.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Back navigation opens the same login destination as gotoLogin.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent;
        if (Application.getInstance().isAndroidTVDevice()) {
            intent = new Intent(ActivityFeedBack.this, TVLoginActivity.class);
        } else {
            intent = new Intent(ActivityFeedBack.this, LoginActivity.class);
        }

        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityFeedbackBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorBG), 0);

        findViewById(R.id.iv_back).setOnClickListener(view -> gotoLogin());

        // With a horizontal staggered grid the span count is the number of rows: 4 on phones, 2 on
        // TV.
        int SPAN_COUNT = 4;
        if (Application.getInstance().isAndroidTVDevice()) {
            SPAN_COUNT = 2;
        }
        StaggeredGridLayoutManager layoutManager1 = new StaggeredGridLayoutManager(SPAN_COUNT, StaggeredGridLayoutManager.HORIZONTAL);

        binding.rvFeedBackText.setLayoutManager(layoutManager1);
        binding.rvFeedBackText.setHasFixedSize(true);
        binding.rvFeedBackText.setClipToPadding(true);

        // The activity is passed both as context and as the OnTextPressedListener that receives
        // chip presses.
        feedbackTextAdapter = new FeedbackTextAdapter(this, getDummyFeedBackText(), this);
        // On TV the list uses stable ids and no item animator, so full-list refreshes through
        // addAllData run no change animations.
        if (Application.getInstance().isAndroidTVDevice()) {
            feedbackTextAdapter.setHasStableIds(true);
            binding.rvFeedBackText.setItemAnimator(null);
        }
        binding.rvFeedBackText.setAdapter(feedbackTextAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        binding.rvFeedbackEmoji.setLayoutManager(linearLayoutManager);
        binding.rvFeedbackEmoji.setHasFixedSize(true);
        binding.rvFeedbackEmoji.setClipToPadding(true);

        // getDummyEmoji also writes the defaults to UserDefaults before the adapter receives them.
        feedbackImageAdapter = new FeedbackImageAdapter(getDummyEmoji());

        if (Application.getInstance().isAndroidTVDevice()) {
            feedbackImageAdapter.setHasStableIds(true);
            binding.rvFeedbackEmoji.setItemAnimator(null);
        }

        binding.rvFeedbackEmoji.setAdapter(feedbackImageAdapter);
        binding.submitButton.setOnClickListener(view -> submitFeedBack());
        // Started only after both adapters exist, because onNext calls addAllData on each of them.
        getFeedbacksFromApi();

        // The adapter reports the chosen emoji name; the callback type needs a return value, so
        // null is returned. The choice is kept only in selectedEmoji, not in the stored emoji
        // list.
        feedbackImageAdapter.isItemClicked = s -> {
            selectedEmoji = s;
            return null;
        };
    }

    /**
     * Matching is by text, ignoring case, not by position, and every stored entry with that text
     * is flipped. For example, pressing an unselected "Good speed" marks it selected, saves the
     * list, and redraws the adapter from it.
     */
    @Override
    public void onTextPressed(int position, String text) {
        UserDefaults userDefaults = new UserDefaults(getApplicationContext());
        ArrayList<FeedBackTextModel> allData = userDefaults.getFeedBackTextList();

        for (int i = 0; i < allData.size(); i++) {
            if (allData.get(i).getText().equalsIgnoreCase(text)) {
                if (allData.get(i).getSelected()) {
                    allData.get(i).setSelected(false);
                } else {
                    allData.get(i).setSelected(true);
                }
            }
        }
        userDefaults.setFeedBackTextList(allData);
        userDefaults.save();
        feedbackTextAdapter.addAllData(allData);
    }

    private void showProgress() {
        inProgress = true;
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Gathers the selected keywords from storage, the emoji field and the typed comment, and posts
     * them to the submit URL held in UserDefaults.
     */
    private void submitFeedBack() {
        UserDefaults userDefaults = new UserDefaults(getApplicationContext());
        String submitFeedbackApiUrl = userDefaults.getFeedbackSubmitURL();

        MMKV mmkv = MMKV.mmkvWithID("PREFS_PRIVATE");
        String userName = mmkv.decodeString("userName") == null ? "" : mmkv.decodeString("userName");

        String[] selectedFeedbacks = getSelectedFeedbacks();
        Log.e("feedback", "selectedEmoji: " + selectedEmoji);
        String selectedComment = getFeedbackTexts();
        Log.e("feedback", "feedbackTexts: " + selectedComment);

        // The request is sent if any one of the three parts is present; with no keywords, no emoji
        // and an empty comment it goes straight to the login screen.
        if (selectedFeedbacks.length >= 1 || !selectedEmoji.equals("") || !selectedComment.equals("")) {
            showProgress();
            // The app version, a fixed "1" and the device udid from UserDefaults are sent along
            // with the feedback.
            ApiUtils.getAPIService().submitFeedback(submitFeedbackApiUrl, userName, selectedFeedbacks,
                            selectedEmoji, selectedComment, Application.getInstance().getVersion(), "1",new UserDefaults(this).getUdid())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(String s) {
                            try {
                                // only checks that the response is valid JSON
                                new JSONObject(s);

                                // Any parseable JSON counts as success; its contents are not
                                // inspected.
                                Toast.makeText(ActivityFeedBack.this, "Submitted successfully!", Toast.LENGTH_SHORT).show();
                            } catch (JSONException e1) {
                                Toast.makeText(ActivityFeedBack.this, e1.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                            }
                            // Both parse outcomes end the same way: progress hidden, then login.
                            hideProgress();
                            gotoLogin();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On a failed request the user sees the server error string and still
                            // leaves for the login screen.
                            hideProgress();
                            Toast.makeText(ActivityFeedBack.this, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                            gotoLogin();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            gotoLogin();
        }
    }
}
