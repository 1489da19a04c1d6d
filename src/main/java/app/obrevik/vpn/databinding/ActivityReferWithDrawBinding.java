/*
 * Holds typed references to the views of activity_refer_with_draw under a RelativeLayout root.
 * These are nine AppCompatEditText inputs, three CountryCodePicker widgets, a RadioGroup with two
 * AppCompatRadioButton fields, several LinearLayout groups and a progress bar. inflate builds the
 * tree and passes its root to bind. bind checks all twenty-two child ids in order and then either
 * builds the binding or throws with the resource name of the first absent id. When an instance
 * comes from bind, no field is null, so code using it can read any view without checks.
 */
package app.obrevik.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;

import app.obrevik.vpn.R;

import com.hbb20.CountryCodePicker;

/**
 * The public constructor trusts its arguments; inflate and bind are the routes that confirm each
 * view exists first.
 */
public final class ActivityReferWithDrawBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatEditText accountHolderAddress;

  @NonNull
  public final AppCompatEditText bankAddress;

  @NonNull
  public final LinearLayout bankLayout;

  @NonNull
  public final AppCompatEditText bankName;

  @NonNull
  public final LinearLayout bkashLayout;

  /**
   * Typed as a CountryCodePicker like ccp and contactCode, not as an edit text; the text inputs
   * are the AppCompatEditText fields.
   */
  @NonNull
  public final CountryCodePicker bkashNo;

  /**
   * A LinearLayout, not a Button, so click handling is attached to it as to any plain view.
   */
  @NonNull
  public final LinearLayout btnWithdraw;

  @NonNull
  public final CountryCodePicker ccp;

  @NonNull
  public final CountryCodePicker contactCode;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llWithdraw;

  @NonNull
  public final AppCompatEditText postalCode;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatRadioButton radioBank;

  @NonNull
  public final AppCompatRadioButton radioBkash;

  /**
   * radioBank and radioBkash are bound as separate fields beside this group, and bind requires all
   * three ids, not just the group.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final AppCompatEditText swiftCode;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final AppCompatEditText userBkashNo;

  @NonNull
  public final AppCompatEditText userContactNo;

  @NonNull
  public final AppCompatEditText userName;

  @NonNull
  public final AppCompatEditText withdrawalAmount;

  /**
   * Nine parameters share the AppCompatEditText type, so swapping two of them here would still
   * compile but would mislabel the inputs.
   */
  public ActivityReferWithDrawBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatEditText accountHolderAddress, @NonNull AppCompatEditText bankAddress,
      @NonNull LinearLayout bankLayout, @NonNull AppCompatEditText bankName,
      @NonNull LinearLayout bkashLayout, @NonNull CountryCodePicker bkashNo,
      @NonNull LinearLayout btnWithdraw, @NonNull CountryCodePicker ccp,
      @NonNull CountryCodePicker contactCode, @NonNull LinearLayout llBack,
      @NonNull LinearLayout llWithdraw, @NonNull AppCompatEditText postalCode,
      @NonNull ProgressBar progressBar, @NonNull AppCompatRadioButton radioBank,
      @NonNull AppCompatRadioButton radioBkash, @NonNull RadioGroup radioGroup,
      @NonNull AppCompatEditText swiftCode, @NonNull RelativeLayout toolbar,
      @NonNull AppCompatEditText userBkashNo, @NonNull AppCompatEditText userContactNo,
      @NonNull AppCompatEditText userName, @NonNull AppCompatEditText withdrawalAmount) {
    this.rootView = rootView;
    this.accountHolderAddress = accountHolderAddress;
    this.bankAddress = bankAddress;
    this.bankLayout = bankLayout;
    this.bankName = bankName;
    this.bkashLayout = bkashLayout;
    this.bkashNo = bkashNo;
    this.btnWithdraw = btnWithdraw;
    this.ccp = ccp;
    this.contactCode = contactCode;
    this.llBack = llBack;
    this.llWithdraw = llWithdraw;
    this.postalCode = postalCode;
    this.progressBar = progressBar;
    this.radioBank = radioBank;
    this.radioBkash = radioBkash;
    this.radioGroup = radioGroup;
    this.swiftCode = swiftCode;
    this.toolbar = toolbar;
    this.userBkashNo = userBkashNo;
    this.userContactNo = userContactNo;
    this.userName = userName;
    this.withdrawalAmount = withdrawalAmount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReferWithDrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReferWithDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root by hand only when attachToParent is true, which then
    // needs a non-null parent; bind then runs on that root.
    View root = inflater.inflate(R.layout.activity_refer_with_draw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * None of the twenty-two lookups is optional, so any one of them can end the block and prevent
   * the binding from being built.
   */
  @NonNull
  public static ActivityReferWithDrawBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // For example, on a layout where radio_bank exists but radio_bkash does not, the checks pass
    // through radio_bank, id becomes R.id.radio_bkash, the break fires, and the message names
    // radio_bkash.
    missingId: {
      id = R.id.account_holder_address;
      AppCompatEditText accountHolderAddress = rootView.findViewById(id);
      if (accountHolderAddress == null) {
        break missingId;
      }

      id = R.id.bank_address;
      AppCompatEditText bankAddress = rootView.findViewById(id);
      if (bankAddress == null) {
        break missingId;
      }

      // findViewById finds views whatever their visibility, so hiding bank_layout or bkash_layout
      // keeps bind working, whereas removing any listed id from the layout makes it throw.
      id = R.id.bank_layout;
      LinearLayout bankLayout = rootView.findViewById(id);
      if (bankLayout == null) {
        break missingId;
      }

      id = R.id.bank_name;
      AppCompatEditText bankName = rootView.findViewById(id);
      if (bankName == null) {
        break missingId;
      }

      id = R.id.bkash_layout;
      LinearLayout bkashLayout = rootView.findViewById(id);
      if (bkashLayout == null) {
        break missingId;
      }

      id = R.id.bkash_no;
      CountryCodePicker bkashNo = rootView.findViewById(id);
      if (bkashNo == null) {
        break missingId;
      }

      id = R.id.btnWithdraw;
      LinearLayout btnWithdraw = rootView.findViewById(id);
      if (btnWithdraw == null) {
        break missingId;
      }

      id = R.id.ccp;
      CountryCodePicker ccp = rootView.findViewById(id);
      if (ccp == null) {
        break missingId;
      }

      id = R.id.contact_code;
      CountryCodePicker contactCode = rootView.findViewById(id);
      if (contactCode == null) {
        break missingId;
      }

      // ll_back maps to llBack and llWithdraw keeps its name, so the field name does not always
      // show the id's spelling in R.id.
      id = R.id.ll_back;
      LinearLayout llBack = rootView.findViewById(id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.llWithdraw;
      LinearLayout llWithdraw = rootView.findViewById(id);
      if (llWithdraw == null) {
        break missingId;
      }

      id = R.id.postal_code;
      AppCompatEditText postalCode = rootView.findViewById(id);
      if (postalCode == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.radio_bank;
      AppCompatRadioButton radioBank = rootView.findViewById(id);
      if (radioBank == null) {
        break missingId;
      }

      id = R.id.radio_bkash;
      AppCompatRadioButton radioBkash = rootView.findViewById(id);
      if (radioBkash == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.swift_code;
      AppCompatEditText swiftCode = rootView.findViewById(id);
      if (swiftCode == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.user_bkash_no;
      AppCompatEditText userBkashNo = rootView.findViewById(id);
      if (userBkashNo == null) {
        break missingId;
      }

      id = R.id.user_contact_no;
      AppCompatEditText userContactNo = rootView.findViewById(id);
      if (userContactNo == null) {
        break missingId;
      }

      id = R.id.user_name;
      AppCompatEditText userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.withdrawalAmount;
      AppCompatEditText withdrawalAmount = rootView.findViewById(id);
      if (withdrawalAmount == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, even after all
      // child lookups succeeded.
      return new ActivityReferWithDrawBinding((RelativeLayout) rootView, accountHolderAddress,
          bankAddress, bankLayout, bankName, bkashLayout, bkashNo, btnWithdraw, ccp, contactCode,
          llBack, llWithdraw, postalCode, progressBar, radioBank, radioBkash, radioGroup, swiftCode,
          toolbar, userBkashNo, userContactNo, userName, withdrawalAmount);
    }
    // The id reaching this line is the one set just before the failed lookup, and it is turned
    // into a readable resource name only here.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, keeping the @NonNull return and
    // never handing out a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
