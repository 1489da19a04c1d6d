/*
 * Holds references to the children of the item_device layout, whose root is a RelativeLayout. The
 * layout carries five rows, each with its own container plus device-name, OS-name and app-version
 * text, along with a header and a platform section. inflate builds the root and passes it to bind,
 * which resolves all 24 children by ID and feeds them to the private constructor. Missing any
 * single one throws, so a partial binding never exists.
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

public final class ItemDeviceBinding implements ViewBinding {
  /**
   * Unlike the LinearLayout-based bindings, there is no separate field aliasing the root. getRoot
   * is the only way to reach it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgPlatform;

  @NonNull
  public final LinearLayout llPlatform;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RelativeLayout rlItemFive;

  @NonNull
  public final RelativeLayout rlItemFour;

  @NonNull
  public final RelativeLayout rlItemOne;

  @NonNull
  public final RelativeLayout rlItemThree;

  @NonNull
  public final RelativeLayout rlItemTwo;

  @NonNull
  public final TextView tvAppVersionFive;

  @NonNull
  public final TextView tvAppVersionFour;

  @NonNull
  public final TextView tvAppVersionOne;

  @NonNull
  public final TextView tvAppVersionThree;

  @NonNull
  public final TextView tvAppVersionTwo;

  @NonNull
  public final TextView tvDeviceNameFive;

  @NonNull
  public final TextView tvDeviceNameFour;

  @NonNull
  public final TextView tvDeviceNameOne;

  @NonNull
  public final TextView tvDeviceNameThree;

  @NonNull
  public final TextView tvDeviceNameTwo;

  @NonNull
  public final TextView tvOsNameFive;

  @NonNull
  public final TextView tvOsNameFour;

  @NonNull
  public final TextView tvOsNameOne;

  @NonNull
  public final TextView tvOsNameThree;

  @NonNull
  public final TextView tvOsNameTwo;

  @NonNull
  public final TextView tvPlatform;

  /**
   * Takes the root plus 24 children. The argument order in bind must match this parameter order,
   * because many adjacent parameters share the type TextView and a swap would still compile.
   */
  private ItemDeviceBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgPlatform,
      @NonNull LinearLayout llPlatform, @NonNull RelativeLayout rlHeader,
      @NonNull RelativeLayout rlItemFive, @NonNull RelativeLayout rlItemFour,
      @NonNull RelativeLayout rlItemOne, @NonNull RelativeLayout rlItemThree,
      @NonNull RelativeLayout rlItemTwo, @NonNull TextView tvAppVersionFive,
      @NonNull TextView tvAppVersionFour, @NonNull TextView tvAppVersionOne,
      @NonNull TextView tvAppVersionThree, @NonNull TextView tvAppVersionTwo,
      @NonNull TextView tvDeviceNameFive, @NonNull TextView tvDeviceNameFour,
      @NonNull TextView tvDeviceNameOne, @NonNull TextView tvDeviceNameThree,
      @NonNull TextView tvDeviceNameTwo, @NonNull TextView tvOsNameFive,
      @NonNull TextView tvOsNameFour, @NonNull TextView tvOsNameOne,
      @NonNull TextView tvOsNameThree, @NonNull TextView tvOsNameTwo,
      @NonNull TextView tvPlatform) {
    this.rootView = rootView;
    this.imgPlatform = imgPlatform;
    this.llPlatform = llPlatform;
    this.rlHeader = rlHeader;
    this.rlItemFive = rlItemFive;
    this.rlItemFour = rlItemFour;
    this.rlItemOne = rlItemOne;
    this.rlItemThree = rlItemThree;
    this.rlItemTwo = rlItemTwo;
    this.tvAppVersionFive = tvAppVersionFive;
    this.tvAppVersionFour = tvAppVersionFour;
    this.tvAppVersionOne = tvAppVersionOne;
    this.tvAppVersionThree = tvAppVersionThree;
    this.tvAppVersionTwo = tvAppVersionTwo;
    this.tvDeviceNameFive = tvDeviceNameFive;
    this.tvDeviceNameFour = tvDeviceNameFour;
    this.tvDeviceNameOne = tvDeviceNameOne;
    this.tvDeviceNameThree = tvDeviceNameThree;
    this.tvDeviceNameTwo = tvDeviceNameTwo;
    this.tvOsNameFive = tvOsNameFive;
    this.tvOsNameFour = tvOsNameFour;
    this.tvOsNameOne = tvOsNameOne;
    this.tvOsNameThree = tvOsNameThree;
    this.tvOsNameTwo = tvOsNameTwo;
    this.tvPlatform = tvPlatform;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that inflate returns the new RelativeLayout rather than the parent. The
    // parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.item_device, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the ID of the first one missing.
    int id;
    // Lookups go in the order written, and the first null ends the search. Only one missing ID is
    // ever reported, even if many are absent.
    missingId: {
      id = R.id.imgPlatform;
      ImageView imgPlatform = ViewBindings.findChildViewById(rootView, id);
      if (imgPlatform == null) {
        break missingId;
      }

      id = R.id.ll_platform;
      LinearLayout llPlatform = ViewBindings.findChildViewById(rootView, id);
      if (llPlatform == null) {
        break missingId;
      }

      id = R.id.rl_header;
      RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      // Within each group, rows are looked up in alphabetical order of their word (five, four,
      // one, three, two), not in row order. So if rows one and five both lack their container,
      // rl_item_five is the one reported.
      id = R.id.rl_item_five;
      RelativeLayout rlItemFive = ViewBindings.findChildViewById(rootView, id);
      if (rlItemFive == null) {
        break missingId;
      }

      id = R.id.rl_item_four;
      RelativeLayout rlItemFour = ViewBindings.findChildViewById(rootView, id);
      if (rlItemFour == null) {
        break missingId;
      }

      id = R.id.rl_item_one;
      RelativeLayout rlItemOne = ViewBindings.findChildViewById(rootView, id);
      if (rlItemOne == null) {
        break missingId;
      }

      id = R.id.rl_item_three;
      RelativeLayout rlItemThree = ViewBindings.findChildViewById(rootView, id);
      if (rlItemThree == null) {
        break missingId;
      }

      id = R.id.rl_item_two;
      RelativeLayout rlItemTwo = ViewBindings.findChildViewById(rootView, id);
      if (rlItemTwo == null) {
        break missingId;
      }

      // Fifteen TextView lookups follow: the app-version, device-name and OS-name groups, five
      // rows each. tv_platform comes last, for 16 text views in all.
      id = R.id.tv_app_version_five;
      TextView tvAppVersionFive = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersionFive == null) {
        break missingId;
      }

      id = R.id.tv_app_version_four;
      TextView tvAppVersionFour = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersionFour == null) {
        break missingId;
      }

      id = R.id.tv_app_version_one;
      TextView tvAppVersionOne = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersionOne == null) {
        break missingId;
      }

      id = R.id.tv_app_version_three;
      TextView tvAppVersionThree = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersionThree == null) {
        break missingId;
      }

      id = R.id.tv_app_version_two;
      TextView tvAppVersionTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersionTwo == null) {
        break missingId;
      }

      id = R.id.tv_device_name_five;
      TextView tvDeviceNameFive = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceNameFive == null) {
        break missingId;
      }

      id = R.id.tv_device_name_four;
      TextView tvDeviceNameFour = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceNameFour == null) {
        break missingId;
      }

      id = R.id.tv_device_name_one;
      TextView tvDeviceNameOne = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceNameOne == null) {
        break missingId;
      }

      id = R.id.tv_device_name_three;
      TextView tvDeviceNameThree = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceNameThree == null) {
        break missingId;
      }

      id = R.id.tv_device_name_two;
      TextView tvDeviceNameTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceNameTwo == null) {
        break missingId;
      }

      id = R.id.tv_os_name_five;
      TextView tvOsNameFive = ViewBindings.findChildViewById(rootView, id);
      if (tvOsNameFive == null) {
        break missingId;
      }

      id = R.id.tv_os_name_four;
      TextView tvOsNameFour = ViewBindings.findChildViewById(rootView, id);
      if (tvOsNameFour == null) {
        break missingId;
      }

      id = R.id.tv_os_name_one;
      TextView tvOsNameOne = ViewBindings.findChildViewById(rootView, id);
      if (tvOsNameOne == null) {
        break missingId;
      }

      id = R.id.tv_os_name_three;
      TextView tvOsNameThree = ViewBindings.findChildViewById(rootView, id);
      if (tvOsNameThree == null) {
        break missingId;
      }

      id = R.id.tv_os_name_two;
      TextView tvOsNameTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvOsNameTwo == null) {
        break missingId;
      }

      id = R.id.tv_platform;
      TextView tvPlatform = ViewBindings.findChildViewById(rootView, id);
      if (tvPlatform == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a RelativeLayout passes all 24 lookups
      // and then throws ClassCastException.
      return new ItemDeviceBinding((RelativeLayout) rootView, imgPlatform, llPlatform, rlHeader,
          rlItemFive, rlItemFour, rlItemOne, rlItemThree, rlItemTwo, tvAppVersionFive,
          tvAppVersionFour, tvAppVersionOne, tvAppVersionThree, tvAppVersionTwo, tvDeviceNameFive,
          tvDeviceNameFour, tvDeviceNameOne, tvDeviceNameThree, tvDeviceNameTwo, tvOsNameFive,
          tvOsNameFour, tvOsNameOne, tvOsNameThree, tvOsNameTwo, tvPlatform);
    }
    // id still holds the ID of the lookup that broke out. getResourceName turns it into its
    // resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
