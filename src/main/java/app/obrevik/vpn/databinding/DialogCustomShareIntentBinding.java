/*
 * Ties the dialog_custom_share_intent layout to typed fields. The two inflate overloads build the
 * view tree and pass its root to bind, which looks up four required children by id and stores them
 * with the LinearLayout root. A binding object exists only when every lookup succeeds. Otherwise
 * bind throws and names the first id it could not find, so callers never get a half-filled
 * binding.
 */
package app.obrevik.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obrevik.vpn.R;

public final class DialogCustomShareIntentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCancel;

  @NonNull
  public final RecyclerView rvShare;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final TextView tvDialogText;

  /**
   * Private, so instances come only from bind, which checks each argument for null before this
   * call.
   */
  private DialogCustomShareIntentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llCancel, @NonNull RecyclerView rvShare, @NonNull TextView tvBtn,
      @NonNull TextView tvDialogText) {
    this.rootView = rootView;
    this.llCancel = llCancel;
    this.rvShare = rvShare;
    this.tvBtn = tvBtn;
    this.tvDialogText = tvDialogText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomShareIntentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomShareIntentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater take layout params from it without adding
    // the view; the add happens just below. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_custom_share_intent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomShareIntentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block with id still set to that view's id. For
    // example, if ll_cancel is found but rv_share is not, id holds R.id.rv_share when the break
    // runs.
    missingId: {
      id = R.id.ll_cancel;
      LinearLayout llCancel = ViewBindings.findChildViewById(rootView, id);
      if (llCancel == null) {
        break missingId;
      }

      id = R.id.rv_share;
      RecyclerView rvShare = ViewBindings.findChildViewById(rootView, id);
      if (rvShare == null) {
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

      // The cast needs the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DialogCustomShareIntentBinding((LinearLayout) rootView, llCancel, rvShare, tvBtn,
          tvDialogText);
    }
    // Reached only through a break; the failed id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
