/*
 * A no-argument callback whose stored case index picks one navigation step on the shared
 * controller. It either pushes a named route, pushes signup or the main graph depending on login
 * state, or pops the back stack. Many UI actions can share this one class, each built with its own
 * index.
 */
package alnolia;

import com.melmeza.vpnsdk.MelmezaSDK;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NavigationAction implements Function0 {
    /**
     * Fixed at construction. Values outside 0 to 26 fall to the default branch and pop the back
     * stack.
     */
    public final int caseIndex;
    public final AppNavController navigator;

    public NavigationAction(AppNavController navController, int i) {
        this.caseIndex = i;
        this.navigator = navController;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                // A stored login sends the user to main_graph. Otherwise signup_screen is added
                // with NavOptionsAction(11).
                if (MelmezaSDK.getLocalStorage().isLoggedIn()) {
                    NavControllerBase navController = this.navigator;
                    NavControllerBase.navigateTo(navController, "main_graph");
                    return Unit.INSTANCE;
                }
                this.navigator.addDestination("signup_screen", new NavOptionsAction(11));
                return Unit.INSTANCE;
            case 1:
                return this.navigator.popBackStack();
            case 2:
                return this.navigator.popBackStack();
            case 3:
                // The destination is whatever string randomString(0, 7, null, null) returns, not a
                // fixed route name. Case 15 does the same.
                String strRandomString = StringUtils.randomString(0, 7, null, null);
                NavControllerBase.navigateTo(this.navigator, strRandomString);
                return Unit.INSTANCE;
            case 4:
                NavControllerBase.navigateTo(this.navigator, "faq_screen");
                return Unit.INSTANCE;
            case 5:
                NavControllerBase.navigateTo(this.navigator, "notification_screen");
                return Unit.INSTANCE;
            case 6:
                return this.navigator.popBackStack();
            case 7:
                this.navigator.popBackStack();
                return Unit.INSTANCE;
            case 8:
                NavControllerBase.navigateTo(this.navigator, "contact_support_screen");
                return Unit.INSTANCE;
            case 9:
                this.navigator.popBackStack();
                return Unit.INSTANCE;
            case 10:
                this.navigator.popBackStack();
                return Unit.INSTANCE;
            case 11:
                return this.navigator.popBackStack();
            case 12:
                return this.navigator.popBackStack();
            case 13:
                NavControllerBase.navigateTo(this.navigator, "forgot_password_screen");
                return Unit.INSTANCE;
            case 14:
                this.navigator.popBackStack();
                return Unit.INSTANCE;
            case 15:
                String strRandomString2 = StringUtils.randomString(0, 7, null, null);
                NavControllerBase.navigateTo(this.navigator, strRandomString2);
                return Unit.INSTANCE;
            case 16:
                return this.navigator.popBackStack();
            case 17:
                NavControllerBase.navigateTo(this.navigator, "link_tv_qr");
                return Unit.INSTANCE;
            case 18:
                // Same route as case 8. Cases 24 and 26 likewise both open
                // paywall_screen_fullview.
                NavControllerBase.navigateTo(this.navigator, "contact_support_screen");
                return Unit.INSTANCE;
            case 19:
                this.navigator.popBackStack();
                return Unit.INSTANCE;
            case 20:
                return this.navigator.popBackStack();
            case 21:
                return this.navigator.popBackStack();
            case 22:
                return this.navigator.popBackStack();
            case 23:
                NavControllerBase.navigateTo(this.navigator, "special_server_list_screen");
                return Unit.INSTANCE;
            case 24:
                NavControllerBase.navigateTo(this.navigator, "paywall_screen_fullview");
                return Unit.INSTANCE;
            case 25:
                this.navigator.popBackStack();
                return Unit.INSTANCE;
            case 26:
                NavControllerBase.navigateTo(this.navigator, "paywall_screen_fullview");
                return Unit.INSTANCE;
            default:
                this.navigator.popBackStack();
                return Unit.INSTANCE;
        }
    }
}
