/*
 * Ties the dialog_expired_layout layout to typed fields: two AppCompatButton views, a ListView and
 * two TextView labels, all under a RelativeLayout root. Callers either inflate through this class
 * or pass an existing root to bind. bind resolves each child by id in a fixed order and either
 * returns a fully populated binding or throws. getRoot returns the same root that was passed into
 * bind, so attaching it or showing it in a dialog uses that exact view.
 */
package app.obrevik.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obrevik.vpn.R;

public final class DialogExpiredLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnDialogNegative;

  @NonNull
  public final AppCompatButton btnDialogPositive;

  @NonNull
  public final ListView contentList;

  @NonNull
  public final TextView tvDialogLabel;

  @NonNull
  public final TextView tvDialogTitle;

  /**
   * Private; bind has already checked every argument, so each public field is guaranteed non-null.
   */
  private DialogExpiredLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnDialogNegative, @NonNull AppCompatButton btnDialogPositive,
      @NonNull ListView contentList, @NonNull TextView tvDialogLabel,
      @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.btnDialogNegative = btnDialogNegative;
    this.btnDialogPositive = btnDialogPositive;
    this.contentList = contentList;
    this.tvDialogLabel = tvDialogLabel;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExpiredLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the returned root is detached and
    // has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExpiredLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only to resolve layout params; the manual addView below
    // runs only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_expired_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExpiredLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each step first assigns id and then searches, so when a step breaks, id already names the
    // view that was missing. Example: with both buttons present but contentList absent, the break
    // leaves id equal to R.id.contentList.
    missingId: {
      id = R.id.btn_dialog_negative;
      AppCompatButton btnDialogNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogNegative == null) {
        break missingId;
      }

      id = R.id.btn_dialog_positive;
      AppCompatButton btnDialogPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogPositive == null) {
        break missingId;
      }

      id = R.id.contentList;
      // contentList must be a ListView or a subclass; the typed generic lookup assigns it without
      // a cast at this point.
      ListView contentList = ViewBindings.findChildViewById(rootView, id);
      if (contentList == null) {
        break missingId;
      }

      id = R.id.tv_dialog_label;
      TextView tvDialogLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogLabel == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // The unchecked cast requires a RelativeLayout root; the lookups above do not check the
      // root's own type.
      return new DialogExpiredLayoutBinding((RelativeLayout) rootView, btnDialogNegative,
          btnDialogPositive, contentList, tvDialogLabel, tvDialogTitle);
    }
    // Runs only when a lookup returned null; normal flow leaves through the return inside the
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
