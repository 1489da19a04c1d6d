/*
 * Turns the activity_tools layout into typed view references. `inflate` builds the view tree from
 * the layout resource. `bind` then looks up twenty-four required child views by id and passes
 * them, with the RelativeLayout root, to the private constructor. Each public field keeps one of
 * those views for the life of the binding, and `getRoot` returns the root. Callers either inflate
 * a fresh tree or bind one that is already inflated. `bind` fails with a NullPointerException
 * naming the first id it cannot find.
 */
package app.obrevik.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obrevik.vpn.R;

public final class ActivityToolsBinding implements ViewBinding {
  /**
   * Root of the bound tree. It is private and returned only through `getRoot`, so the
   * `ViewBinding` contract hands back the same view that `bind` received.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field below is final and set once from `bind`. Each declared type must match the
   * element with that id in the layout, or `bind` throws ClassCastException.
   */
  @NonNull
  public final ImageView imgSecLevel;

  @NonNull
  public final LinearLayout imgShare;

  @NonNull
  public final ImageView imgToolLogo1;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llDownloadEnd;

  @NonNull
  public final LinearLayout llDownloadStart;

  @NonNull
  public final LinearLayout llIpEnd;

  @NonNull
  public final LinearLayout llIpStart;

  @NonNull
  public final LinearLayout llPingEnd;

  @NonNull
  public final LinearLayout llPingStart;

  @NonNull
  public final LinearLayout llSecEnd;

  @NonNull
  public final LinearLayout llSecStart;

