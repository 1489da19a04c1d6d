/*
 * Binds the item_slide_view layout, a RelativeLayout holding an image, a plain View and a text
 * view, to typed fields. Both inflate overloads end in bind, which looks up the three children in
 * order and throws on the first one that is absent. Unlike the sibling bindings, no child field
 * here refers to the root.
 */
package app.obrevik.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obrevik.vpn.R;

public final class ItemSlideViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView mainImg;

  /**
   * Typed as a plain View, so findChildViewById accepts any view class under that ID.
   */
  @NonNull
  public final View middleView;

  @NonNull
  public final TextView textOfWelcomeMessage;

  private ItemSlideViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView mainImg,
      @NonNull View middleView, @NonNull TextView textOfWelcomeMessage) {
    this.rootView = rootView;
    this.mainImg = mainImg;
    this.middleView = middleView;
    this.textOfWelcomeMessage = textOfWelcomeMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSlideViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSlideViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching is a separate step and requires
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_slide_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSlideViewBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.main_img;
      ImageView mainImg = ViewBindings.findChildViewById(rootView, id);
      if (mainImg == null) {
        break missingId;
      }

      id = R.id.middleView;
      View middleView = ViewBindings.findChildViewById(rootView, id);
      if (middleView == null) {
        break missingId;
      }

      id = R.id.textOfWelcomeMessage;
      TextView textOfWelcomeMessage = ViewBindings.findChildViewById(rootView, id);
      if (textOfWelcomeMessage == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only here, after all three lookups succeed. An absent
      // child is therefore reported before a wrong root type could throw ClassCastException.
      return new ItemSlideViewBinding((RelativeLayout) rootView, mainImg, middleView,
          textOfWelcomeMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
