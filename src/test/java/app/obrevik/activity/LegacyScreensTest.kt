/*
 * Robolectric tests that drive the older View-based screens against BackendStandIn, whose users,
 * vouchers, servers and request log the tests set up and read. Each test opens a screen, acts on
 * its views, then calls waitFor, which runs the main looper until background work has posted its
 * result. The @Before step logs a user in and writes the same credentials to MMKV. Tests that walk
 * from a splash screen first bind OpenVpnService, so the splash can connect to it.
 */
package app.obrevik.activity

import android.content.Intent
import android.widget.ExpandableListView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.obrevik.activity.LegacyTestSupport.follow
import app.obrevik.activity.LegacyTestSupport.nextScreen
import app.obrevik.activity.LegacyTestSupport.open
import app.obrevik.activity.LegacyTestSupport.waitFor
import app.obrevik.db.DBHandlerOfferLog
import app.obrevik.model.NotificationItem
import app.obrevik.utils.UserDefaults
import app.obrevik.vpn.R
import app.obrevik.vpn.testing.BackendTestSupport
import com.tencent.mmkv.MMKV
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import standin.backend.BackendStandIn

/** One short test per group of the older screens, each through the screen's own code. */
@RunWith(AndroidJUnit4::class)
class LegacyScreensTest {
    /**
     * The backend's record of the signed-in user; tests add purchases to it and read its referral
     * code and remaining days.
     */
    private lateinit var user: BackendStandIn.User

    @Before
    fun loggedIn() {
        // Screens that schedule work need WorkManager initialized before they open.
        LegacyTestSupport.initWorkManager()
        // Ten days at the start: the voucher test adds 30 and expects at least 40.
        user = BackendTestSupport.loggedIn("old@example.com", "pw12345", type = "2", days = 10)
        // the older screens read the signed-in user's credentials from MMKV, as the login stores them
        MMKV.mmkvWithID("PREFS_PRIVATE").encode("userName", "old@example.com")
        MMKV.mmkvWithID("PREFS_PRIVATE").encode("password", "pw12345")
    }

    @Test
    fun purchaseHistoryListsThePurchases() {
        for (n in 1..2) user.purchases.add(JSONObject().put("tnx_id", "GPA.$n").put("amount", "9.99").put("tnx_date", "2026-01-0$n")
            .put("plan_name", "30 days").put("gate_way", "Google Play"))
        val screen = open(PurchaseHistoryActivity::class.java).get()
        val list = screen.findViewById<RecyclerView>(R.id.rvHistory)!!
        // The adapter count is checked first; the childCount wait after it checks that both rows
        // were also laid out.
        waitFor { list.adapter?.itemCount == 2 }
        waitFor { list.childCount == 2 } // both rows on screen: a row is as high as its content
    }

    /** A refusal (here: stored credentials the server no longer takes) ends the loading. */
    @Test
    fun purchaseHistoryStopsLoadingWhenTheServerRefuses() {
        // Only the stored password changes, so the screen sends credentials the backend rejects.
        // The test then needs only the progress bar to leave the VISIBLE state.
        MMKV.mmkvWithID("PREFS_PRIVATE").encode("password", "changed-elsewhere")
        val screen = open(PurchaseHistoryActivity::class.java).get()
        val progress = screen.findViewById<android.view.View>(R.id.progress_bar)!!
        waitFor { progress.visibility != android.view.View.VISIBLE }
    }

    @Test
    fun voucherRedeemExtendsTheAccount() {
        BackendStandIn.addVoucher("GIFT30", 30)
        val screen = open(VoucherRedeemActivity::class.java).get()
        screen.findViewById<TextView>(R.id.et_sub_code)!!.text = "GIFT30"
        screen.findViewById<android.view.View>(R.id.btn_proceed)!!.performClick()
        // Success is seen on the backend: the voucher's usedBy turns to the user's email once the
        // screen's request lands.
        waitFor { BackendStandIn.vouchers["GIFT30"]?.usedBy == "old@example.com" }
        // Ten days from setup plus the voucher's 30 gives 40.
        assertTrue(user.remainingDays() >= 40)
    }

    @Test
    fun referFriendsShowsTheUsersCode() {
        val screen = open(ReferFriendsActivity::class.java).get()
        val code = screen.findViewById<TextView>(R.id.refer_code_tv)!!
        // The code arrives in the background, so the test waits until the TextView shows the
        // user's referralCode.
        waitFor { code.text.toString() == user.referralCode }
    }