  /**
   * Declared as RelativeLayout, unlike the LinearLayout rows around it, so the ll_start_test
   * element in the layout must be a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout llStartTest;

  @NonNull
  public final LinearLayout llUploadEnd;

  @NonNull
  public final LinearLayout llUploadStart;

  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final ScrollView scrollStats;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvDownLoad;

  @NonNull
  public final TextView tvIP;

  @NonNull
  public final TextView tvPing;

  @NonNull
  public final TextView tvSecurityLevel;

  @NonNull
  public final TextView tvTextNetwork;

  @NonNull
  public final TextView tvUpload;

  /**
   * Private, so instances come only from `bind`, which has already checked that every argument is
   * non-null.
   */
  private ActivityToolsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgSecLevel,
      @NonNull LinearLayout imgShare, @NonNull ImageView imgToolLogo1,
      @NonNull LinearLayout llBack, @NonNull LinearLayout llDownloadEnd,
      @NonNull LinearLayout llDownloadStart, @NonNull LinearLayout llIpEnd,
      @NonNull LinearLayout llIpStart, @NonNull LinearLayout llPingEnd,
      @NonNull LinearLayout llPingStart, @NonNull LinearLayout llSecEnd,
      @NonNull LinearLayout llSecStart, @NonNull RelativeLayout llStartTest,
      @NonNull LinearLayout llUploadEnd, @NonNull LinearLayout llUploadStart,
      @NonNull RelativeLayout rlMain, @NonNull ScrollView scrollStats,
      @NonNull RelativeLayout toolbar, @NonNull TextView tvDownLoad, @NonNull TextView tvIP,
      @NonNull TextView tvPing, @NonNull TextView tvSecurityLevel,
      @NonNull TextView tvTextNetwork, @NonNull TextView tvUpload) {
    this.rootView = rootView;
    this.imgSecLevel = imgSecLevel;
    this.imgShare = imgShare;
    this.imgToolLogo1 = imgToolLogo1;
    this.llBack = llBack;
    this.llDownloadEnd = llDownloadEnd;
    this.llDownloadStart = llDownloadStart;
    this.llIpEnd = llIpEnd;
    this.llIpStart = llIpStart;
    this.llPingEnd = llPingEnd;
    this.llPingStart = llPingStart;
    this.llSecEnd = llSecEnd;
    this.llSecStart = llSecStart;
    this.llStartTest = llStartTest;
    this.llUploadEnd = llUploadEnd;
    this.llUploadStart = llUploadStart;
    this.rlMain = rlMain;
    this.scrollStats = scrollStats;
    this.toolbar = toolbar;
    this.tvDownLoad = tvDownLoad;
    this.tvIP = tvIP;
    this.tvPing = tvPing;
    this.tvSecurityLevel = tvSecurityLevel;
    this.tvTextNetwork = tvTextNetwork;
    this.tvUpload = tvUpload;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityToolsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. The parent only
    // supplies layout params during inflation, and the root is added afterwards with `addView`, so
    // a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both branches hand the same root to `bind`, so the lookups do not depend on whether it was
    // attached.
    return bind(root);
  }

  @NonNull
  public static ActivityToolsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // Only the first missing id is reported. For example, with imgSecLevel present and img_share
    // absent, `id` holds `R.id.img_share` when the break leaves the block, and the remaining
    // twenty-two lookups never run.
    missingId: {
      id = R.id.imgSecLevel;
      // `findChildViewById` is generic, so its result is cast to the variable's type on
      // assignment. A view of another type under this id throws ClassCastException instead of
      // breaking out.
      ImageView imgSecLevel = ViewBindings.findChildViewById(rootView, id);
      if (imgSecLevel == null) {
        break missingId;
      }

      id = R.id.img_share;
      LinearLayout imgShare = ViewBindings.findChildViewById(rootView, id);
      if (imgShare == null) {
        break missingId;
      }

      id = R.id.img_tool_logo1;
      ImageView imgToolLogo1 = ViewBindings.findChildViewById(rootView, id);
      if (imgToolLogo1 == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.ll_download_end;
      LinearLayout llDownloadEnd = ViewBindings.findChildViewById(rootView, id);
      if (llDownloadEnd == null) {
        break missingId;
      }

      id = R.id.ll_download_start;
      LinearLayout llDownloadStart = ViewBindings.findChildViewById(rootView, id);
      if (llDownloadStart == null) {
        break missingId;
      }

      id = R.id.ll_ip_end;
      LinearLayout llIpEnd = ViewBindings.findChildViewById(rootView, id);
      if (llIpEnd == null) {
        break missingId;
      }

      id = R.id.ll_ip_start;
      LinearLayout llIpStart = ViewBindings.findChildViewById(rootView, id);
      if (llIpStart == null) {
        break missingId;
      }

      id = R.id.ll_ping_end;
      LinearLayout llPingEnd = ViewBindings.findChildViewById(rootView, id);
      if (llPingEnd == null) {
        break missingId;
      }

      id = R.id.ll_ping_start;
      LinearLayout llPingStart = ViewBindings.findChildViewById(rootView, id);
      if (llPingStart == null) {
        break missingId;
      }

      id = R.id.ll_sec_end;
      LinearLayout llSecEnd = ViewBindings.findChildViewById(rootView, id);
      if (llSecEnd == null) {
        break missingId;
      }

      id = R.id.ll_sec_start;
      LinearLayout llSecStart = ViewBindings.findChildViewById(rootView, id);
      if (llSecStart == null) {
        break missingId;
      }

      id = R.id.ll_start_test;
      RelativeLayout llStartTest = ViewBindings.findChildViewById(rootView, id);
      if (llStartTest == null) {
        break missingId;
      }

      id = R.id.ll_upload_end;
      LinearLayout llUploadEnd = ViewBindings.findChildViewById(rootView, id);
      if (llUploadEnd == null) {
        break missingId;
      }

      id = R.id.ll_upload_start;
      LinearLayout llUploadStart = ViewBindings.findChildViewById(rootView, id);
      if (llUploadStart == null) {
        break missingId;
      }

      id = R.id.rl_main;
      RelativeLayout rlMain = ViewBindings.findChildViewById(rootView, id);
      if (rlMain == null) {
        break missingId;
      }

      id = R.id.scroll_stats;
      ScrollView scrollStats = ViewBindings.findChildViewById(rootView, id);
      if (scrollStats == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDownLoad;
      TextView tvDownLoad = ViewBindings.findChildViewById(rootView, id);
      if (tvDownLoad == null) {
        break missingId;
      }

      id = R.id.tvIP;
      TextView tvIP = ViewBindings.findChildViewById(rootView, id);
      if (tvIP == null) {
        break missingId;
      }

      id = R.id.tvPing;
      TextView tvPing = ViewBindings.findChildViewById(rootView, id);
      if (tvPing == null) {
        break missingId;
      }

      id = R.id.tvSecurityLevel;
      TextView tvSecurityLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvSecurityLevel == null) {
        break missingId;
      }

      id = R.id.tvTextNetwork;
      TextView tvTextNetwork = ViewBindings.findChildViewById(rootView, id);
      if (tvTextNetwork == null) {
        break missingId;
      }

      id = R.id.tvUpload;
      TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      // This return leaves the labeled block, so the error code after it runs only when a break
      // was taken.
      return new ActivityToolsBinding((RelativeLayout) rootView, imgSecLevel, imgShare,
          imgToolLogo1, llBack, llDownloadEnd, llDownloadStart, llIpEnd, llIpStart, llPingEnd,
          llPingStart, llSecEnd, llSecStart, llStartTest, llUploadEnd, llUploadStart, rlMain,
          scrollStats, toolbar, tvDownLoad, tvIP, tvPing, tvSecurityLevel, tvTextNetwork,
          tvUpload);
    }
    // `getResourceName` turns the numeric id into its package:type/entry name, for example one
    // ending in id/img_share, so the message names the view in layout terms.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
