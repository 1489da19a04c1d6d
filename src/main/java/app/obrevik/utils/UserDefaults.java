/*
 * Reads and writes app settings in the MMKV file "PREFS_PRIVATE", in two ways: through its own
 * mmkv handle, or by handing the call to the SDK's UserDefaults. Plain values use typed MMKV calls
 * with fixed defaults: "" for strings, 0 for ints, false for booleans and 0f for floats. Lists of
 * servers, split-tunnel packages, feedback texts and add-ons go to and from Gson JSON strings.
 * getCardPackageList builds PackageItems from the stored cardPaymentsList JSON with org.json.
 * Instances keep no copies of values, so every read goes to MMKV and a write is seen by the next
 * read.
 */
package app.obrevik.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import app.obrevik.model.AddonModel;
import app.obrevik.model.FeedBackTextModel;
import app.obrevik.model.PackageItem;
import app.obrevik.model.Server;
import app.obrevik.model.SplitTunnelPackage;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melmeza.vpnsdk.util.Encryption;
import com.melmeza.vpnsdk.util.HTTPGenerator;
import com.tencent.mmkv.MMKV;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The settings store of the older screens, over the same MMKV file ("PREFS_PRIVATE") as the
 * current SDK's com.melmeza.vpnsdk.storage.UserDefaults. Members the SDK store has are handed to
 * it; the rest (only the older screens use them) read and write their own keys, under the key
 * names the current program uses where it has one. Lists of this package's model classes are kept
 * as Gson JSON under the SDK's keys, so both versions read the same entries.
 */
public class UserDefaults {
    /**
     * Handle on the shared file; every key this class reads or writes itself goes through it.
     */
    private final MMKV mmkv = MMKV.mmkvWithID("PREFS_PRIVATE");
    /**
     * Members the SDK store owns go through this object, so their keys and encoding are whatever
     * the SDK uses.
     */
    private final com.melmeza.vpnsdk.storage.UserDefaults sdk = new com.melmeza.vpnsdk.storage.UserDefaults();
    private final Gson gson = new Gson();

    public UserDefaults(Context context) {
    }

    /** MMKV writes each value at once; save flushes the file to disk. */
    public void save() {
        mmkv.sync();
    }

    /** The login address is the config's app_id URL, kept by the SDK store as configURL_v3. */
    public String getLoginURL() {
        return sdk.getConfigURL();
    }

    public ArrayList<Server> getFavouriteList(String username, String userType) {
        // The key is built per user and per user type; for example username "u1" and userType
        // "free" give "u1-favouriteList-free", so each pair has its own list.
        ArrayList<Server> list = gson.fromJson(mmkv.decodeString(username + "-favouriteList-" + userType, ""),
                new TypeToken<ArrayList<Server>>() {}.getType());
        // Gson returns null for the "" default and for a stored "null", so a missing entry or a
        // null list that was saved comes back as a new empty list.
        return list == null ? new ArrayList<>() : list;
    }

    public void setFavouriteList(ArrayList<Server> list, String username, String userType) {
        // A null list is stored as the JSON text "null", which getFavouriteList reads back as an
        // empty list. The same key parts as the getter must be used or the list is written to
        // another entry.
        mmkv.encode(username + "-favouriteList-" + userType, gson.toJson(list));
    }

    public ArrayList<SplitTunnelPackage> getDisAllowedPackageList() {
        // Same pattern as the favourites: "" or "null" parses to null and becomes an empty list
        // below.
        ArrayList<SplitTunnelPackage> list = gson.fromJson(mmkv.decodeString("disAllowedPackageList", ""),
                new TypeToken<ArrayList<SplitTunnelPackage>>() {}.getType());
        return list == null ? new ArrayList<>() : list;
    }

    public void setDisAllowedPackageList(ArrayList<SplitTunnelPackage> list) {
        // The whole list is written over each time; there is no per-item update, so callers read,
        // change and write the full list.
        mmkv.encode("disAllowedPackageList", gson.toJson(list));
    }

    public ArrayList<FeedBackTextModel> getFeedBackTextList() {
        // An entry that is missing or null gives an empty list. A stored text that is not valid
        // JSON for this type makes Gson throw, and the exception is not caught here.
        ArrayList<FeedBackTextModel> list = gson.fromJson(mmkv.decodeString("feedbackTextList", ""),
                new TypeToken<ArrayList<FeedBackTextModel>>() {}.getType());
        return list == null ? new ArrayList<>() : list;
    }