    @Test
    fun redeemingAFriendsCodeShowsTheSuccessDialog() {
        val friend = BackendStandIn.addUser("friend@example.com", "pw54321")
        bindOpenVpnService()
        // Walks from SplashActivity; follow opens the dashboard only if the splash's Intent names
        // DemoActivity, and fails otherwise.
        val dashboard = follow(nextScreen(open(SplashActivity::class.java).get()), DemoActivity::class.java).get()
        dashboard.findViewById<android.view.View>(R.id.ll_refer_friends)!!.performClick()
        val refer = follow(nextScreen(dashboard), ReferFriendsActivity::class.java).get()
        refer.findViewById<android.view.View>(R.id.redeemReferBtn)!!.performClick()
        val redeem = follow(nextScreen(refer), RedeemReferActivity::class.java).get()
        redeem.findViewById<TextView>(R.id.et_sub_code)!!.text = friend.referralCode
        redeem.findViewById<android.view.View>(R.id.redeem_btn)!!.performClick()
        // The success dialog appears only after the redeem request returns, so the test waits for
        // it.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        val root = dialog.window!!.decorView
        for (text in listOf(R.string.code_redeemed_successfully, R.string.refer_more_friends, R.string.not_now)) {
            // Each expected text must sit in exactly one view of the dialog that is shown, wider
            // than 100 pixels and of nonzero height. A missing, duplicated or collapsed view fails
            // the check.
            val found = ArrayList<android.view.View>().also { root.findViewsWithText(it, redeem.getString(text), android.view.View.FIND_VIEWS_WITH_TEXT) }
            assertTrue(found.single().isShown && found.single().width > 100 && found.single().height > 0)
        }
        // The assertion follows with no waiting, so the tap on notNowBtn must dismiss the dialog
        // at once.
        dialog.findViewById<android.view.View>(R.id.notNowBtn)!!.performClick()
        assertTrue(!dialog.isShowing)
    }

    /** A WireGuard server (the dashboard's type 5) with the VPN already allowed: the tap fetches the tunnel's config. */
    @Test
    fun wireGuardServerConnectsOnceTheVpnIsAllowed() {
        // Server 7 of type 5 is added before the login below, so the server list the login returns
        // can include it.
        BackendStandIn.addServer(7, 5, "Ottawa WireGuard", "CA", "127.0.0.8", 51820, "")
        kotlinx.coroutines.runBlocking { com.melmeza.vpnsdk.MelmezaSDK.login("old@example.com", "pw12345", "6.1.17", "5115") }
        bindOpenVpnService()
        val dashboard = follow(nextScreen(open(SplashActivity::class.java).get()), DemoActivity::class.java).get()
        // Selects server 7 by its id string and saves it for the connect tap.
        UserDefaults(dashboard).apply { setSelectedServerID("7"); save() }
        // With a null prepare result, VpnService.prepare reports that no consent dialog is needed.
        org.robolectric.shadows.ShadowVpnService.setPrepareResult(null) // VPN permission already granted
        dashboard.findViewById<android.view.View>(R.id.iv_connect)!!.performClick()
        // The tap counts as working once the backend has logged a request whose path ends in /wg.
        waitFor { BackendStandIn.requests.any { it.endsWith(" /wg") } }
    }

    @Test
    fun settingsTurnAutoConnectOn() {
        val screen = open(SettingsActivity::class.java).get()
        // The check reads a fresh UserDefaults without waiting, so the click must store the choice
        // at once.
        screen.findViewById<RadioButton>(R.id.radioOn)!!.performClick()
        assertTrue(UserDefaults(screen).isAutoConnectEnable())
    }

    @Test
    fun toolsShowThePublicAddress() {
        // The page extra is set to settings; the test waits for tvIP to show the public address
        // the backend gives.
        val screen = open(ToolsActivity::class.java, Intent(ApplicationProvider.getApplicationContext(), ToolsActivity::class.java).putExtra("page", "settings")).get()
        val ip = screen.findViewById<TextView>(R.id.tvIP)!!
        waitFor { ip.text.toString() == "127.0.0.1" }
    }

    @Test
    fun serverListShowsTheUsersCountries() {
        val screen = open(ServerListActivity::class.java).get()
        val list = screen.findViewById<ExpandableListView>(R.id.elv_country)!!
        // Passes once the country list has at least one group; the exact count is not fixed.
        waitFor { (list.expandableListAdapter?.groupCount ?: 0) > 0 }
    }

    @Test
    fun notificationsListTheStoredOffers() {
        val item = NotificationItem(7, "", "", "Half price", "This week", "Only this week", "", "0")
        DBHandlerOfferLog(ApplicationProvider.getApplicationContext()).add(item)
        val screen = open(NotificationsOffersActivity::class.java).get()
        val list = screen.findViewById<RecyclerView>(R.id.rvOffers)!!
        waitFor { list.adapter?.itemCount == 1 }
    }

