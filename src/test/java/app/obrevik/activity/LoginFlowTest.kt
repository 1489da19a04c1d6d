/*
 * Robolectric tests that drive the View-based activities from splash, through terms and login, to
 * the dashboard and the purchase page, with BackendStandIn answering the requests. toLogin moves
 * from screen to screen by taking the intent each activity started and following it into the named
 * activity, so each step needs the one before it to have issued its intent. purchasePage builds on
 * toLogin with a free account. The three purchase tests start from the page it returns once three
 * plan rows show. State passes between screens through MMKV, UserDefaults and the Application
 * singleton, and the assertions read it back from there.
 */
package app.obrevik.activity

import android.widget.TextView
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.obrevik.activity.LegacyTestSupport.follow
import app.obrevik.activity.LegacyTestSupport.nextScreen
import app.obrevik.activity.LegacyTestSupport.open
import app.obrevik.activity.LegacyTestSupport.waitFor
import app.obrevik.utils.Application
import app.obrevik.utils.UserDefaults
import app.obrevik.vpn.R
import app.obrevik.vpn.testing.BackendTestSupport
import com.tencent.mmkv.MMKV
import com.torriren.sslcommerzlibrary.view.singleton.IntegrateSSLCommerz
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.backend.BackendStandIn

@RunWith(AndroidJUnit4::class)
class LoginFlowTest {
    /** Splash -> terms -> (welcome) -> login against the backend stand-in -> dashboard with the user's servers. */
    @Test
    fun splashTermsLoginDashboard() {
        // A successful sign-in enqueues WorkManager work, so WorkManager must be up before the
        // login click.
        LegacyTestSupport.initWorkManager()
        BackendTestSupport.configured()
        // The account must exist in BackendStandIn before the login screen sends its request.
        BackendStandIn.addUser("old@example.com", "pw12345", type = "2", days = 20)
        val login = toLogin()
        assertEquals("Version: ${app.obrevik.vpn.BuildConfig.VERSION_NAME}-CN", login.findViewById<TextView>(R.id.tv_version)!!.text.toString())
        val user = login.findViewById<android.widget.EditText>(R.id.et_username)!!
        val password = login.findViewById<android.widget.EditText>(R.id.et_password)!!
        // y gives a view's top edge in window coordinates (index 1 of getLocationInWindow). The
        // next check needs the password's top to be at or below the username's bottom edge.
        val y = { v: android.view.View -> IntArray(2).also { v.getLocationInWindow(it) }[1] }
        assertTrue("the fields stand one under the other", y(password) >= y(user) + user.height)
        user.setText("old@example.com")
        password.setText("wrong")
        login.findViewById<android.view.View>(R.id.btn_login)!!.performClick()
        val status = login.findViewById<TextView>(R.id.tv_status)!!
        // The wrong password must show as the status text before the right one is tried. waitFor
        // polls until the backend's reply has set it.
        waitFor { status.text.toString() == "Invalid username or password" }
        password.setText("pw12345")
        login.findViewById<android.view.View>(R.id.btn_login)!!.performClick()
        // The intent is inspected before it is followed, so the test can check its target and the
        // stored login state first.
        val dashboardIntent = nextScreen(login)
        assertEquals(DemoActivity::class.java.name, dashboardIntent.component?.className)
        // Login sets this flag in the PREFS_PRIVATE MMKV store and fills the Application's server
        // list before the dashboard opens.
        assertTrue(MMKV.mmkvWithID("PREFS_PRIVATE").decodeBool("isLoggedIn"))
        assertTrue(Application.getInstance().allServers.isNotEmpty())
        val dashboard = follow(dashboardIntent, DemoActivity::class.java).get()
        assertEquals(android.view.View.VISIBLE, dashboard.findViewById<android.view.View>(R.id.ll_refer_friends)!!.visibility)
    }

    /** Splash -> terms -> login screen. */
    private fun toLogin(): LoginActivity {
        val splash = open(SplashActivity::class.java).get()
        val tos = follow(nextScreen(splash), TOSActivity::class.java).get()
        // With the welcome marked as shown, the screen after the terms click is LoginActivity,
        // which the follow at the end expects.
        UserDefaults(tos).setWelcomeShown(true)
        tos.findViewById<android.view.View>(R.id.tos)!!.performClick()
        // The terms acceptance is stored by the time the click returns, before the next screen is
        // followed.
        assertTrue(UserDefaults(tos).isTos())
        return follow(nextScreen(tos), LoginActivity::class.java).get()
    }

