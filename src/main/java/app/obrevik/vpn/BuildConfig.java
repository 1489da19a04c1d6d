package app.obrevik.vpn;

public final class BuildConfig {

  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "app.obrevik.vpn";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "6.1.3";
  public static final int VERSION_CODE = 5100;
  public static final Boolean STAGING = false;
  public static final boolean IS_PLAY_STORE_RELEASE = false;

  public static final String onesignal_app_id="YOUR_ONESIGNAL_APP_ID";
  public static final String appsflyer_dev_key="YOUR_APPSFLYER_DEV_KEY";
  public static final String play_intigrity_cloud_project_number="YOUR_CLOUD_PROJECT_NUMBER";
}
