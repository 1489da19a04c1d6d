/*
 * Ties the dialog_custom_tools layout, whose root is a RelativeLayout, to five typed child fields.
 * inflate builds the tree and defers to bind. bind checks the children in a fixed order and builds
 * the binding only if all five exist. A missing child stops the search, and the exception names
 * that child's resource. Every field is therefore non-null whenever a binding exists.
 */
package app.obrevik.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obrevik.vpn.R;

public final class DialogCustomToolsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout imgClose;

  @NonNull
  public final ImageView imgCorrect;

  @NonNull
  public final LinearLayout llConfirm;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final TextView tvDialogText;

  /**
   * Only bind calls this, after confirming that all five children were found.
   */
  private DialogCustomToolsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout imgClose, @NonNull ImageView imgCorrect,
      @NonNull LinearLayout llConfirm, @NonNull TextView tvBtn, @NonNull TextView tvDialogText) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.imgCorrect = imgCorrect;
    this.llConfirm = llConfirm;
    this.tvBtn = tvBtn;
    this.tvDialogText = tvDialogText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomToolsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching the view, so attaching stays under this
    // method's control. It adds root to parent only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_custom_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomToolsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Checks run top to bottom and stop at the first miss, so only one missing id is reported even
    // if several are absent.
    missingId: {
      id = R.id.imgClose;
      // The imgClose id is looked up as a LinearLayout, not an ImageView, so the layout must
      // declare that view as a LinearLayout or a subclass.
      LinearLayout imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.imgCorrect;
      ImageView imgCorrect = ViewBindings.findChildViewById(rootView, id);
      if (imgCorrect == null) {
        break missingId;
      }

      id = R.id.ll_confirm;
      LinearLayout llConfirm = ViewBindings.findChildViewById(rootView, id);
      if (llConfirm == null) {
        break missingId;
      }

      id = R.id.tv_btn;
      TextView tvBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tv_dialog_text;
      TextView tvDialogText = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; a layout whose root is another type fails here with
      // ClassCastException instead of a missing-view error.
      return new DialogCustomToolsBinding((RelativeLayout) rootView, imgClose, imgCorrect,
          llConfirm, tvBtn, tvDialogText);
    }
    // The message shows the resource name rather than the raw integer, so the log points straight
    // at the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
