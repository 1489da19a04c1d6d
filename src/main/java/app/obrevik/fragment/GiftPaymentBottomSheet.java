/*
 * Shows a payment-method bottom sheet and reports the user's choice to the host activity through
 * GiftSheetListener. onAttach takes the host as both context and listener, onCreateView wires the
 * buttons of the bound layout, and onDetach clears the listener so later clicks reach no one. The
 * googlePay button reports "stripe" at once. The sslPay button only reveals a second panel, whose
 * pay button reports "ssl" once the agreement checkbox is ticked, and whose three text links open
 * HTMLActivity pages.
 */
package app.obrevik.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.obrevik.activity.HTMLActivity;
import app.obrevik.vpn.R;
import app.obrevik.vpn.databinding.DialogPaymentMethodBinding;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class GiftPaymentBottomSheet extends BottomSheetDialogFragment {
    /**
     * Set by the one-argument constructor and overwritten in onAttach, so once the sheet is
     * attached it always holds the host; it backs the intents and the toast.
     */
    private Context context;


    private GiftSheetListener listener;

    /**
     * The framework needs a no-argument constructor to recreate the fragment, and in that case
     * context is filled only by onAttach.
     */
    public GiftPaymentBottomSheet() {
    }

    public GiftPaymentBottomSheet(Context context) {
        this.context = context;
    }


    /**
     * Only ever makes the panel visible; handleStripePayment is the one place that hides it again.
     */
    private static void showSslDialog(DialogPaymentMethodBinding bindView, View view) {
        bindView.sslPayDialog.setVisibility(View.VISIBLE);
    }

    /**
     * The three page launchers share the page extra "ssl" and differ only in the integer value
     * extra.
     */
    private void launchTermsPage(View view) {
        Intent intent = new Intent(context, HTMLActivity.class);
        intent.putExtra("value", 1003);
        intent.putExtra("page", "ssl");
        startActivity(intent);
    }

    private void launchPrivacyPage(View view) {
        Intent intent = new Intent(context, HTMLActivity.class);
        intent.putExtra("value", 1001);
        intent.putExtra("page", "ssl");
        startActivity(intent);
    }

    private void launchRefundPage(View view) {
        Intent intent = new Intent(context, HTMLActivity.class);
        intent.putExtra("value", 1004);
        intent.putExtra("page", "ssl");
        startActivity(intent);
    }


    /**
     * The checkbox is the gate here; when it is unticked the sheet stays open and shows a toast,
     * and nothing is reported.
     */
    private void handleSslPayment(DialogPaymentMethodBinding bindView, View view) {

        if(bindView.agreeCB.isChecked()) {
            if(listener != null) {
                listener.onFinanceItemClicked("ssl");
            }
            dismiss();
        } else {
            Toast.makeText(context, "You should agree with the policy agreement!", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Hides the panel, reports the choice and dismisses; the dismiss happens even when no listener
     * is attached.
     */
    private void handleStripePayment(DialogPaymentMethodBinding bindView, View view) {
        bindView.sslPayDialog.setVisibility(View.GONE);
        if (listener != null) {
            listener.onFinanceItemClicked("stripe");
        }

        dismiss();
    }
    public interface GiftSheetListener {
        void onFinanceItemClicked(String via);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // The host must implement GiftSheetListener, or this cast throws ClassCastException.
        listener = (GiftSheetListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate because it has to be in place before onCreateDialog builds
        // the dialog.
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
        // Inflates with the fragment's own inflater and leaves the view unattached, ignoring the
        // passed container.
        DialogPaymentMethodBinding bindView = DialogPaymentMethodBinding.inflate(getLayoutInflater());
        bindView.shapeTop.setVisibility(View.VISIBLE);
        bindView.inAppLogo.setImageResource(R.drawable.ic_stripe);
        bindView.inAppTitle.setText("Stripe payment");
        bindView.rootView.setBackgroundResource(R.drawable.settings_bottom_background);

        bindView.googlePay.setOnClickListener(view -> handleStripePayment(bindView, view));
        bindView.sslPay.setOnClickListener(view -> showSslDialog(bindView, view));
        // Only swaps the pay button background; the pay click still reads the checkbox itself in
        // handleSslPayment.
        bindView.agreeCB.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                bindView.payBtn.setBackgroundResource(R.drawable.rectangle_red_button);
            } else {
                bindView.payBtn.setBackgroundResource(R.drawable.rectangle_grey_button);
            }
        });

        bindView.payBtn.setOnClickListener(view -> handleSslPayment(bindView, view));
        bindView.termsTvBtn.setOnClickListener(view -> launchTermsPage(view));
        bindView.privacyTvBtn.setOnClickListener(view -> launchPrivacyPage(view));
        bindView.refundTvBtn.setOnClickListener(view -> launchRefundPage(view));

        return bindView.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Sets the layout params back as they were read, so the height comes from the layout, then
     * opens the sheet half expanded.
     */
    private void setupFullHeight(BottomSheetDialog dialog) {
        FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior from = BottomSheetBehavior.from(bottomSheet);
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
        bottomSheet.setLayoutParams(layoutParams);
        from.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);

    }


}
