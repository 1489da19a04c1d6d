/*
 * Binds the activity_ssl_new layout to typed fields: a RelativeLayout root with cards, offer and
 * price text views, two RecyclerViews, a progress bar and a ConstraintLayout toolbar. inflate
 * builds the view tree and passes its root to bind. bind walks the ids in a fixed order, requiring
 * most views and accepting five that may be absent. At the first absent required view, bind stops
 * and throws with that view's resource name. Otherwise it passes all references to the private
 * constructor, which stores them unchanged.
 */
package app.obrevik.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obrevik.vpn.R;

public final class ActivitySslNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardFeatureTitle;

  @NonNull
  public final CardView cardMoreOffer;

  @NonNull
  public final LinearLayout cardPremiumList;

  @NonNull
  public final TextView featureListTitle;

  @NonNull
  public final TextView featureTypeTv;

  @NonNull
  public final TextView freeTypeTv;

  @NonNull
  public final ImageView imgMoreOffer;

  /**
   * Null when the inflated layout has no in_app view; bind does not reject that case.
   */
  @Nullable
  public final RadioButton inApp;

  @NonNull
  public final LinearLayout infoBtn;

  @NonNull
  public final LinearLayout ivBack;

  @NonNull
  public final LinearLayout llOffOffer;

  @NonNull
  public final LinearLayout llOfferPrice;

  @NonNull
  public final TextView offerUsdSign;

  @NonNull
  public final LinearLayout packageView;

  /**
   * May be null like inApp; its lookup in bind has no null check.
   */
  @Nullable
  public final RadioButton paypal;

  @NonNull
  public final TextView premiumTypeTv;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * May be null; bind stores whatever the purchaseTitle lookup returned.
   */
  @Nullable
  public final TextView purchaseTitle;

  /**
   * May be null; bind stores the radio_group lookup result without checking it.
   */
  @Nullable
  public final RadioGroup radioGroup;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final CardView restoreBtn;

  @NonNull
  public final RelativeLayout rlFeatureTitle;

  @NonNull
  public final RelativeLayout rlMoreOffer;

  @NonNull
  public final RecyclerView rlPremiumFeatureList;

  /**
   * May be null, as with the other two radio buttons.
   */
  @Nullable
  public final RadioButton ssl;

  @NonNull
  public final LinearLayout textHolder;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvExchangeText;

  @NonNull
  public final TextView tvFeatureTitile;

  @NonNull
  public final TextView tvOffOffer;

  @NonNull
  public final TextView tvOfferDuration;

  @NonNull
  public final TextView tvOfferPrice;

  @NonNull
  public final TextView tvOfferPricePerMonth;

  /**
   * Private, so instances come only from bind. Many parameters share a type, so a swapped argument
   * still compiles and binds the wrong view; keep the call in bind matching this order.
   */
  private ActivitySslNewBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardFeatureTitle, @NonNull CardView cardMoreOffer,
      @NonNull LinearLayout cardPremiumList, @NonNull TextView featureListTitle,
      @NonNull TextView featureTypeTv, @NonNull TextView freeTypeTv,
      @NonNull ImageView imgMoreOffer, @Nullable RadioButton inApp,
      @NonNull LinearLayout infoBtn, @NonNull LinearLayout ivBack,
      @NonNull LinearLayout llOffOffer, @NonNull LinearLayout llOfferPrice,
      @NonNull TextView offerUsdSign, @NonNull LinearLayout packageView,
      @Nullable RadioButton paypal, @NonNull TextView premiumTypeTv,
      @NonNull ProgressBar progressBar, @Nullable TextView purchaseTitle,
      @Nullable RadioGroup radioGroup, @NonNull RecyclerView recycleView,
      @NonNull CardView restoreBtn, @NonNull RelativeLayout rlFeatureTitle,
      @NonNull RelativeLayout rlMoreOffer, @NonNull RecyclerView rlPremiumFeatureList,
      @Nullable RadioButton ssl, @NonNull LinearLayout textHolder,
      @NonNull ConstraintLayout toolbar, @NonNull TextView tvExchangeText,
      @NonNull TextView tvFeatureTitile, @NonNull TextView tvOffOffer,
      @NonNull TextView tvOfferDuration, @NonNull TextView tvOfferPrice,
      @NonNull TextView tvOfferPricePerMonth) {
    // Stores each reference as given; the nullable ones may be stored as null.
    this.rootView = rootView;
    this.cardFeatureTitle = cardFeatureTitle;
    this.cardMoreOffer = cardMoreOffer;
    this.cardPremiumList = cardPremiumList;
    this.featureListTitle = featureListTitle;
    this.featureTypeTv = featureTypeTv;
    this.freeTypeTv = freeTypeTv;
    this.imgMoreOffer = imgMoreOffer;
    this.inApp = inApp;
    this.infoBtn = infoBtn;
    this.ivBack = ivBack;
    this.llOffOffer = llOffOffer;
    this.llOfferPrice = llOfferPrice;
    this.offerUsdSign = offerUsdSign;
    this.packageView = packageView;
    this.paypal = paypal;
    this.premiumTypeTv = premiumTypeTv;
    this.progressBar = progressBar;
    this.purchaseTitle = purchaseTitle;
    this.radioGroup = radioGroup;
    this.recycleView = recycleView;
    this.restoreBtn = restoreBtn;
    this.rlFeatureTitle = rlFeatureTitle;
    this.rlMoreOffer = rlMoreOffer;
    this.rlPremiumFeatureList = rlPremiumFeatureList;
    this.ssl = ssl;
    this.textHolder = textHolder;
    this.toolbar = toolbar;
    this.tvExchangeText = tvExchangeText;
    this.tvFeatureTitile = tvFeatureTitile;
    this.tvOffOffer = tvOffOffer;
    this.tvOfferDuration = tvOfferDuration;
    this.tvOfferPrice = tvOfferPrice;
    this.tvOfferPricePerMonth = tvOfferPricePerMonth;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout root given to bind, the same object cast there.
    return rootView;
  }

  @NonNull
  public static ActivitySslNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach false, so the addView branch in the three-argument
    // form is skipped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySslNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent only for layout params. Attaching is done here by hand when requested,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_ssl_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySslNewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id kept for the error below.
    int id;
    // Required lookups end the block on null. The five optional ones also assign id, but the next
    // required lookup reassigns it before any check, so the message still names the view that was
    // missing.
    missingId: {
      id = R.id.cardFeatureTitle;
      CardView cardFeatureTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardFeatureTitle == null) {
        break missingId;
      }

      id = R.id.cardMoreOffer;
      CardView cardMoreOffer = ViewBindings.findChildViewById(rootView, id);
      if (cardMoreOffer == null) {
        break missingId;
      }

      id = R.id.cardPremiumList;
      LinearLayout cardPremiumList = ViewBindings.findChildViewById(rootView, id);
      if (cardPremiumList == null) {
        break missingId;
      }

      id = R.id.featureListTitle;
      TextView featureListTitle = ViewBindings.findChildViewById(rootView, id);
      if (featureListTitle == null) {
        break missingId;
      }

      id = R.id.featureTypeTv;
      TextView featureTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (featureTypeTv == null) {
        break missingId;
      }

      id = R.id.freeTypeTv;
      TextView freeTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (freeTypeTv == null) {
        break missingId;
      }

      id = R.id.imgMoreOffer;
      ImageView imgMoreOffer = ViewBindings.findChildViewById(rootView, id);
      if (imgMoreOffer == null) {
        break missingId;
      }

      // No null check: in_app is optional, and a null result is stored as is.
      id = R.id.in_app;
      RadioButton inApp = ViewBindings.findChildViewById(rootView, id);

      // Required checks resume here; infoBtn's null check uses the id just assigned, not in_app's.
      id = R.id.infoBtn;
      LinearLayout infoBtn = ViewBindings.findChildViewById(rootView, id);
      if (infoBtn == null) {
        break missingId;
      }

      id = R.id.iv_back;
      LinearLayout ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_off_offer;
      LinearLayout llOffOffer = ViewBindings.findChildViewById(rootView, id);
      if (llOffOffer == null) {
        break missingId;
      }

      id = R.id.ll_offer_price;
      LinearLayout llOfferPrice = ViewBindings.findChildViewById(rootView, id);
      if (llOfferPrice == null) {
        break missingId;
      }

      id = R.id.offerUsdSign;
      TextView offerUsdSign = ViewBindings.findChildViewById(rootView, id);
      if (offerUsdSign == null) {
        break missingId;
      }

      id = R.id.packageView;
      LinearLayout packageView = ViewBindings.findChildViewById(rootView, id);
      if (packageView == null) {
        break missingId;
      }

      id = R.id.paypal;
      // paypal is optional like in_app, and bind continues whether or not it was found.
      RadioButton paypal = ViewBindings.findChildViewById(rootView, id);

      id = R.id.premiumTypeTv;
      TextView premiumTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (premiumTypeTv == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.purchaseTitle;
      // purchaseTitle and radio_group are optional, so both lookups pass through without checks.
      TextView purchaseTitle = ViewBindings.findChildViewById(rootView, id);

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);

      // recycleView and rlPremiumFeatureList are separate RecyclerViews, each required and checked
      // on its own.
      id = R.id.recycleView;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.restoreBtn;
      CardView restoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (restoreBtn == null) {
        break missingId;
      }

      id = R.id.rl_feature_title;
      RelativeLayout rlFeatureTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlFeatureTitle == null) {
        break missingId;
      }

      id = R.id.rl_more_offer;
      RelativeLayout rlMoreOffer = ViewBindings.findChildViewById(rootView, id);
      if (rlMoreOffer == null) {
        break missingId;
      }

      id = R.id.rlPremiumFeatureList;
      RecyclerView rlPremiumFeatureList = ViewBindings.findChildViewById(rootView, id);
      if (rlPremiumFeatureList == null) {
        break missingId;
      }

      id = R.id.ssl;
      // ssl is the last optional view; only required views follow it.
      RadioButton ssl = ViewBindings.findChildViewById(rootView, id);

      id = R.id.text_holder;
      LinearLayout textHolder = ViewBindings.findChildViewById(rootView, id);
      if (textHolder == null) {
        break missingId;
      }

      // Here the toolbar must be a ConstraintLayout. ActivitySplitTunnelBinding and
      // ActivityMelmezaMoreBinding type the same id as a RelativeLayout. A type mismatch in this
      // layout throws ClassCastException on assignment, not the missing-view error.
      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_exchange_text;
      TextView tvExchangeText = ViewBindings.findChildViewById(rootView, id);
      if (tvExchangeText == null) {
        break missingId;
      }

      id = R.id.tv_feature_titile;
      TextView tvFeatureTitile = ViewBindings.findChildViewById(rootView, id);
      if (tvFeatureTitile == null) {
        break missingId;
      }

      id = R.id.tv_off_offer;
      TextView tvOffOffer = ViewBindings.findChildViewById(rootView, id);
      if (tvOffOffer == null) {
        break missingId;
      }

      id = R.id.tv_offer_duration;
      TextView tvOfferDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferDuration == null) {
        break missingId;
      }

      id = R.id.tv_offer_price;
      TextView tvOfferPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferPrice == null) {
        break missingId;
      }

      // Last required lookup; when it succeeds, the block falls through to construct the binding.
      id = R.id.tv_offer_price_per_month;
      TextView tvOfferPricePerMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferPricePerMonth == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after every lookup has run. A root of
      // another type therefore throws ClassCastException only once all required children have been
      // found.
      return new ActivitySslNewBinding((RelativeLayout) rootView, cardFeatureTitle, cardMoreOffer,
          cardPremiumList, featureListTitle, featureTypeTv, freeTypeTv, imgMoreOffer, inApp,
          infoBtn, ivBack, llOffOffer, llOfferPrice, offerUsdSign, packageView, paypal,
          premiumTypeTv, progressBar, purchaseTitle, radioGroup, recycleView, restoreBtn,
          rlFeatureTitle, rlMoreOffer, rlPremiumFeatureList, ssl, textHolder, toolbar,
          tvExchangeText, tvFeatureTitile, tvOffOffer, tvOfferDuration, tvOfferPrice,
          tvOfferPricePerMonth);
    }
    // Reached only through a break; id holds the first required view found missing, which
    // getResourceName formats as package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
