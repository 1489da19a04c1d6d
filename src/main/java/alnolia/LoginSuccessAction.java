/*
 * Acts as a no-argument callback that logs a fixed debug message and then writes token into
 * viewModel.uiState through UiStateCopier.copyWith. The kind field, fixed at construction, picks
 * one of two copyWith argument layouts. The layouts differ in which slots get the token, an empty
 * string and true flags, and in the trailing int.
 */
package alnolia;

import android.util.Log;

import app.obrevik.vpn.presentation.screens.main.redeem.RedeemViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LoginSuccessAction implements Function0 {

    public final int kind;
    public final String token;
    public final RedeemViewModel viewModel;

    public LoginSuccessAction(String str, RedeemViewModel redeemViewModel, int i) {
        kind = i;
        token = str;
        viewModel = redeemViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object value;
        Object value2;
        // Only kind 0 takes the first layout; every other value, not just 1, falls to the default.
        switch (kind) {
            case 0:
                {
                    String loginToken = token;
                    Log.d("RedeemViewModel", "onLoginSuccess");
                    kotlinx.coroutines.flow.t state = viewModel.uiState;
                    // Reads the current value, builds the copy from it, and repeats while state.i
                    // returns false for that pair, so each attempt rebuilds the copy from a fresh
                    // read.
                    do {
                        value = state.getValue();
                    } while (!state.i(value, UiStateCopier.copyWith((UiStateCopier) value, "", null, false, true, loginToken, null, null, false, null, false, false, null, null, null, 16354)));
                    return Unit.a;
                }
            default:
                {
                    String loginToken = token;
                    Log.d("RedeemViewModel", "onLoginSuccess");
                    kotlinx.coroutines.flow.t state = viewModel.uiState;
                    // Same retry loop as kind 0, with the token in a later argument slot.
                    do {
                        value2 = state.getValue();
                    } while (!state.i(value2, UiStateCopier.copyWith((UiStateCopier) value2, null, null, false, false, null, null, null, false, "", false, true, loginToken, null, null, 12543)));
                    return Unit.a;
                }
        }
    }
}
