/*
 * Shows a bottom sheet with three payment rows and a cancel row, and reports taps to the host
 * through SheetListener. onAttach casts the host context to SheetListener, and onDetach clears it.
 * While the listener is set, each payment row passes a fixed provider name and the cancel row
 * sends the close event. onCreateDialog hooks the dialog's show event so setupFullHeight can open
 * the sheet half expanded once its container exists.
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
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import app.obrevik.vpn.R;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class FinanceBottomFragment extends BottomSheetDialogFragment{
    /**
     * Row views found in onCreateView; they are used only to attach click handlers.
     */
    private RelativeLayout rl_cancel, rl_bkash, rl_nagad, rl_rocket;
    public FinanceBottomFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before onCreateDialog builds the dialog, for the sheet theme
        // to apply.
        setStyle(STYLE_NORMAL, R.style.SheetDialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The design_bottom_sheet container is only looked up once the dialog is shown, so sizing
        // waits for the show event.
        dialog.setOnShowListener(dialog1 -> {
            BottomSheetDialog d = (BottomSheetDialog) dialog1;
            setupFullHeight(d);
        });
        return dialog;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_custom_finance, container, false);
        rl_bkash = view.findViewById(R.id.rl_bkash);
        rl_rocket = view.findViewById(R.id.rl_rocket);
        rl_nagad = view.findViewById(R.id.rl_nagad);
        rl_cancel = view.findViewById(R.id.rl_cancel);

        rl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check drops taps that arrive after onDetach has cleared the listener.
                if(listener!=null)
                    listener.onShareClosedListener();
            }
        });

        rl_bkash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each payment row passes a fixed name string, and the host tells the rows apart
                // by that value.
                if(listener!=null)
                    listener.onFinanceItemClicked("bKash");
            }
        });

        rl_rocket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null)
                    listener.onFinanceItemClicked("Rocket");
            }
        });

        rl_nagad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null)
                    listener.onFinanceItemClicked("Nagad");
            }
        });


        return view;
    }

    /**
     * Casts the context to Activity, so it must be called while the fragment is attached.
     */
    private int getWindowHeight() {
        // Height of the current display in pixels
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * Finds the container the Material bottom sheet wraps the content in and sets its behavior to
     * STATE_HALF_EXPANDED.
     */
    private void setupFullHeight(BottomSheetDialog d) {
        FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();

        // The height is measured but the layout params are left unchanged
        getWindowHeight();
        bottomSheet.setLayoutParams(layoutParams);
        behavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host context must implement SheetListener, or this cast throws ClassCastException.
        listener = (SheetListener) context;
    }

    private FinanceBottomFragment.SheetListener listener;

    /**
     * onShareClosedListener fires for the cancel row and onFinanceItemClicked for each payment
     * row.
     */
    public interface SheetListener {
        void onShareClosedListener();
        void onFinanceItemClicked(String name);
    }
}
