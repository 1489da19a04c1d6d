/*
 * Binds the protocol selection layout's sixteen named child views to public final fields under a
 * LinearLayout root. These include a RadioGroup and nine AppCompatRadioButton fields. The inflate
 * overloads build the tree from R.layout.activity_protocol_selection and pass its root to bind,
 * which resolves every view by id in a fixed order and calls the private constructor only when
 * none is missing. Each radio button is found by its own id within the root, separately from the
 * group, so the fields give direct access to each button.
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

public final class ActivityProtocolSelectionBinding implements ViewBinding {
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
  public final AppCompatRadioButton radioAll;

  /**
   * The group is bound as its own field; the binding does not record which of the radio buttons
   * sit inside it.
   */
  @NonNull
  public final RadioGroup radioGroupProtocol;

  @NonNull
  public final AppCompatRadioButton radioOpenConnect;

  @NonNull
  public final AppCompatRadioButton radioOpenConnectPro;

  @NonNull
  public final AppCompatRadioButton radioOpenVPNTcp;

  @NonNull
  public final AppCompatRadioButton radioOpenVPNUdp;

  @NonNull
  public final AppCompatRadioButton radioSSH;

  @NonNull
  public final AppCompatRadioButton radioShadowSocks;

  @NonNull
  public final AppCompatRadioButton radioVless;

  /**
   * The field and resource id are both spelled radioWireGurd, and a layout edit must keep that
   * exact id for the lookup to work.
   */
  @NonNull
  public final AppCompatRadioButton radioWireGurd;

  @NonNull
  public final RelativeLayout rlGeneral;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Private; the sixteen view arguments are all non-null because bind calls this only after every
   * lookup passes.
   */
  private ActivityProtocolSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgGeneral, @NonNull LinearLayout llBack,
      @NonNull LinearLayout llRadioGeneral, @NonNull LinearLayout llTextGeneral,
      @NonNull AppCompatRadioButton radioAll, @NonNull RadioGroup radioGroupProtocol,
      @NonNull AppCompatRadioButton radioOpenConnect,
      @NonNull AppCompatRadioButton radioOpenConnectPro,
      @NonNull AppCompatRadioButton radioOpenVPNTcp,
      @NonNull AppCompatRadioButton radioOpenVPNUdp, @NonNull AppCompatRadioButton radioSSH,
      @NonNull AppCompatRadioButton radioShadowSocks, @NonNull AppCompatRadioButton radioVless,
      @NonNull AppCompatRadioButton radioWireGurd, @NonNull RelativeLayout rlGeneral,
      @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.imgGeneral = imgGeneral;
    this.llBack = llBack;
    this.llRadioGeneral = llRadioGeneral;
    this.llTextGeneral = llTextGeneral;
    this.radioAll = radioAll;
    this.radioGroupProtocol = radioGroupProtocol;
    this.radioOpenConnect = radioOpenConnect;
    this.radioOpenConnectPro = radioOpenConnectPro;
    this.radioOpenVPNTcp = radioOpenVPNTcp;
    this.radioOpenVPNUdp = radioOpenVPNUdp;
    this.radioSSH = radioSSH;
    this.radioShadowSocks = radioShadowSocks;
    this.radioVless = radioVless;
    this.radioWireGurd = radioWireGurd;
    this.rlGeneral = rlGeneral;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProtocolSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent-based layout parameters for the root and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProtocolSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent for layout parameters but without attaching; a true attachToParent then
    // needs a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_protocol_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any addView, so a missing view throws even though the root is already attached.
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout; a different root type passes all lookups and then fails with
   * ClassCastException at the constructor call.
   */
  @NonNull
  public static ActivityProtocolSelectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.img_general;
      ImageView imgGeneral = ViewBindings.findChildViewById(rootView, id);
      if (imgGeneral == null) {
        break missingId;
      }

      // ll_back and toolbar are the same R.id constants the offers binding uses, but each lookup
      // searches only below this rootView, so the two screens don't interfere.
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

      id = R.id.radioAll;
      AppCompatRadioButton radioAll = ViewBindings.findChildViewById(rootView, id);
      if (radioAll == null) {
        break missingId;
      }

      // The group is looked up after radioAll and before the other buttons; only this order
      // decides which id is reported when several are missing.
      id = R.id.radio_group_protocol;
      RadioGroup radioGroupProtocol = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupProtocol == null) {
        break missingId;
      }

      // If radioOpenConnect and radioVless are both absent, the search stops here and the message
      // names radioOpenConnect.
      id = R.id.radioOpenConnect;
      AppCompatRadioButton radioOpenConnect = ViewBindings.findChildViewById(rootView, id);
      if (radioOpenConnect == null) {
        break missingId;
      }

      id = R.id.radioOpenConnectPro;
      AppCompatRadioButton radioOpenConnectPro = ViewBindings.findChildViewById(rootView, id);
      if (radioOpenConnectPro == null) {
        break missingId;
      }

      id = R.id.radioOpenVPNTcp;
      AppCompatRadioButton radioOpenVPNTcp = ViewBindings.findChildViewById(rootView, id);
      if (radioOpenVPNTcp == null) {
        break missingId;
      }

      id = R.id.radioOpenVPNUdp;
      AppCompatRadioButton radioOpenVPNUdp = ViewBindings.findChildViewById(rootView, id);
      if (radioOpenVPNUdp == null) {
        break missingId;
      }

      id = R.id.radioSSH;
      AppCompatRadioButton radioSSH = ViewBindings.findChildViewById(rootView, id);
      if (radioSSH == null) {
        break missingId;
      }

      id = R.id.radioShadowSocks;
      AppCompatRadioButton radioShadowSocks = ViewBindings.findChildViewById(rootView, id);
      if (radioShadowSocks == null) {
        break missingId;
      }

      id = R.id.radioVless;
      AppCompatRadioButton radioVless = ViewBindings.findChildViewById(rootView, id);
      if (radioVless == null) {
        break missingId;
      }

      id = R.id.radioWireGurd;
      AppCompatRadioButton radioWireGurd = ViewBindings.findChildViewById(rootView, id);
      if (radioWireGurd == null) {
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

      // The cast happens only after all sixteen lookups succeed, so a wrong root type shows up as
      // ClassCastException rather than a missing-view error.
      return new ActivityProtocolSelectionBinding((LinearLayout) rootView, imgGeneral, llBack,
          llRadioGeneral, llTextGeneral, radioAll, radioGroupProtocol, radioOpenConnect,
          radioOpenConnectPro, radioOpenVPNTcp, radioOpenVPNUdp, radioSSH, radioShadowSocks,
          radioVless, radioWireGurd, rlGeneral, toolbar);
    }
    // Converts the failing id to its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing means no caller ever holds a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
