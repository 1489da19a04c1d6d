/*
 * Shows a bottom sheet with a horizontal list of share targets and forwards the picked item, or a
 * cancel tap, to the host activity. The items arrive as a JSON array in the "DialogItem" argument.
 * handleIntents parses them with Gson and appends them to the adapter that onCreateView creates
 * empty, so the arguments must be set before the view is built. The adapter calls onItemClicked,
 * which passes the item to SheetListener with via 1; onAttach and onDetach mark the span in which
 * the listener is set. A PagerSnapHelper and a DotsIndicatorDecoration sit on the list.
 */
package app.obrevik.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.obrevik.adapter.ShareBottomSheetAdapter;
import app.obrevik.model.DialogItem;
import app.obrevik.utils.DotsIndicatorDecoration;
import app.obrevik.vpn.R;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ShareBottomFragment extends BottomSheetDialogFragment implements ShareBottomSheetAdapter.itemClickListener {

    private LinearLayout ll_cancel;
    private RecyclerView rv_share;
    private SheetListener listener;
    public interface SheetListener {
        void onShareItemClicked(DialogItem item, int via);
        void onShareClosedListener();
    }

    private ArrayList<DialogItem> allItems = new ArrayList<>();
    /**
     * Created in onCreateView, and handleIntents relies on it, so parsing can only run after the
     * view is created.
     */
    private ShareBottomSheetAdapter adapter;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must implement SheetListener, or this cast throws ClassCastException.
        listener = (SheetListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.SheetDialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Sizing waits for the show event because the sheet container is looked up inside the
        // shown dialog.
        dialog.setOnShowListener(dialog1 -> {
            BottomSheetDialog d = (BottomSheetDialog) dialog1;
            setupFullHeight(d);

        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_custom_share_intent, container, false);


        rv_share = v.findViewById(R.id.rv_share);
        ll_cancel = v.findViewById(R.id.ll_cancel);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rv_share.setLayoutManager(layoutManager);
        // Tells the RecyclerView that changes to its content do not change its own size, so it can
        // skip a layout pass.
        rv_share.setHasFixedSize(true);
        rv_share.setClipToPadding(true);

        adapter = new ShareBottomSheetAdapter(getActivity(), new ArrayList<>(), this);
        rv_share.setAdapter(adapter);


        // Sizes are read in pixels; the second decoration argument is four times the radius, for
        // example a radius of 5 px gives 20.
        final int radius = getActivity().getResources().getDimensionPixelSize(R.dimen.radius);
        final int dotsHeight = getActivity().getResources().getDimensionPixelSize(R.dimen.dots_height);
        final int color = ContextCompat.getColor(getActivity(), R.color.colorListBorder);
        final int dotColor = ContextCompat.getColor(getActivity(), R.color.teal_200);
        rv_share.addItemDecoration(new DotsIndicatorDecoration(radius, radius * 4, dotsHeight, color, dotColor));
        // Makes a fling settle on a single item, like a page, instead of stopping between items.
        new PagerSnapHelper().attachToRecyclerView(rv_share);
        // The cancel row does not dismiss the sheet itself; it only notifies the host.
        ll_cancel.setOnClickListener(view -> {
            if(listener != null) {
                listener.onShareClosedListener();
            }
        });

        // Called last so the adapter is already attached when the parsed items are added.
        handleIntents();
        return v;
    }


    /**
     * Without arguments nothing is added and the list stays empty.
     */
    private  void handleIntents() {
        Bundle myBundle = this.getArguments();
        if (myBundle != null) {
            Gson gson = new Gson();
            ArrayList<DialogItem> musicFiles = new ArrayList<>();
            Type type = new TypeToken<ArrayList<DialogItem>>() {
            }.getType();
            musicFiles = gson.fromJson(myBundle.getString("DialogItem"), type);
            // An empty JSON array leaves the adapter untouched.
            if (musicFiles.size() > 0) {
                adapter.addData(musicFiles);
            }
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Sets the layout params back as they were read, then opens the sheet half expanded;
     * windowHeight is computed but does not affect the params.
     */
    private void setupFullHeight(BottomSheetDialog dialog) {
        FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior from = BottomSheetBehavior.from(bottomSheet);
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
        int windowHeight = getWindowHeight();
        bottomSheet.setLayoutParams(layoutParams);
        from.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);

    }


    /**
     * Needs an Activity as the context, because of the cast, so it only works while the fragment
     * is attached to one.
     */
    private int getWindowHeight() {
        // Height of the display in pixels
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    @Override
    public void onItemClicked(DialogItem item) {
        if(listener != null) {
            listener.onShareItemClicked(item, 1);
        }
    }
}
