/*
 * Binds the activity_device_info layout, rooted at a LinearLayout, to fields for a back control, a
 * progress bar, a device RecyclerView, a toolbar and a no-device text. inflate hands the inflated
 * tree to bind. bind requires all five children and otherwise throws a NullPointerException naming
 * the first missing id.
 */
package app.obrevik.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obrevik.vpn.R;

public final class ActivityDeviceInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from R.id.iv_back but typed LinearLayout. The assignment in bind throws a
   * ClassCastException if the layout gives that id another class.
   */
  @NonNull
  public final LinearLayout ivBack;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvDeviceList;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvNoDevice;

  /**
   * Private; bind calls it only once all five views are non-null.
   */
  private ActivityDeviceInfoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout ivBack,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvDeviceList,
      @NonNull RelativeLayout toolbar, @NonNull TextView tvNoDevice) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.progressBar = progressBar;
    this.rvDeviceList = rvDeviceList;
    this.toolbar = toolbar;
    this.tvNoDevice = tvNoDevice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater give the root layout params for that
    // container yet still return the root itself. attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_device_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceInfoBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.iv_back;
      LinearLayout ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_device_list;
      RecyclerView rvDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_no_device;
      TextView tvNoDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDevice == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout. Any other class throws a
      // ClassCastException here, after all lookups have already succeeded.
      return new ActivityDeviceInfoBinding((LinearLayout) rootView, ivBack, progressBar,
          rvDeviceList, toolbar, tvNoDevice);
    }
    // id still holds the value set before the failing lookup, so the message names that view. For
    // example, it is R.id.rv_device_list when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
