/*
 * Gives the payment dialog's pay button the red background while the watched button is checked and
 * the grey one once it is unchecked; only the background drawable changes, not whether the pay
 * button accepts clicks.
 */
package app.obrevik.activity;

import android.widget.CompoundButton;

import app.obrevik.vpn.R;
import app.obrevik.vpn.databinding.DialogPaymentMethodBinding;

class PaymentMethodCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final DialogPaymentMethodBinding binding;

    public PaymentMethodCheckedListener(DialogPaymentMethodBinding binding) {
        this.binding = binding;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

        if (b)
            binding.payBtn.setBackgroundResource(R.drawable.rectangle_red_button);
        else
            binding.payBtn.setBackgroundResource(R.drawable.rectangle_grey_button);
    }
}