    public void setFeedBackTextList(ArrayList<FeedBackTextModel> list) {
        // Gson serialises the FeedBackTextModel fields by reflection, so renaming a field changes
        // the stored JSON and older entries stop matching.
        mmkv.encode("feedbackTextList", gson.toJson(list));
    }

    /** The add-ons kept under "addonsList" (Gson JSON of AddonModel); empty when none are stored. */
    public ArrayList<AddonModel> getAddonsList() {
        // The store has no setter for this key, so the list is only filled by writes from outside
        // this class.
        ArrayList<AddonModel> list = gson.fromJson(mmkv.decodeString("addonsList", ""),
                new TypeToken<ArrayList<AddonModel>>() {}.getType());
        return list == null ? new ArrayList<>() : list;
    }

    /** The card-payment packages of the login reply (card_payment_packages), as PackageItems. */
    public ArrayList<PackageItem> getCardPackageList() {
        // Stays empty if the stored text is "" or not a JSON array, because the JSONArray
        // constructor throws and the catch returns the list as it is.
        ArrayList<PackageItem> list = new ArrayList<>();
        try {
            // The input is the raw string that setCardPaymentsList stored, so the card list is
            // parsed again on every call.
            JSONArray array = new JSONArray(getCardPaymentsList());
            for (int i = 0; i < array.length(); i++) {
                // Throws if an element is not an object; the items added before it are kept and
                // the items after it are dropped.
                JSONObject object = array.getJSONObject(i);
                PackageItem item = new PackageItem();
                // optInt gives 0 and optString gives "" when a key is absent, so an incomplete
                // entry still becomes an item.
                item.setProductId(object.optInt("id"));
                item.setName(object.optString("name"));
                item.setPrice(object.optString("price"));
                item.setSub_title(object.optString("sub_title"));
                // The JSON key is sku_ids but the value goes into setSku_id as one string; it is
                // not split here.
                item.setSku_id(object.optString("sku_ids"));
                item.setHighlighted_text(object.optString("highlighted_text"));
                item.setFeature_title(object.optString("feature_title"));
                list.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /** Config URLs arrive as Base64 of the key1 cipher text, as the SDK store's URL setters take them. */
    public void setReferWithdrawURL(String value) {
        try {
            // Base64.decode throws IllegalArgumentException on bad input. The catch then skips the
            // write, so the earlier stored value stays.
            String decoded = new String(Base64.decode(value, Base64.DEFAULT), StandardCharsets.UTF_8);
            // What is stored is the result of encryptOrDecrypt on the decoded text with the SDK's
            // key1; getReferWithdrawURL returns it unchanged.
            mmkv.encode("referWithdrawURL", Encryption.Companion.encryptOrDecrypt(decoded, new HTTPGenerator().getKey1()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getAccountName() {
        // Like all direct string getters here, this gives "" when the key has never been written,
        // not null.
        return mmkv.decodeString("accountName", "");
    }

    public void setAccountName(String value) {
        mmkv.encode("accountName", value);
    }

    public String getAccountNumber() {
        return mmkv.decodeString("accountNumber", "");
    }

    public void setAccountNumber(String value) {
        mmkv.encode("accountNumber", value);
    }

    public String getAmazonPackagesList() {
        // Kept as the raw string given to setAmazonPackagesList; no parsing is done on the way in
        // or out.
        return mmkv.decodeString("amazonPackagesList", "");
    }

    public void setAmazonPackagesList(String value) {
        mmkv.encode("amazonPackagesList", value);
    }

    public String getAmazon_receipt() {
        return mmkv.decodeString("amazon_receipt", "");
    }

    public void setAmazon_receipt(String value) {
        mmkv.encode("amazon_receipt", value);
    }

    public String getBankAddress() {
        return mmkv.decodeString("bankAddress", "");
    }

    public void setBankAddress(String value) {
        mmkv.encode("bankAddress", value);
    }

    public String getBankName() {
        return mmkv.decodeString("bankName", "");
    }

    public void setBankName(String value) {
        mmkv.encode("bankName", value);
    }

    public String getBannerData() {
        // Raw string; any parsing into banner items is left to the caller.
        return mmkv.decodeString("bannerData", "");
    }

    public void setBannerData(String value) {
        mmkv.encode("bannerData", value);
    }

    public String getBkashNumber() {
        return mmkv.decodeString("bkashNumber", "");
    }

    public void setBkashNumber(String value) {
        mmkv.encode("bkashNumber", value);
    }

    public String getBkashType() {
        return mmkv.decodeString("bkashType", "");
    }

    public void setBkashType(String value) {
        mmkv.encode("bkashType", value);
    }

    public String getCardPaymentsList() {
        // Raw JSON text; getCardPackageList parses it into PackageItems on each call.
        return mmkv.decodeString("cardPaymentsList", "");
    }

    public void setCardPaymentsList(String value) {
        mmkv.encode("cardPaymentsList", value);
    }

    public String getContactCountry() {
        return mmkv.decodeString("contactCountry", "");
    }

    public void setContactCountry(String value) {
        mmkv.encode("contactCountry", value);
    }

    public String getContactEmail() {
        return mmkv.decodeString("contactEmail", "");
    }

    public void setContactEmail(String value) {
        mmkv.encode("contactEmail", value);
    }

    public String getContactName() {
        return mmkv.decodeString("contactName", "");
    }

    public void setContactName(String value) {
        mmkv.encode("contactName", value);
    }

    public String getContactNumber() {
        return mmkv.decodeString("contactNumber", "");
    }

    public void setContactNumber(String value) {
        mmkv.encode("contactNumber", value);
    }

    public String getDynamicMenuData() {
        // Raw string kept as given, like the other list-valued strings here.
        return mmkv.decodeString("dynamicMenuData", "");
    }

    public void setDynamicMenuData(String value) {
        mmkv.encode("dynamicMenuData", value);
    }

    public String getExchangeText() {
        // Reads exchange_text straight from the shared file, while setExchangeText writes through
        // the SDK store.
        return mmkv.decodeString("exchange_text", "");
    }


    public String getFeatureImgOffer() {
        return mmkv.decodeString("featureImgOffer", "");
    }

    public void setFeatureImgOffer(String value) {
        mmkv.encode("featureImgOffer", value);
    }

    public String getGamingAddonExpireDate() {
        // Empty string when unset; the value is not parsed into a date here.
        return mmkv.decodeString("gamingAddonExpireDate", "");
    }

    public String getInAppHuaweiPackagesList() {
        return mmkv.decodeString("inAppHuaweiPackagesList", "");
    }

    public void setInAppHuaweiPackagesList(String value) {
        mmkv.encode("inAppHuaweiPackagesList", value);
    }

    public String getInAppPackagesList() {
        return mmkv.decodeString("inAppPackagesList", "");
    }

    public void setInAppPackagesList(String value) {
        mmkv.encode("inAppPackagesList", value);
    }

    public int getIsLoyalUser() {
        // Stored as an int, not a boolean, with 0 when unset.
        return mmkv.decodeInt("isLoyalUser", 0);
    }

    public void setIsLoyalUser(int value) {
        mmkv.encode("isLoyalUser", value);
    }

    public boolean getIsNewFeature() {
        // False when unset, so a fresh install reads as having no new feature.
        return mmkv.decodeBool("isNewFeature", false);
    }

    public void setIsNewFeature(boolean value) {
        mmkv.encode("isNewFeature", value);
    }

    public String getPayPalEmail() {
        return mmkv.decodeString("payPalEmail", "");
    }

    public void setPayPalEmail(String value) {
        mmkv.encode("payPalEmail", value);
    }

    public int getPaymentMode() {
        // 0 when the key has never been written; the meaning of each value is left to the callers.
        return mmkv.decodeInt("paymentMode", 0);
    }

    public void setPaymentMode(int value) {
        mmkv.encode("paymentMode", value);
    }

    public String getPremiumFeaturesList() {
        return mmkv.decodeString("premiumFeaturesList", "");
    }

    public void setPremiumFeaturesList(String value) {
        mmkv.encode("premiumFeaturesList", value);
    }

    public String getPrice() {
        return mmkv.decodeString("price", "");
    }

    public void setPrice(String value) {
        mmkv.encode("price", value);
    }

    public String getPushToken() {
        return mmkv.decodeString("pushToken", "");
    }

    public void setPushToken(String value) {
        mmkv.encode("pushToken", value);
    }

    public int getRatePlaneDetailId() {
        // The key is rate_plan_detail_id; renaming either the key or the method does not move
        // values already stored under the key.
        return mmkv.decodeInt("rate_plan_detail_id", 0);
    }

    public void setRatePlaneDetailId(int value) {
        mmkv.encode("rate_plan_detail_id", value);
    }

    public int getRecommendedType() {
        return mmkv.decodeInt("recommendedType", 0);
    }

    public void setRecommendedType(int value) {
        mmkv.encode("recommendedType", value);
    }

    public String getReferWithdrawURL() {
        // Returns the value setReferWithdrawURL stored after its conversion, or "" if no call to
        // it has ever succeeded.
        return mmkv.decodeString("referWithdrawURL", "");
    }


    public int getSelectedChildPosition() {
        // Reads 0 when unset, as does getSelectedGroupPosition, so both positions start at the
        // first entry.
        return mmkv.decodeInt("selectedChildPosition", 0);
    }

    public void setSelectedChildPosition(int value) {
        mmkv.encode("selectedChildPosition", value);
    }

    public int getSelectedGroupPosition() {
        return mmkv.decodeInt("selectedGroupPosition", 0);
    }

    public void setSelectedGroupPosition(int value) {
        mmkv.encode("selectedGroupPosition", value);
    }

    public String getStreamingAddonExpireDate() {
        // Empty when unset and, like the gaming expiry, returned as text without parsing.
        return mmkv.decodeString("streamingAddonExpireDate", "");
    }

    public String getStreamingLink() {
        return mmkv.decodeString("streamingLink", "");
    }

    public void setStreamingLink(String value) {
        mmkv.encode("streamingLink", value);
    }

    public String getStreamingTitle() {
        return mmkv.decodeString("streamingTitle", "");
    }

    public void setStreamingTitle(String value) {
        mmkv.encode("streamingTitle", value);
    }

    public String getSwiftCode() {
        return mmkv.decodeString("swiftCode", "");
    }

    public void setSwiftCode(String value) {
        mmkv.encode("swiftCode", value);
    }

    public String getTransactionType() {
        return mmkv.decodeString("transactionType", "");
    }

    public void setTransactionType(String value) {
        mmkv.encode("transactionType", value);
    }

    public String getTransaction_id() {
        return mmkv.decodeString("transaction_id", "");
    }

    public void setTransaction_id(String value) {
        mmkv.encode("transaction_id", value);
    }

    public String getUdid() {
        return mmkv.decodeString("udid", "");
    }

    public void setUdid(String value) {
        mmkv.encode("udid", value);
    }

    public boolean isAllowReferrenceFeature() {
        // The key keeps the spelling allow_referrence_feature; MMKV keys are exact strings, so a
        // corrected spelling would read false.
        return mmkv.decodeBool("allow_referrence_feature", false);
    }

    public void setAllowReferrenceFeature(boolean value) {
        mmkv.encode("allow_referrence_feature", value);
    }

    public boolean isAutoConnectEnable() {
        return mmkv.decodeBool("autoConnectEnable", false);
    }

    public void setAutoConnectEnable(boolean value) {
        mmkv.encode("autoConnectEnable", value);
    }

    public Boolean isGamingAddonAdded() {
        // decodeBool returns a primitive that is boxed here, so this Boolean is never null.
        return mmkv.decodeBool("gamingAddonAdded", false);
    }

    public boolean isLoginNewDataLoaded() {
        return mmkv.decodeBool("loginNewDataLoaded", false);
    }

    public void setLoginNewDataLoaded(boolean value) {
        mmkv.encode("loginNewDataLoaded", value);
    }

    public boolean isPurchasePending() {
        // Keys are case-sensitive: the key is "PurchasePending" with a capital P, and a lower-case
        // key would be a separate entry.
        return mmkv.decodeBool("PurchasePending", false);
    }

    public void setPurchasePending(boolean value) {
        mmkv.encode("PurchasePending", value);
    }

    public boolean isQuickAccess() {
        return mmkv.decodeBool("quickAccess", false);
    }

    public void setQuickAccess(boolean value) {
        mmkv.encode("quickAccess", value);
    }

    public boolean isScheduleFeedBack() {
        return mmkv.decodeBool("scheduleFeedBack", false);
    }

    public void setScheduleFeedBack(boolean value) {
        mmkv.encode("scheduleFeedBack", value);
    }

    public boolean isShouldShowDarkWeb() {
        return mmkv.decodeBool("shouldShowDarkWeb", false);
    }

    public boolean isShowFeedBackUI() {
        return mmkv.decodeBool("showFeedBackUI", false);
    }

    public void setShowFeedBackUI(boolean value) {
        mmkv.encode("showFeedBackUI", value);
    }

    public Boolean isStreamingAddonAdded() {
        // Boxed from a primitive like isGamingAddonAdded, so it is never null.
        return mmkv.decodeBool("streamingAddonAdded", false);
    }

    public boolean isTos() {
        return mmkv.decodeBool("tos", false);
    }

    public void setTos(boolean value) {
        mmkv.encode("tos", value);
    }

    public boolean isWelcomeShown() {
        return mmkv.decodeBool("welcomeShown", false);
    }

    public void setWelcomeShown(boolean value) {
        mmkv.encode("welcomeShown", value);
    }

    public boolean shouldAutoLogout() {
        // False when unset, so auto logout stays off until setShouldAutoLogout(true) is called.
        return mmkv.decodeBool("shouldAutoLogout", false);
    }

    public void setShouldAutoLogout(boolean value) {
        mmkv.encode("shouldAutoLogout", value);
    }

    public boolean shouldNotificationDesable() {
        // Backed by the key notificationDesable, which setNotificationDesable writes under the
        // same spelling.
        return mmkv.decodeBool("notificationDesable", false);
    }

    public void setNotificationDesable(boolean value) {
        mmkv.encode("notificationDesable", value);
    }

    public void setAllPackagesList(String value) {
        mmkv.encode("allPackagesList", value);
    }

    public void setAvailableBalance(float value) {
        // Stored as a float through MMKV's typed encode.
        mmkv.encode("availableBalance", value);
    }

    public void setMatureBalance(float value) {
        // getMatureBalance reads this key back with decodeFloat and a default of 0f.
        mmkv.encode("matureBalance", value);
    }

    public void setMinimumWithdrawalAmount(int value) {
        // Stored as an int, so a fractional minimum is not kept.
        mmkv.encode("minimumWithdrawalAmount", value);
    }

    public void setPendingWithdrawRequest(boolean value) {
        mmkv.encode("pendingWithdrawRequest", value);
    }

    public void setFeatureUrlOffer(String value) {
        // getFeatureUrlOffer reads this key back with "" as its default.
        mmkv.encode("featureUrlOffer", value);
    }

    public void setGoogle_purchase_token(String value) {
        mmkv.encode("google_purchase_token", value);
    }

    public void setLanguageAsDeviceEnable(boolean value) {
        mmkv.encode("languageAsDeviceEnable", value);
    }

    public void setLotteryEnabled(boolean value) {
        mmkv.encode("lotteryEnabled", value);
    }

    public void setNetworkImageLink(String value) {
        mmkv.encode("networkImageLink", value);
    }

    public void setNewSignUp(boolean value) {
        mmkv.encode("newSignUp", value);
    }

    public void setNextRefreshTime(int value) {
        // Stored as an int, with no conversion of units here.
        mmkv.encode("nextRefreshTime", value);
    }

    public void setOpenvpnServer(String value) {
        mmkv.encode("openvpnServer", value);
    }

    public void setPayPalEnabled(boolean value) {
        mmkv.encode("payPalEnabled", value);
    }

    public void setPush_url(String value) {
        mmkv.encode("push_url", value);
    }

    public void setReferSMS(String value) {
        mmkv.encode("referSMS", value);
    }

    public void setServerSyncUrl(String value) {
        mmkv.encode("serverSyncUrl", value);
    }

    public void setShowRatingPopUp(boolean value) {
        mmkv.encode("showRatingPopUp", value);
    }

    public void setUsernameForPurchase(String value) {
        mmkv.encode("usernameForPurchase", value);
    }

    public void setUsingNewListUI(boolean value) {
        mmkv.encode("usingNewListUI", value);
    }

    public String getBlockPackage() {
        // From here on, most members hand the call to the SDK store and return its result
        // unchanged; defaults and empty values are whatever that store gives.
        return sdk.getBlockPackage();
    }

    public String getBuyPremiumNote() {
        return sdk.getBuyPremiumNote();
    }

    public String getConfigURL() {
        return sdk.getConfigURL();
    }

    public String getDarkWebUrl() {
        return sdk.getDarkWebUrl();
    }

    public String getDeviceInfoURL() {
        return sdk.getDeviceInfoURL();
    }

    public String getDirectLink() {
        return sdk.getDirectLink();
    }

    public String getDocumentName() {
        return sdk.getDocumentName();
    }

    public String getEncServer() {
        return sdk.getEncServer();
    }

    public ArrayList<com.melmeza.vpnsdk.model.FeedBackEmojiModel> getFeedBackEmojiList() {
        return sdk.getFeedBackEmojiList();
    }

    public String getFeedbackInfoURL() {
        return sdk.getFeedbackInfoURL();
    }

    public String getFeedbackSubmitURL() {
        return sdk.getFeedbackSubmitURL();
    }

    public String getForgotUrl() {
        return sdk.getForgotUrl();
    }

    public String getFreeUserBuyButtonAction() {
        return sdk.getFreeUserBuyButtonAction();
    }

    public String getFreeUserBuyButtonText() {
        return sdk.getFreeUserBuyButtonText();
    }

    public String getFreeUserConnectText() {
        return sdk.getFreeUserConnectText();
    }

    public String getFreeUserLockServerText() {
        return sdk.getFreeUserLockServerText();
    }

    public String getIPCheckURL() {
        return sdk.getIPCheckURL();
    }

    public int getLocalPort() {
        // Returned as an int, as the SDK store provides it.
        return sdk.getLocalPort();
    }

    public String getMailVerifyUrl() {
        return sdk.getMailVerifyUrl();
    }

    public String getNotice() {
        return sdk.getNotice();
    }

    public String getNoticeStatus() {
        return sdk.getNoticeStatus();
    }

    public String getPackageFeatures() {
        return sdk.getPackageFeatures();
    }

    public String getPassword() {
        // Read from the SDK store like the user name; this class keeps no copy of it.
        return sdk.getPassword();
    }

    public String getPromotionalButtonText() {
        return sdk.getPromotionalButtonText();
    }

    public String getPromotionalText() {
        return sdk.getPromotionalText();
    }

    public String getPromotionalTypeAndroid() {
        return sdk.getPromotionalTypeAndroid();
    }

    public String getProxyLink() {
        return sdk.getProxyLink();
    }

    public String getPurchaseForFriendUrl() {
        return sdk.getPurchaseForFriendUrl();
    }

    public String getPurchaseHistoryUrl() {
        return sdk.getPurchaseHistoryUrl();
    }

    public String getReferRefreshURL() {
        return sdk.getReferRefreshURL();
    }

    public String getReferStatementURL() {
        return sdk.getReferStatementURL();
    }

    public String getReferSubmitURL() {
        return sdk.getReferSubmitURL();
    }

    public String getRemainingDays() {
        return sdk.getRemainingDays();
    }

    public String getSelectedServerID() {
        return sdk.getSelectedServerID();
    }

    public String getShowBannerToResellerUser() {
        return sdk.getShowBannerToResellerUser();
    }

    public String getSignUpURL() {
        return sdk.getSignUpURL();
    }

    public String getSkuIDs() {
        return sdk.getSkuIDs();
    }

    public String getSni() {
        return sdk.getSni();
    }

    public String getUserName() {
        // getFavouriteList does not read this value; callers pass the user name and type
        // themselves.
        return sdk.getUserName();
    }

    public String getUserStatus() {
        return sdk.getUserStatus();
    }

    public String getUserType() {
        return sdk.getUserType();
    }

    public long getVersionCode() {
        return sdk.getVersionCode();
    }

    public String getVoucherRedeemUrl() {
        return sdk.getVoucherRedeemUrl();
    }

    public String getWgConfigUrl() {
        return sdk.getWgConfigUrl();
    }

    public String getWpnumber() {
        return sdk.getWpnumber();
    }

    public boolean isBannerToReseller() {
        return sdk.isBannerToReseller();
    }

    public boolean isCrashReportingEnable() {
        return sdk.isCrashReportingEnable();
    }

    public boolean isEnableSignUpInUAE() {
        return sdk.isEnableSignUpInUAE();
    }

    public boolean isForceUpdate() {
        return sdk.isForceUpdate();
    }

    public boolean isInAppPurchaseEnabled() {
        return sdk.isInAppPurchaseEnabled();
    }

    public boolean isLoggedIn() {
        return sdk.isLoggedIn();
    }

    public boolean isShowApiBannerAd() {
        return sdk.isShowApiBannerAd();
    }

    public boolean isShowDynamicMenu() {
        return sdk.isShowDynamicMenu();
    }

    public void setAbout_url(String value) {
        sdk.setAbout_url(value);
    }

    public Boolean setAnyConnectServer(String value) {
        // Setters that return Boolean pass back the SDK setter's result without checking it.
        return sdk.setAnyConnectServer(value);
    }

    public Boolean setBlockPackage(String value) {
        return sdk.setBlockPackage(value);
    }

    public void setBuyPremiumNote(String value) {
        sdk.setBuyPremiumNote(value);
    }

    public void setCrashReportingEnable(boolean value) {
        sdk.setCrashReportingEnable(value);
    }

    public void setDarkWebUrl(String value) {
        sdk.setDarkWebUrl(value);
    }

    public void setDeviceInfoURL(String value) {
        sdk.setDeviceInfoURL(value);
    }

    public SharedPreferences.Editor setDocumentID(String value) {
        // Passes back the SharedPreferences.Editor that the SDK setter returns, as setDocumentName
        // and setExpiredAt do.
        return sdk.setDocumentID(value);
    }

    public SharedPreferences.Editor setDocumentName(String value) {
        return sdk.setDocumentName(value);
    }

    public void setEmailSubsURL(String value) {
        sdk.setEmailSubsURL(value);
    }

    public void setEnableSignUpInUAE(boolean value) {
        sdk.setEnableSignUpInUAE(value);
    }

    public void setExchangeText(String value) {
        // Writes through the SDK store; getExchangeText reads the exchange_text key directly.
        sdk.setExchangeText(value);
    }

    public SharedPreferences.Editor setExpiredAt(String value) {
        return sdk.setExpiredAt(value);
    }

    public Boolean setFeedBackEmojiList(ArrayList<com.melmeza.vpnsdk.model.FeedBackEmojiModel> value) {
        // Unlike the Gson lists near the top of the class, this list uses the SDK's
        // FeedBackEmojiModel and is stored the way the SDK chooses.
        return sdk.setFeedBackEmojiList(value);
    }

    public void setFeedbackInfoURL(String value) {
        sdk.setFeedbackInfoURL(value);
    }

    public void setFeedbackSubmitURL(String value) {
        sdk.setFeedbackSubmitURL(value);
    }

    public void setForceUpdate(boolean value) {
        sdk.setForceUpdate(value);
    }

    public void setForgotUrl(String value) {
        sdk.setForgotUrl(value);
    }

    public void setFreeUserBuyButtonAction(String value) {
        sdk.setFreeUserBuyButtonAction(value);
    }

    public void setFreeUserBuyButtonText(String value) {
        sdk.setFreeUserBuyButtonText(value);
    }

    public void setFreeUserConnectText(String value) {
        sdk.setFreeUserConnectText(value);
    }

    public void setFreeUserLockServerText(String value) {
        sdk.setFreeUserLockServerText(value);
    }

    public Boolean setHttpPort(String value) {
        return sdk.setHttpPort(value);
    }

    public Boolean setHttpServer(String value) {
        return sdk.setHttpServer(value);
    }

    public void setIPCheckURL(String value) {
        sdk.setIPCheckURL(value);
    }

    public void setInAppPurchaseEnabled(boolean value) {
        sdk.setInAppPurchaseEnabled(value);
    }

    public Boolean setLoggedIn(boolean value) {
        // Passes back the SDK's Boolean result; isLoggedIn reads the flag through the same store.
        return sdk.setLoggedIn(value);
    }

    public void setMailVerifyUrl(String value) {
        sdk.setMailVerifyUrl(value);
    }

    public void setOffer_URL(String value) {
        sdk.setOffer_URL(value);
    }

    public void setOffer_valid_for_all(boolean value) {
        sdk.setOffer_valid_for_all(value);
    }

    public void setPackageFeatures(String value) {
        sdk.setPackageFeatures(value);
    }

    public void setPricing(String value) {
        sdk.setPricing(value);
    }

    public void setPricingOnline(String value) {
        sdk.setPricingOnline(value);
    }

    public void setPromotionalButtonText(String value) {
        sdk.setPromotionalButtonText(value);
    }

    public void setPromotionalText(String value) {
        sdk.setPromotionalText(value);
    }

    public void setPromotionalTypeAndroid(String value) {
        sdk.setPromotionalTypeAndroid(value);
    }

    public Boolean setProtocolType(int value) {
        // Takes an int, matching getProtocolType, which returns an int from the SDK store.
        return sdk.setProtocolType(value);
    }

    public void setPurchaseForFriendUrl(String value) {
        sdk.setPurchaseForFriendUrl(value);
    }

    public void setPurchaseHistoryUrl(String value) {
        sdk.setPurchaseHistoryUrl(value);
    }

    public Boolean setReferBonus(String value) {
        return sdk.setReferBonus(value);
    }

    public void setReferRefreshURL(String value) {
        sdk.setReferRefreshURL(value);
    }

    public void setReferStatementURL(String value) {
        sdk.setReferStatementURL(value);
    }

    public void setReferSubmitURL(String value) {
        sdk.setReferSubmitURL(value);
    }

    public void setReferralCode(String value) {
        sdk.setReferralCode(value);
    }

    public void setRemainingDays(String value) {
        sdk.setRemainingDays(value);
    }

    public void setSelectedServerID(String value) {
        sdk.setSelectedServerID(value);
    }

    public void setSelectedServerNote(String value) {
        sdk.setSelectedServerNote(value);
    }

    public void setShouldshowPurchaseAlert(boolean value) {
        // shouldShowPurchaseAlert reads this flag back through the SDK store.
        sdk.setShouldshowPurchaseAlert(value);
    }

    public void setShowApiBannerAd(boolean value) {
        sdk.setShowApiBannerAd(value);
    }

    public void setShowBannerToResellerUser(String value) {
        sdk.setShowBannerToResellerUser(value);
    }

    public void setShowDarkWeb(boolean value) {
        sdk.setShowDarkWeb(value);
    }

    public void setShowDynamicMenu(boolean value) {
        sdk.setShowDynamicMenu(value);
    }

    public void setShowWallet(boolean value) {
        sdk.setShowWallet(value);
    }

    public void setShowWhatsapp(boolean value) {
        sdk.setShowWhatsapp(value);
    }

    public void setShowbuynow(boolean value) {
        sdk.setShowbuynow(value);
    }

    public void setSignUpURL(String value) {
        sdk.setSignUpURL(value);
    }

    public void setSkuIDs(String value) {
        sdk.setSkuIDs(value);
    }

    public Boolean setSni(String value) {
        return sdk.setSni(value);
    }

    public void setUsedReferralCode(String value) {
        sdk.setUsedReferralCode(value);
    }

    public void setUserStatus(String value) {
        sdk.setUserStatus(value);
    }

    public Boolean setUserType(String userType) {
        // Changing the type does not move stored favourites, because getFavouriteList keys by the
        // userType the caller passes.
        return sdk.setUserType(userType);
    }

    public Boolean setValidity(String value) {
        return sdk.setValidity(value);
    }

    public void setVersionCode(long value) {
        // A long, matching getVersionCode.
        sdk.setVersionCode(value);
    }

    public void setVoucherRedeemUrl(String value) {
        sdk.setVoucherRedeemUrl(value);
    }

    public void setWgConfigUrl(String value) {
        sdk.setWgConfigUrl(value);
    }

    public void setWpnumber(String value) {
        sdk.setWpnumber(value);
    }

    public void setshowBannerToReseller(boolean value) {
        // isBannerToReseller reads this flag back; the string setShowBannerToResellerUser is a
        // separate value.
        sdk.setshowBannerToReseller(value);
    }

    public boolean shouldShowPurchaseAlert() {
        return sdk.shouldShowPurchaseAlert();
    }
    public String getCountriesApiLinkFirebase() {
        // Like the two proxy variants below, this is read through the SDK store and returned
        // unchanged.
        return sdk.getCountriesApiLinkFirebase();
    }

    public String getCountriesApiLinkProxy() {
        return sdk.getCountriesApiLinkProxy();
    }

    public String getCountriesApiLinkProxyLess() {
        return sdk.getCountriesApiLinkProxyLess();
    }

    public String getFirebaseLink() {
        return sdk.getFirebaseLink();
    }

    public String getOffer_URL() {
        // Reads back what setOffer_URL stored through the SDK store.
        return sdk.getOffer_URL();
    }

    public int getProtocolType() {
        return sdk.getProtocolType();
    }

    public String getValidity() {
        // Returns the validity as a string, the type setValidity takes.
        return sdk.getValidity();
    }

    public float getMatureBalance() {
        // Read directly from the shared file as a float; 0f when setMatureBalance has never been
        // called.
        return mmkv.decodeFloat("matureBalance", 0f);
    }

    public String getFeatureUrlOffer() {
        // Reads the key setFeatureUrlOffer writes; "" when unset.
        return mmkv.decodeString("featureUrlOffer", "");
    }

}