    /** A free user logs in and opens the drawer's premium row: the purchase page, once its plans are listed. */
    private fun purchasePage(): SSLNewActivity {
        LegacyTestSupport.initWorkManager()
        BackendTestSupport.configured()
        // The account has 0 days, which the doc comment calls a free user. The test then relies on
        // the dashboard offering the premium row.
        BackendStandIn.addUser("free@example.com", "pw12345", type = "3", days = 0)
        val login = toLogin()
        // The fields are reached as TextView, the base of EditText, so assigning text sets their
        // content.
        login.findViewById<TextView>(R.id.et_username)!!.text = "free@example.com"
        login.findViewById<TextView>(R.id.et_password)!!.text = "pw12345"
        login.findViewById<android.view.View>(R.id.btn_login)!!.performClick()
        val dashboard = follow(nextScreen(login), DemoActivity::class.java).get()
        dashboard.findViewById<android.view.View>(R.id.ll_buy_premium)!!.performClick()
        val page = follow(nextScreen(dashboard), SSLNewActivity::class.java).get()
        // The page counts as ready only once the RecyclerView has laid out three plan rows. The
        // purchase tests tap rows 0 and 1, which relies on this.
        waitFor { page.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycleView)!!.childCount == 3 }
        return page
    }

    /** The purchase page lists the backend's plain plans, and a tap picks one. */
    @Test
    fun purchasePageListsThePlans() {
        val page = purchasePage()
        assertEquals("Lifetime", page.findViewById<TextView>(R.id.tv_offer_duration)!!.text.toString())
        page.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycleView)!!.getChildAt(0).performClick()
        // Tapping a plan row opens a dialog, which is the latest one Robolectric recorded.
        assertTrue(ShadowDialog.getLatestDialog()!!.isShowing)
    }

    /** A plan by card: tick the box, Pay now; the card gateway (the test pays) and the backend confirm it, the page logs in again as premium. */
    @Test
    fun planPaidByCardMakesTheUserPremium() {
        val page = purchasePage()
        page.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycleView)!!.getChildAt(1).performClick()
        val dialog = ShadowDialog.getLatestDialog()!!
        // sslPay picks card payment in the dialog. The agreement box must be ticked before Pay now
        // is pressed.
        dialog.findViewById<android.view.View>(R.id.sslPay)!!.performClick()
        dialog.findViewById<android.widget.CheckBox>(R.id.agreeCB)!!.isChecked = true
        // Makes the next card payment request come back paid. Without this, Pay now ends in the
        // server_error toast, as the last test shows.
        IntegrateSSLCommerz.payNextRequest()
        dialog.findViewById<android.view.View>(R.id.payBtn)!!.performClick()
        // A confirmed purchase leads on to the dashboard, and the purchase page finishes.
        follow(nextScreen(page), DemoActivity::class.java)
        assertTrue(page.isFinishing)
        assertEquals("Purchase successful", ShadowToast.getTextOfLatestToast())
        // After the re-login, UserDefaults holds user type "2" and "365" remaining days, in place
        // of the account's "3" and 0.
        assertEquals("2", UserDefaults(page).userType)
        assertEquals("365", UserDefaults(page).remainingDays)
    }

    /** The offer card's Pay opens the card payment without a crash: the card gateway answers (not paid, as the test pays nothing). */
    @Test
    fun offerCardPayOpensTheCardPayment() {
        val page = purchasePage()
        page.findViewById<android.view.View>(R.id.cardFeatureTitle)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog()!!
        dialog.findViewById<android.widget.CheckBox>(R.id.agreeCB)!!.isChecked = true
        dialog.findViewById<android.view.View>(R.id.payBtn)!!.performClick()
        // No payNextRequest call was made, so the gateway does not pay. The page shows the
        // server_error toast instead of crashing.
        assertEquals(page.getString(R.string.server_error), ShadowToast.getTextOfLatestToast())
    }
}
