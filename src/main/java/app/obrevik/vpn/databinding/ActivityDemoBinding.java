/*
 * Binds the views of the activity_demo layout to typed fields so callers avoid repeated
 * findViewById calls. Callers call inflate, which inflates the layout and hands the root to bind,
 * or call bind directly on a root they already have. bind looks up each child by resource ID in
 * the order of the field list and stops at the first required view it cannot find, throwing an
 * exception that names that ID. Lookups that are allowed to fail leave their field null. The
 * finished binding holds every reference in final fields, so it never changes after construction.
 */
package app.obrevik.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import app.obrevik.vpn.R;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityDemoBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same object as the public drawerLayout
   * field, because bind casts the root itself for both.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * bind never checks this lookup, so a layout without adViewLayout still binds and this field is
   * null.
   */
  @Nullable
  public final LinearLayout adViewLayout;

  /**
   * Required. A missing animation_view is the first check that can abort bind, because
   * adViewLayout before it is optional.
   */
  @NonNull
  public final ProgressBar animationView;

  @Nullable
  public final LinearLayout arrowLeft;

  @Nullable
  public final LinearLayout arrowRight;

  @NonNull
  public final AdView bannerAdOne;

  @NonNull
  public final RelativeLayout bannerView;

  @Nullable
  public final RelativeLayout connectView;

  @NonNull
  public final CardView cvServerHolder;

  /**
   * Optional, and typed as a plain View, so only View methods are available without a cast.
   */
  @Nullable
  public final View dView;

  @NonNull
  public final LinearLayout downloadLV;

  /**
   * Not found by ID. bind casts the root passed to it, so this always refers to the same object
   * that getRoot returns.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageView dynamicAdViewIV;

  @NonNull
  public final CircleImageView imgFastestServer;

  @NonNull
  public final ImageView imgGamingServer;

  @NonNull
  public final AppCompatImageView imgMenu;

  @NonNull
  public final ImageView imgNotification;

  @NonNull
  public final ImageView imgStreamingServer;

  /**
   * Optional. A missing indicator leaves this field null.
   */
  @Nullable
  public final TabLayout indicator;

  @NonNull
  public final ImageView ivConnect;

  @NonNull
  public final CircleImageView ivFlag;

  @NonNull
  public final ImageView ivIp;

  @NonNull
  public final ImageView ivRightArrow;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final RelativeLayout llAdHolder;

  @NonNull
  public final LinearLayout llLogout;

  @NonNull
  public final LinearLayout llMenu;

  @NonNull
  public final RelativeLayout llNotification;

  @NonNull
  public final LinearLayout llNotificationCount;

  @NonNull
  public final LinearLayout llRecommendedBg;

  @NonNull
  public final LinearLayout llStat;

  @NonNull
  public final LinearLayout llStatusHolder;

  @NonNull
  public final View noticeTypeIndicator;

  @NonNull
  public final ProgressBar pbConnected;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlBottomPart;

  @NonNull
  public final RelativeLayout rlFastestServer;

  @NonNull
  public final RelativeLayout rlNotice;

  @NonNull
  public final RelativeLayout rlRecommendedGaming;

  @NonNull
  public final RelativeLayout rlRecommendedStreaming;

  /**
   * Typed as a plain View, so a caller needing layout-specific methods must cast it and rely on
   * the layout's actual element type.
   */
  @NonNull
  public final View rlRootLayout;

  @NonNull
  public final RelativeLayout rlServerHolder;

  @NonNull
  public final RelativeLayout rlStatHolder;

  @NonNull
  public final RelativeLayout rlTopBar;

  /**
   * Optional. A missing sliderBannerView leaves this null, unlike statusView, which is looked up
   * right after it and is required.
   */
  @Nullable
  public final LinearLayout sliderBannerView;

  @NonNull
  public final View statusView;

  @NonNull
  public final TextView tvChangeLocation;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvFastestServer;

  @NonNull
  public final TextView tvFastestServerHint;

  @NonNull
  public final TextView tvGaming;

  @NonNull
  public final TextView tvGamingHint;

  @NonNull
  public final TextView tvIp;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvNotificationCount;

  @NonNull
  public final TextView tvPing;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStreaming;

  @NonNull
  public final TextView tvStreamingHint;

  @NonNull
  public final TextView tvUpload;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final LinearLayout uploadLV;

  /**
   * Optional, and the last field bind resolves. A missing viewPager leaves it null without
   * affecting the other fields.
   */
  @Nullable
  public final ViewPager viewPager;

  /**
   * Called only from bind, after all required lookups have succeeded. It stores each reference as
   * given and performs no checks of its own, so the nullability annotations hold only because bind
   * filters its inputs first.
   */
  private ActivityDemoBinding(@NonNull DrawerLayout rootView, @Nullable LinearLayout adViewLayout,
      @NonNull ProgressBar animationView, @Nullable LinearLayout arrowLeft,
      @Nullable LinearLayout arrowRight, @NonNull AdView bannerAdOne,
      @NonNull RelativeLayout bannerView, @Nullable RelativeLayout connectView,
      @NonNull CardView cvServerHolder, @Nullable View dView, @NonNull LinearLayout downloadLV,
      @NonNull DrawerLayout drawerLayout, @NonNull ImageView dynamicAdViewIV,
      @NonNull CircleImageView imgFastestServer, @NonNull ImageView imgGamingServer,
      @NonNull AppCompatImageView imgMenu, @NonNull ImageView imgNotification,
      @NonNull ImageView imgStreamingServer, @Nullable TabLayout indicator,
      @NonNull ImageView ivConnect, @NonNull CircleImageView ivFlag, @NonNull ImageView ivIp,
      @NonNull ImageView ivRightArrow, @NonNull ImageView ivStatus,
      @NonNull RelativeLayout llAdHolder, @NonNull LinearLayout llLogout,
      @NonNull LinearLayout llMenu, @NonNull RelativeLayout llNotification,
      @NonNull LinearLayout llNotificationCount, @NonNull LinearLayout llRecommendedBg,
      @NonNull LinearLayout llStat, @NonNull LinearLayout llStatusHolder,
      @NonNull View noticeTypeIndicator, @NonNull ProgressBar pbConnected,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout rlBottomPart,
      @NonNull RelativeLayout rlFastestServer, @NonNull RelativeLayout rlNotice,
      @NonNull RelativeLayout rlRecommendedGaming, @NonNull RelativeLayout rlRecommendedStreaming,
      @NonNull View rlRootLayout, @NonNull RelativeLayout rlServerHolder,
      @NonNull RelativeLayout rlStatHolder, @NonNull RelativeLayout rlTopBar,
      @Nullable LinearLayout sliderBannerView, @NonNull View statusView,
      @NonNull TextView tvChangeLocation, @NonNull TextView tvCity, @NonNull TextView tvCountry,
      @NonNull TextView tvDownload, @NonNull TextView tvFastestServer,
      @NonNull TextView tvFastestServerHint, @NonNull TextView tvGaming,
      @NonNull TextView tvGamingHint, @NonNull TextView tvIp, @NonNull TextView tvNotice,
      @NonNull TextView tvNotificationCount, @NonNull TextView tvPing, @NonNull TextView tvStatus,
      @NonNull TextView tvStreaming, @NonNull TextView tvStreamingHint, @NonNull TextView tvUpload,
      @NonNull TextView tvVersion, @NonNull LinearLayout uploadLV, @Nullable ViewPager viewPager) {
    // The root and drawerLayout receive the same object from bind, passed as two separate
    // arguments.
    this.rootView = rootView;
    this.adViewLayout = adViewLayout;
    this.animationView = animationView;
    this.arrowLeft = arrowLeft;
    this.arrowRight = arrowRight;
    this.bannerAdOne = bannerAdOne;
    this.bannerView = bannerView;
    this.connectView = connectView;
    this.cvServerHolder = cvServerHolder;
    this.dView = dView;
    this.downloadLV = downloadLV;
    this.drawerLayout = drawerLayout;
    this.dynamicAdViewIV = dynamicAdViewIV;
    this.imgFastestServer = imgFastestServer;
    this.imgGamingServer = imgGamingServer;
    this.imgMenu = imgMenu;
    this.imgNotification = imgNotification;
    this.imgStreamingServer = imgStreamingServer;
    this.indicator = indicator;
    this.ivConnect = ivConnect;
    this.ivFlag = ivFlag;
    this.ivIp = ivIp;
    this.ivRightArrow = ivRightArrow;
    this.ivStatus = ivStatus;
    this.llAdHolder = llAdHolder;
    this.llLogout = llLogout;
    this.llMenu = llMenu;
    this.llNotification = llNotification;
    this.llNotificationCount = llNotificationCount;
    this.llRecommendedBg = llRecommendedBg;
    this.llStat = llStat;
    this.llStatusHolder = llStatusHolder;
    this.noticeTypeIndicator = noticeTypeIndicator;
    this.pbConnected = pbConnected;
    this.progressBar = progressBar;
    this.rlBottomPart = rlBottomPart;
    this.rlFastestServer = rlFastestServer;
    this.rlNotice = rlNotice;
    this.rlRecommendedGaming = rlRecommendedGaming;
    this.rlRecommendedStreaming = rlRecommendedStreaming;
    this.rlRootLayout = rlRootLayout;
    this.rlServerHolder = rlServerHolder;
    this.rlStatHolder = rlStatHolder;
    this.rlTopBar = rlTopBar;
    this.sliderBannerView = sliderBannerView;
    this.statusView = statusView;
    this.tvChangeLocation = tvChangeLocation;
    this.tvCity = tvCity;
    this.tvCountry = tvCountry;
    this.tvDownload = tvDownload;
    this.tvFastestServer = tvFastestServer;
    this.tvFastestServerHint = tvFastestServerHint;
    this.tvGaming = tvGaming;
    this.tvGamingHint = tvGamingHint;
    this.tvIp = tvIp;
    this.tvNotice = tvNotice;
    this.tvNotificationCount = tvNotificationCount;
    this.tvPing = tvPing;
    this.tvStatus = tvStatus;
    this.tvStreaming = tvStreaming;
    this.tvStreamingHint = tvStreamingHint;
    this.tvUpload = tvUpload;
    this.tvVersion = tvVersion;
    this.uploadLV = uploadLV;
    this.viewPager = viewPager;
  }

  /**
   * Returns the DrawerLayout root, which is what an activity would pass to setContentView.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. Because no parent is given, the inflater cannot
   * build layout params for the root from a parent.
   */
  @NonNull
  public static ActivityDemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates activity_demo, optionally adds it to parent, and then binds it. If attachToParent is
   * true, parent must be non-null, or the addView call fails with a NullPointerException.
   */
  @NonNull
  public static ActivityDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here. With true, LayoutInflater.inflate returns the parent
    // rather than the new root, so bind would search the wrong view. Passing parent still lets it
    // supply layout params.
    View root = inflater.inflate(R.layout.activity_demo, parent, false);
    // Attaching manually after inflation keeps root pointing at the inflated view, while still
    // placing it in the parent when asked.
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout missing a required ID throws here, after the view has already been added to parent
    // when attachToParent was true.
    return bind(root);
  }

  /**
   * Resolves every field by resource ID under rootView and builds the binding. Required lookups
   * are checked one at a time in field order, so when several views are missing, only the first
   * one is reported. For example, if tv_city and tv_ping are both absent, the message names
   * tv_city. rootView must be a DrawerLayout, or the cast below throws ClassCastException.
   */
  @NonNull
  public static ActivityDemoBinding bind(@NonNull View rootView) {
    // Always holds the ID of the most recent lookup. Every null check comes directly after its own
    // assignment, so on a break it holds the missing view's ID, which the error message uses.
    int id;
    // The labeled block lets any failed required lookup jump straight to the exception code after
    // it, skipping the constructor call.
    missingId: {
      // ViewBindings.findChildViewById searches below rootView and returns null when no view has
      // the ID. There is no null check here, so this view is optional.
      id = R.id.adViewLayout;
      LinearLayout adViewLayout = ViewBindings.findChildViewById(rootView, id);
      id = R.id.animation_view;
      ProgressBar animationView = ViewBindings.findChildViewById(rootView, id);
      // A break here skips every later lookup, so the views after it are never resolved.
      if (animationView == null) {
        break missingId;
      }
      // arrowLeft and arrowRight are both optional. Their ids are overwritten before the next
      // required check, so they can never appear in an error message.
      id = R.id.arrowLeft;
      LinearLayout arrowLeft = ViewBindings.findChildViewById(rootView, id);
      id = R.id.arrowRight;
      LinearLayout arrowRight = ViewBindings.findChildViewById(rootView, id);
      id = R.id.banner_ad_one;
      AdView bannerAdOne = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdOne == null) {
        break missingId;
      }
      id = R.id.bannerView;
      RelativeLayout bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }
      id = R.id.connectView;
      RelativeLayout connectView = ViewBindings.findChildViewById(rootView, id);
      id = R.id.cv_server_holder;
      CardView cvServerHolder = ViewBindings.findChildViewById(rootView, id);
      if (cvServerHolder == null) {
        break missingId;
      }
      id = R.id.dView;
      View dView = ViewBindings.findChildViewById(rootView, id);
      id = R.id.downloadLV;
      LinearLayout downloadLV = ViewBindings.findChildViewById(rootView, id);
      if (downloadLV == null) {
        break missingId;
      }
      // The root itself becomes the drawerLayout field instead of being found by ID. This cast
      // throws ClassCastException, not the missing-view NullPointerException, when the root is
      // another type.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // From this point the required checks continue in field order, and each one follows the same
      // assign, look up and break pattern.
      id = R.id.dynamicAdViewIV;
      ImageView dynamicAdViewIV = ViewBindings.findChildViewById(rootView, id);
      if (dynamicAdViewIV == null) {
        break missingId;
      }
      id = R.id.imgFastestServer;
      CircleImageView imgFastestServer = ViewBindings.findChildViewById(rootView, id);
      if (imgFastestServer == null) {
        break missingId;
      }
      id = R.id.imgGamingServer;
      ImageView imgGamingServer = ViewBindings.findChildViewById(rootView, id);
      if (imgGamingServer == null) {
        break missingId;
      }
      id = R.id.imgMenu;
      AppCompatImageView imgMenu = ViewBindings.findChildViewById(rootView, id);
      if (imgMenu == null) {
        break missingId;
      }
      id = R.id.img_notification;
      ImageView imgNotification = ViewBindings.findChildViewById(rootView, id);
      if (imgNotification == null) {
        break missingId;
      }
      id = R.id.imgStreamingServer;
      ImageView imgStreamingServer = ViewBindings.findChildViewById(rootView, id);
      if (imgStreamingServer == null) {
        break missingId;
      }
      // indicator is optional. The ID is reassigned right away for iv_connect, so indicator's ID
      // never reaches the exception message.
      id = R.id.indicator;
      TabLayout indicator = ViewBindings.findChildViewById(rootView, id);
      id = R.id.iv_connect;
      ImageView ivConnect = ViewBindings.findChildViewById(rootView, id);
      if (ivConnect == null) {
        break missingId;
      }
      id = R.id.iv_flag;
      CircleImageView ivFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivFlag == null) {
        break missingId;
      }
      id = R.id.iv_ip;
      ImageView ivIp = ViewBindings.findChildViewById(rootView, id);
      if (ivIp == null) {
        break missingId;
      }
      id = R.id.iv_right_arrow;
      ImageView ivRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivRightArrow == null) {
        break missingId;
      }
      id = R.id.iv_status;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }
      id = R.id.ll_ad_holder;
      RelativeLayout llAdHolder = ViewBindings.findChildViewById(rootView, id);
      if (llAdHolder == null) {
        break missingId;
      }
      id = R.id.ll_logout;
      LinearLayout llLogout = ViewBindings.findChildViewById(rootView, id);
      if (llLogout == null) {
        break missingId;
      }
      id = R.id.ll_menu;
      LinearLayout llMenu = ViewBindings.findChildViewById(rootView, id);
      if (llMenu == null) {
        break missingId;
      }
      id = R.id.ll_notification;
      RelativeLayout llNotification = ViewBindings.findChildViewById(rootView, id);
      if (llNotification == null) {
        break missingId;
      }
      id = R.id.ll_notification_count;
      LinearLayout llNotificationCount = ViewBindings.findChildViewById(rootView, id);
      if (llNotificationCount == null) {
        break missingId;
      }
      id = R.id.ll_recommended_bg;
      LinearLayout llRecommendedBg = ViewBindings.findChildViewById(rootView, id);
      if (llRecommendedBg == null) {
        break missingId;
      }
      id = R.id.ll_stat;
      LinearLayout llStat = ViewBindings.findChildViewById(rootView, id);
      if (llStat == null) {
        break missingId;
      }
      id = R.id.ll_status_holder;
      LinearLayout llStatusHolder = ViewBindings.findChildViewById(rootView, id);
      if (llStatusHolder == null) {
        break missingId;
      }
      id = R.id.notice_type_indicator;
      View noticeTypeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (noticeTypeIndicator == null) {
        break missingId;
      }
      id = R.id.pb_connected;
      ProgressBar pbConnected = ViewBindings.findChildViewById(rootView, id);
      if (pbConnected == null) {
        break missingId;
      }
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.rl_bottom_part;
      RelativeLayout rlBottomPart = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomPart == null) {
        break missingId;
      }
      id = R.id.rl_fastest_server;
      RelativeLayout rlFastestServer = ViewBindings.findChildViewById(rootView, id);
      if (rlFastestServer == null) {
        break missingId;
      }
      id = R.id.rl_notice;
      RelativeLayout rlNotice = ViewBindings.findChildViewById(rootView, id);
      if (rlNotice == null) {
        break missingId;
      }
      id = R.id.rl_recommended_gaming;
      RelativeLayout rlRecommendedGaming = ViewBindings.findChildViewById(rootView, id);
      if (rlRecommendedGaming == null) {
        break missingId;
      }
      id = R.id.rl_recommended_streaming;
      RelativeLayout rlRecommendedStreaming = ViewBindings.findChildViewById(rootView, id);
      if (rlRecommendedStreaming == null) {
        break missingId;
      }
      // rl_root_layout is looked up as a plain View, so any view type with this ID satisfies the
      // check.
      id = R.id.rl_root_layout;
      View rlRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlRootLayout == null) {
        break missingId;
      }
      id = R.id.rl_server_holder;
      RelativeLayout rlServerHolder = ViewBindings.findChildViewById(rootView, id);
      if (rlServerHolder == null) {
        break missingId;
      }
      id = R.id.rl_stat_holder;
      RelativeLayout rlStatHolder = ViewBindings.findChildViewById(rootView, id);
      if (rlStatHolder == null) {
        break missingId;
      }
      id = R.id.rl_top_bar;
      RelativeLayout rlTopBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTopBar == null) {
        break missingId;
      }
      // An optional lookup followed directly by a required one. A missing sliderBannerView is
      // ignored, but a missing statusView aborts with statusView's ID.
      id = R.id.sliderBannerView;
      LinearLayout sliderBannerView = ViewBindings.findChildViewById(rootView, id);
      id = R.id.statusView;
      View statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }
      id = R.id.tv_change_location;
      TextView tvChangeLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeLocation == null) {
        break missingId;
      }
      id = R.id.tv_city;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }
      id = R.id.tv_country;
      TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }
      id = R.id.tv_download;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }
      id = R.id.tvFastestServer;
      TextView tvFastestServer = ViewBindings.findChildViewById(rootView, id);
      if (tvFastestServer == null) {
        break missingId;
      }
      id = R.id.tvFastestServerHint;
      TextView tvFastestServerHint = ViewBindings.findChildViewById(rootView, id);
      if (tvFastestServerHint == null) {
        break missingId;
      }
      id = R.id.tvGaming;
      TextView tvGaming = ViewBindings.findChildViewById(rootView, id);
      if (tvGaming == null) {
        break missingId;
      }
      id = R.id.tvGamingHint;
      TextView tvGamingHint = ViewBindings.findChildViewById(rootView, id);
      if (tvGamingHint == null) {
        break missingId;
      }
      id = R.id.tv_ip;
      TextView tvIp = ViewBindings.findChildViewById(rootView, id);
      if (tvIp == null) {
        break missingId;
      }
      id = R.id.tv_notice;
      TextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }
      id = R.id.tvNotificationCount;
      TextView tvNotificationCount = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationCount == null) {
        break missingId;
      }
      id = R.id.tv_ping;
      TextView tvPing = ViewBindings.findChildViewById(rootView, id);
      if (tvPing == null) {
        break missingId;
      }
      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }
      id = R.id.tvStreaming;
      TextView tvStreaming = ViewBindings.findChildViewById(rootView, id);
      if (tvStreaming == null) {
        break missingId;
      }
      id = R.id.tvStreamingHint;
      TextView tvStreamingHint = ViewBindings.findChildViewById(rootView, id);
      if (tvStreamingHint == null) {
        break missingId;
      }
      id = R.id.tv_upload;
      TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }
      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }
      // uploadLV is the last required check. Once it passes, bind can no longer throw.
      id = R.id.uploadLV;
      LinearLayout uploadLV = ViewBindings.findChildViewById(rootView, id);
      if (uploadLV == null) {
        break missingId;
      }
      // The final lookup is optional, so bind always returns once this point is reached.
      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);

      // rootView is cast again for the root parameter and passed a second time as drawerLayout, so
      // both refer to one object.
      return new ActivityDemoBinding((DrawerLayout) rootView, adViewLayout, animationView,
          arrowLeft, arrowRight, bannerAdOne, bannerView, connectView, cvServerHolder, dView,
          downloadLV, drawerLayout, dynamicAdViewIV, imgFastestServer, imgGamingServer, imgMenu,
          imgNotification, imgStreamingServer, indicator, ivConnect, ivFlag, ivIp, ivRightArrow,
          ivStatus, llAdHolder, llLogout, llMenu, llNotification, llNotificationCount,
          llRecommendedBg, llStat, llStatusHolder, noticeTypeIndicator, pbConnected, progressBar,
          rlBottomPart, rlFastestServer, rlNotice, rlRecommendedGaming, rlRecommendedStreaming,
          rlRootLayout, rlServerHolder, rlStatHolder, rlTopBar, sliderBannerView, statusView,
          tvChangeLocation, tvCity, tvCountry, tvDownload, tvFastestServer, tvFastestServerHint,
          tvGaming, tvGamingHint, tvIp, tvNotice, tvNotificationCount, tvPing, tvStatus,
          tvStreaming, tvStreamingHint, tvUpload, tvVersion, uploadLV, viewPager);
    }
    // Only reached through a break above. getResourceName gives the full "package:type/entry"
    // form. For example, a missing tv_ping would be reported as "app.obrevik.vpn:id/tv_ping".
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a layout whose tree does not match this binding, naming the first required ID that
    // was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
