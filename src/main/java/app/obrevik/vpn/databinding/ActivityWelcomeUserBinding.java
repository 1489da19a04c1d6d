/*
 * Wraps the activity_welcome_user layout so an activity gets typed, non-null references to its
 * login, logo and paging views instead of looking each one up by id. Both inflate overloads end in
 * bind. bind resolves every child in a fixed order and is the only caller of the private
 * constructor, so a returned binding never holds a null view. If a child is missing, bind throws
 * instead of returning. The layout root must be a RelativeLayout, since bind casts it to one.
 */
package app.obrevik.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.obrevik.vpn.R;

import me.relex.circleindicator.CircleIndicator3;

public final class ActivityWelcomeUserBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CardView cardViewLogin;

    @NonNull
    public final Button loginButton;

    @NonNull
    public final ConstraintLayout loginButtonLayout;

    @NonNull
    public final ImageView theMainLogo;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final CircleIndicator3 viewPagerCountDots;

    /**
     * Private, so bind is the only way to build an instance; by the time it runs, every argument
     * has passed a null check.
     */
    private ActivityWelcomeUserBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardViewLogin,
            @NonNull Button loginButton, @NonNull ConstraintLayout loginButtonLayout,
            @NonNull ImageView theMainLogo, @NonNull ViewPager2 viewPager,
            @NonNull CircleIndicator3 viewPagerCountDots) {
        this.rootView = rootView;
        this.cardViewLogin = cardViewLogin;
        this.loginButton = loginButton;
        this.loginButtonLayout = loginButtonLayout;
        this.theMainLogo = theMainLogo;
        this.viewPager = viewPager;
        this.viewPagerCountDots = viewPagerCountDots;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with a null parent and no attachment, so the root comes back
     * detached and without any container's layout params.
     */
    @NonNull
    public static ActivityWelcomeUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWelcomeUserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false for attachment, so the parent only supplies LayoutParams
        // and the view is added by hand below when requested; attachToParent true with a null
        // parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_welcome_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWelcomeUserBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the id whose
        // lookup failed, which the message below reports.
        int id;
        // Each lookup leaves the block on its first null result, and checks run in declaration
        // order. So if loginButton and viewPager are both absent, only loginButton is named.
        missingId: {
            id = R.id.cardViewLogin;
            CardView cardViewLogin = ViewBindings.findChildViewById(rootView, id);
            if (cardViewLogin == null) {
                break missingId;
            }

            id = R.id.loginButton;
            Button loginButton = ViewBindings.findChildViewById(rootView, id);
            if (loginButton == null) {
                break missingId;
            }

            id = R.id.loginButtonLayout;
            ConstraintLayout loginButtonLayout = ViewBindings.findChildViewById(rootView, id);
            if (loginButtonLayout == null) {
                break missingId;
            }

            id = R.id.theMainLogo;
            ImageView theMainLogo = ViewBindings.findChildViewById(rootView, id);
            if (theMainLogo == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.viewPagerCountDots;
            CircleIndicator3 viewPagerCountDots = ViewBindings.findChildViewById(rootView, id);
            if (viewPagerCountDots == null) {
                break missingId;
            }

            // Reached only when all six children were found; the cast throws ClassCastException if
            // the layout root is not a RelativeLayout.
            return new ActivityWelcomeUserBinding((RelativeLayout) rootView, cardViewLogin,
                    loginButton, loginButtonLayout, theMainLogo, viewPager, viewPagerCountDots);
        }
        // Reached only through a break; getResourceName turns the raw int into a readable
        // package:type/entry name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
