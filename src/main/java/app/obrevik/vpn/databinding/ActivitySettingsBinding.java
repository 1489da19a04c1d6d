/*
 * Binds the inflated settings screen layout to typed view references so that callers can reach
 * each row, switch, radio button and label without their own lookups. Callers start at one of the
 * two inflate overloads, which inflate the layout and pass its root to bind, or they call bind
 * directly on a view tree they already hold. bind resolves every id in a fixed order and stops at
 * the first required view that is absent, throwing a NullPointerException that names that id's
 * resource. Otherwise it hands all the references to the private constructor, which only stores
 * them, so a binding's fields never change after it is built.
 */
package app.obrevik.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obrevik.vpn.R;

public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot. bind casts the view it is given to LinearLayout only
   * after every required child has been found, so a tree whose root is some other type fails with
   * a ClassCastException at that point.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView autoConnectPremiumTv;

  @NonNull
  public final TextView darkPremiumTv;

  @NonNull
  public final ImageView imgAppCrashReport;

  @NonNull
  public final ImageView imgAutoConnect;

  @NonNull
  public final ImageView imgAutoConnectArrow;

  @NonNull
  public final ImageView imgDarkWeb;

  /**
   * One of eight nullable fields: imgFloatingWidget, imgLanguage, rlFloatingWidget, rlLanguage,
   * switchFloatingWidget, switchFloatingWidget1, switchLanguage and switchLanguage1. bind stores
   * them as found, so null here means the inflated layout has no view with that id, and callers
   * must test for it before use.
   */
  @Nullable
  public final ImageView imgFloatingWidget;

  @NonNull
  public final ImageView imgGeneral;

  @NonNull
  public final ImageView imgGeneralArrow;

  @NonNull
  public final ImageView imgKillSwitch;

  /**
   * Nullable for the same reason as imgFloatingWidget; it is null whenever R.id.img_language is
   * absent from the bound tree.
   */
  @Nullable
  public final ImageView imgLanguage;

  @NonNull
  public final ImageView imgNetworkProtection;

  @NonNull
  public final ImageView imgNotifications;

  @NonNull
  public final ImageView imgProtocol;

  @NonNull
  public final ImageView imgSplitTunnel;

  @NonNull
  public final TextView killSPremiumTv;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llRadioAutoconnect;

  @NonNull
  public final LinearLayout llRadioGeneral;

  @NonNull
  public final LinearLayout llTextAuto;

  @NonNull
  public final LinearLayout llTextGeneral;

  @NonNull
  public final TextView notificationPremiumTv;

  @NonNull
  public final TextView protectionPremiumTv;

  @NonNull
  public final TextView protocolPremiumTv;

  @NonNull
  public final AppCompatRadioButton radioAlwaysSelect;

  @NonNull
  public final RadioGroup radioGroupAutoConnect;

  @NonNull
  public final RadioGroup radioGroupGeneral;

  @NonNull
  public final AppCompatRadioButton radioOff;

  @NonNull
  public final AppCompatRadioButton radioOn;

  @NonNull
  public final AppCompatRadioButton radioQuickAccess;

  @NonNull
  public final LinearLayout rightImageAutoConnect;

  @NonNull
  public final LinearLayout rightImageDarkWeb;

  @NonNull
  public final LinearLayout rightImageGeneral;

  @NonNull
  public final LinearLayout rightImageKillSwitch;

  @NonNull
  public final LinearLayout rightImageNetworkProtection;

  @NonNull
  public final LinearLayout rightImageProtocol;

  @NonNull
  public final LinearLayout rightImageTwo;

  @NonNull
  public final RelativeLayout rlAppCrashReport;

  @NonNull
  public final RelativeLayout rlAutoConnect;

  @NonNull
  public final RelativeLayout rlDarkWeb;

  @Nullable
  public final RelativeLayout rlFloatingWidget;

  @NonNull
  public final RelativeLayout rlGeneral;

  @NonNull
  public final RelativeLayout rlKillSwitch;

  @Nullable
  public final RelativeLayout rlLanguage;

  @NonNull
  public final RelativeLayout rlNetworkProtection;

  @NonNull
  public final RelativeLayout rlNotifications;

  @NonNull
  public final RelativeLayout rlProtocol;

  @NonNull
  public final RelativeLayout rlSplitTunnel;

  @NonNull
  public final AppCompatImageView switchAppCrash;

  @NonNull
  public final LinearLayout switchAppCrashReport;

  /**
   * Bound from R.id.switch_floating_widget. It is a container, unlike switchFloatingWidget1, which
   * is bound from a different id.
   */
  @Nullable
  public final LinearLayout switchFloatingWidget;

  /**
   * Bound from R.id.switchFloatingWidget. That id differs from R.id.switch_floating_widget only in
   * naming style, so the field carries a 1 suffix to keep the two apart; it is the SwitchCompat
   * widget, not the LinearLayout.
   */
  @Nullable
  public final SwitchCompat switchFloatingWidget1;

  @Nullable
  public final LinearLayout switchLanguage;

  /**
   * Bound from R.id.switchLanguage. It is kept distinct from switchLanguage, which comes from
   * R.id.switch_language, in the same way the floating widget pair is kept apart.
   */
  @Nullable
  public final SwitchCompat switchLanguage1;

  @NonNull
  public final LinearLayout switchNotifications;

  @NonNull
  public final AppCompatImageView switchNotificationsIV;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tunnelPremiumTv;

  @NonNull
  public final TextView tvSec;

  /**
   * Bound from R.id.tv_sec_, an id separate from R.id.tv_sec, which fills tvSec.
   */
  @NonNull
  public final TextView tvSec1;

  /**
   * Private, so bind is the only place that builds a binding. Arguments are positional, so bind's
   * call must list them in exactly this order. Adding a view means adding a field, a parameter, an
   * assignment, a lookup in bind and an argument at the matching place in bind's call.
   */
  private ActivitySettingsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView autoConnectPremiumTv, @NonNull TextView darkPremiumTv,
      @NonNull ImageView imgAppCrashReport, @NonNull ImageView imgAutoConnect,
      @NonNull ImageView imgAutoConnectArrow, @NonNull ImageView imgDarkWeb,
      @Nullable ImageView imgFloatingWidget, @NonNull ImageView imgGeneral,
      @NonNull ImageView imgGeneralArrow, @NonNull ImageView imgKillSwitch,
      @Nullable ImageView imgLanguage, @NonNull ImageView imgNetworkProtection,
      @NonNull ImageView imgNotifications, @NonNull ImageView imgProtocol,
      @NonNull ImageView imgSplitTunnel, @NonNull TextView killSPremiumTv,
      @NonNull LinearLayout llBack, @NonNull LinearLayout llRadioAutoconnect,
      @NonNull LinearLayout llRadioGeneral, @NonNull LinearLayout llTextAuto,
      @NonNull LinearLayout llTextGeneral, @NonNull TextView notificationPremiumTv,
      @NonNull TextView protectionPremiumTv, @NonNull TextView protocolPremiumTv,
      @NonNull AppCompatRadioButton radioAlwaysSelect,
      @NonNull RadioGroup radioGroupAutoConnect, @NonNull RadioGroup radioGroupGeneral,
      @NonNull AppCompatRadioButton radioOff, @NonNull AppCompatRadioButton radioOn,
      @NonNull AppCompatRadioButton radioQuickAccess,
      @NonNull LinearLayout rightImageAutoConnect, @NonNull LinearLayout rightImageDarkWeb,
      @NonNull LinearLayout rightImageGeneral, @NonNull LinearLayout rightImageKillSwitch,
      @NonNull LinearLayout rightImageNetworkProtection,
      @NonNull LinearLayout rightImageProtocol, @NonNull LinearLayout rightImageTwo,
      @NonNull RelativeLayout rlAppCrashReport, @NonNull RelativeLayout rlAutoConnect,
      @NonNull RelativeLayout rlDarkWeb, @Nullable RelativeLayout rlFloatingWidget,
      @NonNull RelativeLayout rlGeneral, @NonNull RelativeLayout rlKillSwitch,
      @Nullable RelativeLayout rlLanguage, @NonNull RelativeLayout rlNetworkProtection,
      @NonNull RelativeLayout rlNotifications, @NonNull RelativeLayout rlProtocol,
      @NonNull RelativeLayout rlSplitTunnel, @NonNull AppCompatImageView switchAppCrash,
      @NonNull LinearLayout switchAppCrashReport, @Nullable LinearLayout switchFloatingWidget,
      @Nullable SwitchCompat switchFloatingWidget1, @Nullable LinearLayout switchLanguage,
      @Nullable SwitchCompat switchLanguage1, @NonNull LinearLayout switchNotifications,
      @NonNull AppCompatImageView switchNotificationsIV, @NonNull RelativeLayout toolbar,
      @NonNull TextView tunnelPremiumTv, @NonNull TextView tvSec, @NonNull TextView tvSec1) {
    // Each assignment copies one reference straight through. Nullable parameters may arrive as
    // null and are stored unchanged.
    this.rootView = rootView;
    this.autoConnectPremiumTv = autoConnectPremiumTv;
    this.darkPremiumTv = darkPremiumTv;
    this.imgAppCrashReport = imgAppCrashReport;
    this.imgAutoConnect = imgAutoConnect;
    this.imgAutoConnectArrow = imgAutoConnectArrow;
    this.imgDarkWeb = imgDarkWeb;
    this.imgFloatingWidget = imgFloatingWidget;
    this.imgGeneral = imgGeneral;
    this.imgGeneralArrow = imgGeneralArrow;
    this.imgKillSwitch = imgKillSwitch;
    this.imgLanguage = imgLanguage;
    this.imgNetworkProtection = imgNetworkProtection;
    this.imgNotifications = imgNotifications;
    this.imgProtocol = imgProtocol;
    this.imgSplitTunnel = imgSplitTunnel;
    this.killSPremiumTv = killSPremiumTv;
    this.llBack = llBack;
    this.llRadioAutoconnect = llRadioAutoconnect;
    this.llRadioGeneral = llRadioGeneral;
    this.llTextAuto = llTextAuto;
    this.llTextGeneral = llTextGeneral;
    this.notificationPremiumTv = notificationPremiumTv;
    this.protectionPremiumTv = protectionPremiumTv;
    this.protocolPremiumTv = protocolPremiumTv;
    this.radioAlwaysSelect = radioAlwaysSelect;
    this.radioGroupAutoConnect = radioGroupAutoConnect;
    this.radioGroupGeneral = radioGroupGeneral;
    this.radioOff = radioOff;
    this.radioOn = radioOn;
    this.radioQuickAccess = radioQuickAccess;
    this.rightImageAutoConnect = rightImageAutoConnect;
    this.rightImageDarkWeb = rightImageDarkWeb;
    this.rightImageGeneral = rightImageGeneral;
    this.rightImageKillSwitch = rightImageKillSwitch;
    this.rightImageNetworkProtection = rightImageNetworkProtection;
    this.rightImageProtocol = rightImageProtocol;
    this.rightImageTwo = rightImageTwo;
    this.rlAppCrashReport = rlAppCrashReport;
    this.rlAutoConnect = rlAutoConnect;
    this.rlDarkWeb = rlDarkWeb;
    this.rlFloatingWidget = rlFloatingWidget;
    this.rlGeneral = rlGeneral;
    this.rlKillSwitch = rlKillSwitch;
    this.rlLanguage = rlLanguage;
    this.rlNetworkProtection = rlNetworkProtection;
    this.rlNotifications = rlNotifications;
    this.rlProtocol = rlProtocol;
    this.rlSplitTunnel = rlSplitTunnel;
    this.switchAppCrash = switchAppCrash;
    this.switchAppCrashReport = switchAppCrashReport;
    this.switchFloatingWidget = switchFloatingWidget;
    this.switchFloatingWidget1 = switchFloatingWidget1;
    this.switchLanguage = switchLanguage;
    this.switchLanguage1 = switchLanguage1;
    this.switchNotifications = switchNotifications;
    this.switchNotificationsIV = switchNotificationsIV;
    this.toolbar = toolbar;
    this.tunnelPremiumTv = tunnelPremiumTv;
    this.tvSec = tvSec;
    this.tvSec1 = tvSec1;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, matching the cast bind applies to the
   * root.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the new tree is attached to nothing and the caller must add
   * getRoot() to a window or container itself.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or the addView call throws a
   * NullPointerException after inflation has already happened.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, even when the caller asked to attach. With true,
    // LayoutInflater would return the parent rather than the layout's own root, and bind would
    // then look up ids and cast from the wrong view.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // Attaching by hand after inflation gives the same end result as inflating with attach set to
    // true, while root still refers to the layout's own top view.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind can throw here if the inflated layout lacks any required id, so callers of inflate see
    // the same NullPointerException as callers of bind.
    return bind(root);
  }

  /**
   * Works on any view tree, not only one produced by inflate, but it needs every non-null field's
   * id to be present under rootView. If one is missing, it throws instead of returning a partial
   * binding.
   */
  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Views that exist only in some layout variants are looked up without a null check.
    int id;
    // Each required lookup that finds nothing breaks out of this labeled block and falls through
    // to the throw at its end. Only a complete set of required views reaches the return inside the
    // block.
    missingId: {
      // id is updated before each lookup, so after a break it still holds the id that failed.
      // Lookups run in listing order and stop at the first missing required view, so later missing
      // views are not reported in the same run.
      id = R.id.autoConnectPremiumTv;
      // findChildViewById returns the view with this id found under rootView, or null if there is
      // none. Its generic return type takes the declared TextView type, so a view of an
      // incompatible class with this id would fail with a ClassCastException rather than a null.
      TextView autoConnectPremiumTv = ViewBindings.findChildViewById(rootView, id);
      if (autoConnectPremiumTv == null) {
        break missingId;
      }

      id = R.id.darkPremiumTv;
      TextView darkPremiumTv = ViewBindings.findChildViewById(rootView, id);
      if (darkPremiumTv == null) {
        break missingId;
      }

      id = R.id.img_app_crash_report;
      ImageView imgAppCrashReport = ViewBindings.findChildViewById(rootView, id);
      if (imgAppCrashReport == null) {
        break missingId;
      }

      id = R.id.img_auto_connect;
      ImageView imgAutoConnect = ViewBindings.findChildViewById(rootView, id);
      if (imgAutoConnect == null) {
        break missingId;
      }

      id = R.id.imgAutoConnectArrow;
      ImageView imgAutoConnectArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgAutoConnectArrow == null) {
        break missingId;
      }

      id = R.id.img_dark_web;
      ImageView imgDarkWeb = ViewBindings.findChildViewById(rootView, id);
      if (imgDarkWeb == null) {
        break missingId;
      }

      // Optional lookup. It also assigns id, but the next required lookup overwrites id before any
      // break, so an optional miss is never what the error reports.
      id = R.id.img_floating_widget;
      ImageView imgFloatingWidget = ViewBindings.findChildViewById(rootView, id);

      // The required checks resume here. If R.id.img_general is missing, id holds
      // R.id.img_general, and the message names that id's resource.
      id = R.id.img_general;
      ImageView imgGeneral = ViewBindings.findChildViewById(rootView, id);
      if (imgGeneral == null) {
        break missingId;
      }

      id = R.id.imgGeneralArrow;
      ImageView imgGeneralArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgGeneralArrow == null) {
        break missingId;
      }

      id = R.id.img_kill_switch;
      ImageView imgKillSwitch = ViewBindings.findChildViewById(rootView, id);
      if (imgKillSwitch == null) {
        break missingId;
      }

      id = R.id.img_language;
      ImageView imgLanguage = ViewBindings.findChildViewById(rootView, id);

      id = R.id.img_network_protection;
      ImageView imgNetworkProtection = ViewBindings.findChildViewById(rootView, id);
      if (imgNetworkProtection == null) {
        break missingId;
      }

      id = R.id.img_notifications;
      ImageView imgNotifications = ViewBindings.findChildViewById(rootView, id);
      if (imgNotifications == null) {
        break missingId;
      }

      id = R.id.imgProtocol;
      ImageView imgProtocol = ViewBindings.findChildViewById(rootView, id);
      if (imgProtocol == null) {
        break missingId;
      }

      id = R.id.imgSplitTunnel;
      ImageView imgSplitTunnel = ViewBindings.findChildViewById(rootView, id);
      if (imgSplitTunnel == null) {
        break missingId;
      }

      id = R.id.killSPremiumTv;
      TextView killSPremiumTv = ViewBindings.findChildViewById(rootView, id);
      if (killSPremiumTv == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.ll_radio_autoconnect;
      LinearLayout llRadioAutoconnect = ViewBindings.findChildViewById(rootView, id);
      if (llRadioAutoconnect == null) {
        break missingId;
      }

      id = R.id.ll_radio_general;
      LinearLayout llRadioGeneral = ViewBindings.findChildViewById(rootView, id);
      if (llRadioGeneral == null) {
        break missingId;
      }

      id = R.id.ll_text_auto;
      LinearLayout llTextAuto = ViewBindings.findChildViewById(rootView, id);
      if (llTextAuto == null) {
        break missingId;
      }

      id = R.id.ll_text_general;
      LinearLayout llTextGeneral = ViewBindings.findChildViewById(rootView, id);
      if (llTextGeneral == null) {
        break missingId;
      }

      id = R.id.notificationPremiumTv;
      TextView notificationPremiumTv = ViewBindings.findChildViewById(rootView, id);
      if (notificationPremiumTv == null) {
        break missingId;
      }

      id = R.id.protectionPremiumTv;
      TextView protectionPremiumTv = ViewBindings.findChildViewById(rootView, id);
      if (protectionPremiumTv == null) {
        break missingId;
      }

      id = R.id.protocolPremiumTv;
      TextView protocolPremiumTv = ViewBindings.findChildViewById(rootView, id);
      if (protocolPremiumTv == null) {
        break missingId;
      }

      id = R.id.radioAlwaysSelect;
      AppCompatRadioButton radioAlwaysSelect = ViewBindings.findChildViewById(rootView, id);
      if (radioAlwaysSelect == null) {
        break missingId;
      }

      id = R.id.radio_group_auto_connect;
      RadioGroup radioGroupAutoConnect = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupAutoConnect == null) {
        break missingId;
      }

      id = R.id.radio_group_general;
      RadioGroup radioGroupGeneral = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupGeneral == null) {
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

      id = R.id.radioQuickAccess;
      AppCompatRadioButton radioQuickAccess = ViewBindings.findChildViewById(rootView, id);
      if (radioQuickAccess == null) {
        break missingId;
      }

      id = R.id.right_image_auto_connect;
      LinearLayout rightImageAutoConnect = ViewBindings.findChildViewById(rootView, id);
      if (rightImageAutoConnect == null) {
        break missingId;
      }

      id = R.id.right_image_dark_web;
      LinearLayout rightImageDarkWeb = ViewBindings.findChildViewById(rootView, id);
      if (rightImageDarkWeb == null) {
        break missingId;
      }

      id = R.id.right_image_general;
      LinearLayout rightImageGeneral = ViewBindings.findChildViewById(rootView, id);
      if (rightImageGeneral == null) {
        break missingId;
      }

      id = R.id.right_image_kill_switch;
      LinearLayout rightImageKillSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rightImageKillSwitch == null) {
        break missingId;
      }

      id = R.id.right_image_network_protection;
      LinearLayout rightImageNetworkProtection = ViewBindings.findChildViewById(rootView, id);
      if (rightImageNetworkProtection == null) {
        break missingId;
      }

      id = R.id.right_image_protocol;
      LinearLayout rightImageProtocol = ViewBindings.findChildViewById(rootView, id);
      if (rightImageProtocol == null) {
        break missingId;
      }

      id = R.id.right_image_two;
      LinearLayout rightImageTwo = ViewBindings.findChildViewById(rootView, id);
      if (rightImageTwo == null) {
        break missingId;
      }

      id = R.id.rl_app_crash_report;
      RelativeLayout rlAppCrashReport = ViewBindings.findChildViewById(rootView, id);
      if (rlAppCrashReport == null) {
        break missingId;
      }

      id = R.id.rl_auto_connect;
      RelativeLayout rlAutoConnect = ViewBindings.findChildViewById(rootView, id);
      if (rlAutoConnect == null) {
        break missingId;
      }

      id = R.id.rl_dark_web;
      RelativeLayout rlDarkWeb = ViewBindings.findChildViewById(rootView, id);
      if (rlDarkWeb == null) {
        break missingId;
      }

      id = R.id.rl_floating_widget;
      RelativeLayout rlFloatingWidget = ViewBindings.findChildViewById(rootView, id);

      id = R.id.rl_general;
      RelativeLayout rlGeneral = ViewBindings.findChildViewById(rootView, id);
      if (rlGeneral == null) {
        break missingId;
      }

      id = R.id.rl_kill_switch;
      RelativeLayout rlKillSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rlKillSwitch == null) {
        break missingId;
      }

      id = R.id.rl_language;
      RelativeLayout rlLanguage = ViewBindings.findChildViewById(rootView, id);

      id = R.id.rl_network_protection;
      RelativeLayout rlNetworkProtection = ViewBindings.findChildViewById(rootView, id);
      if (rlNetworkProtection == null) {
        break missingId;
      }

      id = R.id.rl_notifications;
      RelativeLayout rlNotifications = ViewBindings.findChildViewById(rootView, id);
      if (rlNotifications == null) {
        break missingId;
      }

      id = R.id.rl_protocol;
      RelativeLayout rlProtocol = ViewBindings.findChildViewById(rootView, id);
      if (rlProtocol == null) {
        break missingId;
      }

      id = R.id.rl_split_tunnel;
      RelativeLayout rlSplitTunnel = ViewBindings.findChildViewById(rootView, id);
      if (rlSplitTunnel == null) {
        break missingId;
      }

      id = R.id.switchAppCrash;
      AppCompatImageView switchAppCrash = ViewBindings.findChildViewById(rootView, id);
      if (switchAppCrash == null) {
        break missingId;
      }

      id = R.id.switch_app_crash_report;
      LinearLayout switchAppCrashReport = ViewBindings.findChildViewById(rootView, id);
      if (switchAppCrashReport == null) {
        break missingId;
      }

      // The next four lookups are all optional and none of them break. Two of them,
      // R.id.switch_floating_widget and R.id.switchFloatingWidget, resolve to separate fields of
      // different view types.
      id = R.id.switch_floating_widget;
      LinearLayout switchFloatingWidget = ViewBindings.findChildViewById(rootView, id);

      id = R.id.switchFloatingWidget;
      SwitchCompat switchFloatingWidget1 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.switch_language;
      LinearLayout switchLanguage = ViewBindings.findChildViewById(rootView, id);

      id = R.id.switchLanguage;
      SwitchCompat switchLanguage1 = ViewBindings.findChildViewById(rootView, id);

      // Required again. If it is absent, id holds R.id.switch_notifications rather than the
      // optional R.id.switchLanguage that was looked up just before.
      id = R.id.switch_notifications;
      LinearLayout switchNotifications = ViewBindings.findChildViewById(rootView, id);
      if (switchNotifications == null) {
        break missingId;
      }

      id = R.id.switchNotificationsIV;
      AppCompatImageView switchNotificationsIV = ViewBindings.findChildViewById(rootView, id);
      if (switchNotificationsIV == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tunnelPremiumTv;
      TextView tunnelPremiumTv = ViewBindings.findChildViewById(rootView, id);
      if (tunnelPremiumTv == null) {
        break missingId;
      }

      id = R.id.tv_sec;
      TextView tvSec = ViewBindings.findChildViewById(rootView, id);
      if (tvSec == null) {
        break missingId;
      }

      // R.id.tv_sec_ is the last required id. Passing this check means every non-null field has a
      // view.
      id = R.id.tv_sec_;
      TextView tvSec1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSec1 == null) {
        break missingId;
      }

      // Reached only when all required views were found. The LinearLayout cast is applied here and
      // nowhere earlier, and the eight optional locals pass through whether or not they are null.
      return new ActivitySettingsBinding((LinearLayout) rootView, autoConnectPremiumTv,
          darkPremiumTv, imgAppCrashReport, imgAutoConnect, imgAutoConnectArrow, imgDarkWeb,
          imgFloatingWidget, imgGeneral, imgGeneralArrow, imgKillSwitch, imgLanguage,
          imgNetworkProtection, imgNotifications, imgProtocol, imgSplitTunnel, killSPremiumTv,
          llBack, llRadioAutoconnect, llRadioGeneral, llTextAuto, llTextGeneral,
          notificationPremiumTv, protectionPremiumTv, protocolPremiumTv, radioAlwaysSelect,
          radioGroupAutoConnect, radioGroupGeneral, radioOff, radioOn, radioQuickAccess,
          rightImageAutoConnect, rightImageDarkWeb, rightImageGeneral, rightImageKillSwitch,
          rightImageNetworkProtection, rightImageProtocol, rightImageTwo, rlAppCrashReport,
          rlAutoConnect, rlDarkWeb, rlFloatingWidget, rlGeneral, rlKillSwitch, rlLanguage,
          rlNetworkProtection, rlNotifications, rlProtocol, rlSplitTunnel, switchAppCrash,
          switchAppCrashReport, switchFloatingWidget, switchFloatingWidget1, switchLanguage,
          switchLanguage1, switchNotifications, switchNotificationsIV, toolbar, tunnelPremiumTv,
          tvSec, tvSec1);
    }
    // Reached only through a break, so id holds the first required id that was not found.
    // getResourceName turns it into the package:type/entry form. For example, a missing
    // R.id.ll_back gives a message ending in id/ll_back.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is used as the failure signal. Code that calls bind or inflate on a
    // layout that may lack these ids must catch it or let the screen fail to open.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
