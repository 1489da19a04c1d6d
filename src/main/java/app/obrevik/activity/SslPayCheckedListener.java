/*
 * Gives the pay-with dialog's pay button the red background while the watched button is checked
 * and the grey one once it is unchecked; only the drawable changes, not whether the button can be
 * clicked.
 */
package app.obrevik.activity;

import android.widget.CompoundButton;

import app.obrevik.vpn.R;
import app.obrevik.vpn.databinding.SslPaywithDialogBinding;

class SslPayCheckedListener implements CompoundButton.OnCheckedChangeListener {

    private final SslPaywithDialogBinding binding;

    public SslPayCheckedListener(SslPaywithDialogBinding binding) {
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
