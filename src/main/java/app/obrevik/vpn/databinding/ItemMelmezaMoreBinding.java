/*
 * Wraps the views of the item_melmeza_more layout in typed fields so callers need no repeated
 * lookups. Either inflate overload builds the view tree from the layout and hands it to bind. bind
 * finds each required child, casts the root and passes everything to the private constructor. bind
 * can also be called directly on a view already inflated from that layout. A binding is created
 * only once every child is found, so each public field is non-null after construction.
 */
package app.obrevik.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obrevik.vpn.R;

/**
 * Binding for item_melmeza_more. rlMelmezaMore is the root view, the same object getRoot returns.
 */
public final class ItemMelmezaMoreBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView imgAppLogo;

  @NonNull
  public final LinearLayout llAppName;

  @NonNull
  public final LinearLayout llInstall;

  @NonNull
  public final RelativeLayout rlMelmezaMore;

  @NonNull
  public final AppCompatTextView tvAppDescription;

  @NonNull
  public final AppCompatTextView tvAppName;

  @NonNull
  public final AppCompatTextView tvAppVersion;

  /**
   * Only bind calls this constructor, after it has located every child, so it does no checks of
   * its own.
   */
  private ItemMelmezaMoreBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView imgAppLogo, @NonNull LinearLayout llAppName,
      @NonNull LinearLayout llInstall, @NonNull RelativeLayout rlMelmezaMore,
      @NonNull AppCompatTextView tvAppDescription, @NonNull AppCompatTextView tvAppName,
      @NonNull AppCompatTextView tvAppVersion) {
    this.rootView = rootView;
    this.imgAppLogo = imgAppLogo;
    this.llAppName = llAppName;
    this.llInstall = llInstall;
    this.rlMelmezaMore = rlMelmezaMore;
    this.tvAppDescription = tvAppDescription;
    this.tvAppName = tvAppName;
    this.tvAppVersion = tvAppVersion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMelmezaMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMelmezaMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, so the inflater returns the item root rather than the parent.
    // The parent still supplies layout params, and attaching is done by hand below. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_melmeza_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMelmezaMoreBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID that was not found.
    int id;
    // Six children are looked up in field order, and only the first missing one is reported. The
    // root cast at rlMelmezaMore falls between the LinearLayouts and the text views.
    missingId: {
      id = R.id.imgAppLogo;
      AppCompatImageView imgAppLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgAppLogo == null) {
        break missingId;
      }

      id = R.id.ll_app_name;
      LinearLayout llAppName = ViewBindings.findChildViewById(rootView, id);
      if (llAppName == null) {
        break missingId;
      }

      id = R.id.ll_install;
      LinearLayout llInstall = ViewBindings.findChildViewById(rootView, id);
      if (llInstall == null) {
        break missingId;
      }

      // This cast throws ClassCastException if rootView is not a RelativeLayout, and it runs
      // before the text views are looked up.
      RelativeLayout rlMelmezaMore = (RelativeLayout) rootView;

      id = R.id.tvAppDescription;
      AppCompatTextView tvAppDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvAppDescription == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      AppCompatTextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tvAppVersion;
      AppCompatTextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      return new ItemMelmezaMoreBinding((RelativeLayout) rootView, imgAppLogo, llAppName, llInstall,
          rlMelmezaMore, tvAppDescription, tvAppName, tvAppVersion);
    }
    // Reached only through a break. For example, if imgAppLogo, ll_app_name and ll_install are
    // found but tvAppDescription is not, id is R.id.tvAppDescription and its resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
