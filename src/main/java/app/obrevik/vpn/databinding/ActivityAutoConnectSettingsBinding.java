/*
 * Binds the views of the auto-connect settings screen, a LinearLayout root whose children include
 * a toolbar, a radio group and two radio buttons, into public final fields. Callers get an
 * instance from either inflate overload or by passing an inflated root to bind, since the
 * constructor is private. bind requires all nine child views and throws a NullPointerException
 * naming the first one it cannot find, checking them in the order the fields are declared.
 */
package app.obrevik.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obrevik.vpn.R;

public final class ActivityAutoConnectSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgGeneral;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llRadioGeneral;

  @NonNull
  public final LinearLayout llTextGeneral;

  @NonNull
  public final RadioGroup radioGroupAutoConnect;

  /**
   * Held apart from radioGroupAutoConnect; bind only confirms that each button's ID exists under
   * the root, not that the button sits inside that group.
   */
  @NonNull
  public final AppCompatRadioButton radioOff;

  @NonNull
  public final AppCompatRadioButton radioOn;

  @NonNull
  public final RelativeLayout rlGeneral;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Stores the nine looked-up children and the root as given; only bind calls it, after every
   * lookup has succeeded.
   */
  private ActivityAutoConnectSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgGeneral, @NonNull LinearLayout llBack,
      @NonNull LinearLayout llRadioGeneral, @NonNull LinearLayout llTextGeneral,
      @NonNull RadioGroup radioGroupAutoConnect, @NonNull AppCompatRadioButton radioOff,
      @NonNull AppCompatRadioButton radioOn, @NonNull RelativeLayout rlGeneral,
      @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.imgGeneral = imgGeneral;
    this.llBack = llBack;
    this.llRadioGeneral = llRadioGeneral;
    this.llTextGeneral = llTextGeneral;
    this.radioGroupAutoConnect = radioGroupAutoConnect;
    this.radioOff = radioOff;
    this.radioOn = radioOn;
    this.rlGeneral = rlGeneral;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAutoConnectSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false, then adds the root to parent itself only if attachToParent
   * is true; attachToParent true with a null parent throws at addView.
   */
  @NonNull
  public static ActivityAutoConnectSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_auto_connect_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup first stores its ID in id, so when a null result breaks out of missingId, id names
   * the failed view; for example, a missing radioOn after radioOff was found leaves id at
   * R.id.radioOn.
   */
  @NonNull
  public static ActivityAutoConnectSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_general;
      ImageView imgGeneral = ViewBindings.findChildViewById(rootView, id);
      if (imgGeneral == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.ll_radio_general;
      LinearLayout llRadioGeneral = ViewBindings.findChildViewById(rootView, id);
      if (llRadioGeneral == null) {
        break missingId;
      }

      id = R.id.ll_text_general;
      LinearLayout llTextGeneral = ViewBindings.findChildViewById(rootView, id);
      if (llTextGeneral == null) {
        break missingId;
      }

      id = R.id.radio_group_auto_connect;
      RadioGroup radioGroupAutoConnect = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupAutoConnect == null) {
        break missingId;
      }

      id = R.id.radioOff;
      AppCompatRadioButton radioOff = ViewBindings.findChildViewById(rootView, id);
      if (radioOff == null) {
        break missingId;
      }

      id = R.id.radioOn;
      AppCompatRadioButton radioOn = ViewBindings.findChildViewById(rootView, id);
      if (radioOn == null) {
        break missingId;
      }

      id = R.id.rl_general;
      RelativeLayout rlGeneral = ViewBindings.findChildViewById(rootView, id);
      if (rlGeneral == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a root of another type fails here with a
      // ClassCastException.
      return new ActivityAutoConnectSettingsBinding((LinearLayout) rootView, imgGeneral, llBack,
          llRadioGeneral, llTextGeneral, radioGroupAutoConnect, radioOff, radioOn, rlGeneral,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
