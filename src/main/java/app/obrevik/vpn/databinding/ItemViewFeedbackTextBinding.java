/*
 * Binds the item_view_feedback_text layout, a CardView root holding one TextView, to typed fields.
 * inflate creates the view tree and calls bind. bind casts the root, requires the chipFeedback
 * child, and stores the root twice, as rootView and cardFeedBackText.
 */
package app.obrevik.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obrevik.vpn.R;

public final class ItemViewFeedbackTextBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardFeedBackText;

  @NonNull
  public final TextView chipFeedback;

  private ItemViewFeedbackTextBinding(@NonNull CardView rootView,
      @NonNull CardView cardFeedBackText, @NonNull TextView chipFeedback) {
    this.rootView = rootView;
    this.cardFeedBackText = cardFeedBackText;
    this.chipFeedback = chipFeedback;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewFeedbackTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewFeedbackTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. With attachToParent true, the root is added by hand, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_view_feedback_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewFeedbackTextBinding bind(@NonNull View rootView) {
    // Casting first means a root that is not a CardView throws ClassCastException before the child
    // lookup is attempted.
    CardView cardFeedBackText = (CardView) rootView;

    TextView chipFeedback = ViewBindings.findChildViewById(rootView, R.id.chipFeedback);
    // An absent chipFeedback becomes a NullPointerException that carries its full resource name.
    if (chipFeedback == null) {
      String missingId = rootView.getResources().getResourceName(R.id.chipFeedback);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemViewFeedbackTextBinding((CardView) rootView, cardFeedBackText, chipFeedback);
  }
}
