/*
 * Holds typed references to the views of the activity_pricing_with_addons layout, so callers avoid
 * repeated findViewById lookups. The inflate overloads build the view tree from that layout and
 * pass its root to bind. bind looks up each view by id and stops at the first required one that is
 * absent, reporting it by resource name; otherwise it builds the instance through the constructor.
 * Every field is final and set once, so a binding reflects only the tree it was bound to and must
 * be rebuilt for a new tree. Only nestedScrollView may be null.
 */
package app.obrevik.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.obrevik.vpn.R;

/**
 * The public constructor stores its arguments without checks; inflate and bind are the paths that
 * verify each required view exists before an instance is made.
 */
public final class ActivityPricingWithAddonsBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind obtains it by casting the view it was given, so that view must be
   * a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView cardConfirmPlan;

  @NonNull
  public final View dividerDiscount;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final RelativeLayout inAppPurchaseWarinnf;

  @NonNull
  public final LinearLayout inAppPurchaseWarning;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final AppCompatSpinner monthTextSpinner;

  /**
   * The only nullable field: bind looks it up without a check, so a layout lacking this id still
   * binds and leaves it null, and callers must test it before use.
   */
  @Nullable
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView radioIcon;

  @NonNull
  public final RecyclerView rvAddonList;

  @NonNull
  public final CardView spinnerCard;

  @NonNull
  public final ImageView spinnerIcon;

  @NonNull
  public final View summationUnderLine;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final RelativeLayout totalDiscount;

  @NonNull
  public final TextView totalPayableAmount;

  @NonNull
  public final TextView totalSummed;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvDiscountAmount;

  @NonNull
  public final TextView tvExchangeText;

  @NonNull
  public final TextView tvPlanPrice;

  @NonNull
  public final TextView tvTotalPayable;

  @NonNull
  public final TextView yourselectedplanText;

  /**
   * Assigns each argument to the field of the same name; since many parameters share a type
   * (eleven are TextView-typed), swapping two here would still compile but mislabel the views.
   */
  public ActivityPricingWithAddonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardConfirmPlan, @NonNull View dividerDiscount,
      @NonNull Guideline guideline1, @NonNull RelativeLayout inAppPurchaseWarinnf,
      @NonNull LinearLayout inAppPurchaseWarning, @NonNull LinearLayout llBack,
      @NonNull AppCompatSpinner monthTextSpinner, @Nullable NestedScrollView nestedScrollView,
      @NonNull ProgressBar progressBar, @NonNull ImageView radioIcon,
      @NonNull RecyclerView rvAddonList, @NonNull CardView spinnerCard,
      @NonNull ImageView spinnerIcon, @NonNull View summationUnderLine,
      @NonNull RelativeLayout toolbar, @NonNull RelativeLayout totalDiscount,
      @NonNull TextView totalPayableAmount, @NonNull TextView totalSummed,
      @NonNull TextView totalText, @NonNull TextView tvDiscount, @NonNull TextView tvDiscountAmount,
      @NonNull TextView tvExchangeText, @NonNull TextView tvPlanPrice,
      @NonNull TextView tvTotalPayable, @NonNull TextView yourselectedplanText) {
    this.rootView = rootView;
    this.cardConfirmPlan = cardConfirmPlan;
    this.dividerDiscount = dividerDiscount;
    this.guideline1 = guideline1;
    this.inAppPurchaseWarinnf = inAppPurchaseWarinnf;
    this.inAppPurchaseWarning = inAppPurchaseWarning;
    this.llBack = llBack;
    this.monthTextSpinner = monthTextSpinner;
    this.nestedScrollView = nestedScrollView;
    this.progressBar = progressBar;
    this.radioIcon = radioIcon;
    this.rvAddonList = rvAddonList;
    this.spinnerCard = spinnerCard;
    this.spinnerIcon = spinnerIcon;
    this.summationUnderLine = summationUnderLine;
    this.toolbar = toolbar;
    this.totalDiscount = totalDiscount;
    this.totalPayableAmount = totalPayableAmount;
    this.totalSummed = totalSummed;
    this.totalText = totalText;
    this.tvDiscount = tvDiscount;
    this.tvDiscountAmount = tvDiscountAmount;
    this.tvExchangeText = tvExchangeText;
    this.tvPlanPrice = tvPlanPrice;
    this.tvTotalPayable = tvTotalPayable;
    this.yourselectedplanText = yourselectedplanText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPricingWithAddonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToParent false and the root is then added by hand
   * when asked, so bind sees the same root either way while parent still supplies layout params.
   * Passing true with a null parent fails at addView, so true requires a parent.
   */
  @NonNull
  public static ActivityPricingWithAddonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pricing_with_addons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the required views in the order listed, so on a layout missing several ids only the
   * first one checked is reported.
   */
  @NonNull
  public static ActivityPricingWithAddonsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is reassigned before each lookup, so at any break it holds exactly the id that failed;
    // the block can only be left through a break, because its last statement returns.
    missingId: {
      // For example, if cardConfirmPlan is found but dividerDiscount is not, id equals
      // R.id.dividerDiscount at the break and the exception names that id.
      id = R.id.cardConfirmPlan;
      CardView cardConfirmPlan = rootView.findViewById(id);
      if (cardConfirmPlan == null) {
        break missingId;
      }

      id = R.id.dividerDiscount;
      View dividerDiscount = rootView.findViewById(id);
      if (dividerDiscount == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = rootView.findViewById(id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.inAppPurchaseWarinnf;
      RelativeLayout inAppPurchaseWarinnf = rootView.findViewById(id);
      if (inAppPurchaseWarinnf == null) {
        break missingId;
      }

      id = R.id.inAppPurchaseWarning;
      LinearLayout inAppPurchaseWarning = rootView.findViewById(id);
      if (inAppPurchaseWarning == null) {
        break missingId;
      }

      // Field names drop the underscores of the ids (ll_back becomes llBack), so searching the
      // layout for a view needs the id as written in R.id, not the field name.
      id = R.id.ll_back;
      LinearLayout llBack = rootView.findViewById(id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.monthTextSpinner;
      AppCompatSpinner monthTextSpinner = rootView.findViewById(id);
      if (monthTextSpinner == null) {
        break missingId;
      }

      // Looked up without assigning id or checking for null, so this view can never cause the
      // exception, and id keeps monthTextSpinner's value until the next step reassigns it.
      NestedScrollView nestedScrollView = rootView.findViewById(R.id.nestedScrollView);
      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.radio_icon;
      ImageView radioIcon = rootView.findViewById(id);
      if (radioIcon == null) {
        break missingId;
      }

      id = R.id.rvAddonList;
      RecyclerView rvAddonList = rootView.findViewById(id);
      if (rvAddonList == null) {
        break missingId;
      }

      id = R.id.spinnerCard;
      CardView spinnerCard = rootView.findViewById(id);
      if (spinnerCard == null) {
        break missingId;
      }

      id = R.id.spinner_icon;
      ImageView spinnerIcon = rootView.findViewById(id);
      if (spinnerIcon == null) {
        break missingId;
      }

      id = R.id.summationUnderLine;
      View summationUnderLine = rootView.findViewById(id);
      if (summationUnderLine == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.totalDiscount;
      RelativeLayout totalDiscount = rootView.findViewById(id);
      if (totalDiscount == null) {
        break missingId;
      }

      id = R.id.totalPayableAmount;
      TextView totalPayableAmount = rootView.findViewById(id);
      if (totalPayableAmount == null) {
        break missingId;
      }

      id = R.id.totalSummed;
      TextView totalSummed = rootView.findViewById(id);
      if (totalSummed == null) {
        break missingId;
      }

      id = R.id.totalText;
      TextView totalText = rootView.findViewById(id);
      if (totalText == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      TextView tvDiscount = rootView.findViewById(id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tvDiscountAmount;
      TextView tvDiscountAmount = rootView.findViewById(id);
      if (tvDiscountAmount == null) {
        break missingId;
      }

      id = R.id.tv_exchange_text;
      TextView tvExchangeText = rootView.findViewById(id);
      if (tvExchangeText == null) {
        break missingId;
      }

      id = R.id.tvPlanPrice;
      TextView tvPlanPrice = rootView.findViewById(id);
      if (tvPlanPrice == null) {
        break missingId;
      }

      id = R.id.tv_total_payable;
      TextView tvTotalPayable = rootView.findViewById(id);
      if (tvTotalPayable == null) {
        break missingId;
      }

      id = R.id.yourselectedplanText;
      TextView yourselectedplanText = rootView.findViewById(id);
      if (yourselectedplanText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the tree's root is not a ConstraintLayout, even when
      // every child id was found.
      return new ActivityPricingWithAddonsBinding((ConstraintLayout) rootView, cardConfirmPlan,
          dividerDiscount, guideline1, inAppPurchaseWarinnf, inAppPurchaseWarning, llBack,
          monthTextSpinner, nestedScrollView, progressBar, radioIcon, rvAddonList, spinnerCard,
          spinnerIcon, summationUnderLine, toolbar, totalDiscount, totalPayableAmount, totalSummed,
          totalText, tvDiscount, tvDiscountAmount, tvExchangeText, tvPlanPrice, tvTotalPayable,
          yourselectedplanText);
    }
    // getResourceName turns the numeric id into a readable package:id/entry name for the message;
    // this runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull return promise, so callers never
    // receive a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