    @Test
    fun offersReloadedAfterASwipeShowTheirOwnTitles() {
        val db = DBHandlerOfferLog(ApplicationProvider.getApplicationContext())
        for (title in listOf("First", "Second")) db.add(NotificationItem(0, "", "", title, "", "", "", "0"))
        val screen = open(NotificationsOffersActivity::class.java).get()
        val list = screen.findViewById<RecyclerView>(R.id.rvOffers)!!
        // Without the item animator, rows are bound at once, so childCount and the view holders
        // reflect the data without animation delays.
        list.itemAnimator = null
        waitFor { list.childCount == 2 }
        // Added after two rows are shown, so only the reload below can bring it in.
        db.add(NotificationItem(0, "", "", "New", "", "", "", "0")) // an offer arrives while the list is open
        // Rows come newest first, so before the swipe the list holds Second and First. Removing
        // position 1 drops First, and the reload should then find New and Second, the two titles
        // asserted below.
        screen.adapter.removeItem(1) // what a swipe does: remove the row, then reload the list
        // The loader runs on its own thread, so its result reaches the list only through the main
        // looper that waitFor drives.
        Thread(OffersLoader(screen)).start()
        // Waits until the data and the RecyclerView agree: two items, New first, and no layout or
        // adapter update pending. This makes the view holders read next current.
        waitFor { list.adapter?.itemCount == 2 && screen.adapter.items[0].offerTitle == "New" && !list.isComputingLayout && !list.hasPendingAdapterUpdates() }
        val shown = (0 until 2).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tvContentTitle)!!.text.toString() }
        assertEquals(listOf("New", "Second"), shown)
    }

    @Test
    fun addTapOnAnAddonWithoutPricesKeepsTheScreen() {
        // One addon with an empty addonPriceList, so there is no price to buy.
        MMKV.mmkvWithID("PREFS_PRIVATE").encode("addonsList", """[{"addonName":"Streaming","identifier":"St","addonDescriptions":"Films","addonPriceList":""}]""")
        val screen = open(AddonsListViewActivity::class.java, Intent(ApplicationProvider.getApplicationContext(), AddonsListViewActivity::class.java).putExtra("page", "account")).get()
        val list = screen.findViewById<RecyclerView>(R.id.rvAddonsList)!!
        waitFor { list.childCount == 1 }
        list.getChildAt(0).findViewById<android.view.View>(R.id.addons_add_now)!!.performClick()
        // With no price to offer, the tap must not finish the screen.
        assertTrue(!screen.isFinishing)
    }

    @Test
    fun splitTunnelListsTheLaunchableApps() {
        val screen = open(SplitTunnelActivity::class.java).get()
        val list = screen.findViewById<RecyclerView>(R.id.rvPackageList)!!
        waitFor { list.adapter != null }
    }

    @Test
    fun supportOpens() {
        val screen = open(GetSupportActivity::class.java, Intent(ApplicationProvider.getApplicationContext(), GetSupportActivity::class.java).putExtra("RootPage", "DemoActivity")).get()
        assertEquals(GetSupportActivity::class.java, screen.javaClass)
    }

    /**
     * Runs with the television qualifier, so the resources for TV screens apply.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "television")
    fun tvSplashLeadsToTvLoginWhichSignsIn() {
        // Starts logged out with setTos(true), so the TV splash is expected to lead to
        // TVLoginActivity, which follow checks.
        MMKV.mmkvWithID("PREFS_PRIVATE").encode("isLoggedIn", false)
        UserDefaults(ApplicationProvider.getApplicationContext()).setTos(true)
        bindOpenVpnService()
        val splash = open(app.obrevik.tv.TVSplashActivity::class.java).get()
        val login = LegacyTestSupport.follow(LegacyTestSupport.nextScreen(splash), app.obrevik.tv.TVLoginActivity::class.java).get()
        login.findViewById<TextView>(R.id.et_username)!!.text = "old@example.com"
        // A wrong password comes first: tv_status must show the refusal text, and only the retry
        // with the right password sets isLoggedIn.
        login.findViewById<TextView>(R.id.et_password)!!.text = "wrong"
        login.findViewById<android.view.View>(R.id.btn_login)!!.performClick()
        waitFor { login.findViewById<TextView>(R.id.tv_status)!!.text.toString() == "Invalid username or password" }
        login.findViewById<TextView>(R.id.et_password)!!.text = "pw12345"
        login.findViewById<android.view.View>(R.id.btn_login)!!.performClick()
        waitFor { MMKV.mmkvWithID("PREFS_PRIVATE").decodeBool("isLoggedIn") }
    }

    /** The host binds the OpenConnect service the splash asks for. */
    private fun bindOpenVpnService() {
        val application = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Creates the service through its lifecycle and registers its binder for that component,
        // so a bindService call for OpenVpnService connects to it.
        val service = org.robolectric.Robolectric.setupService(com.melmeza.vpnsdk.core.service.OpenVpnService::class.java)
        org.robolectric.Shadows.shadowOf(application).setComponentNameAndServiceForBindService(
            android.content.ComponentName(application, com.melmeza.vpnsdk.core.service.OpenVpnService::class.java), service.onBind(null))
    }
}
