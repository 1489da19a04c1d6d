/*
 * Checks content the SDK fetches from BackendStandIn: the dark-web lookup, the FAQ and paywall
 * documents, and the in-app packages that arrive inside the login response.
 */
package com.melmeza.vpnsdk

import androidx.test.ext.junit.runners.AndroidJUnit4
import app.obrevik.vpn.testing.BackendTestSupport
import com.melmeza.vpnsdk.model.FaqResult
import com.melmeza.vpnsdk.model.LoginResult
import com.melmeza.vpnsdk.model.PayWallResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import standin.backend.BackendStandIn

@RunWith(AndroidJUnit4::class)
class ContentJobsTest {
    @Test
    fun darkWebCheck() {
        BackendTestSupport.loggedIn("jo@example.com", "pw12345")
        // BackendStandIn lowercases the email both when storing and when looking up, and it lists
        // breaches joined by a comma and a space.
        BackendStandIn.addDarkWebRecord("leaked@example.com", listOf("SiteA", "SiteB"))
        val leaked = runBlocking { MelmezaSDK.checkDarkWebExposure("leaked@example.com") }
        assertTrue(leaked.success)
        assertEquals("leaked@example.com was found in 2 breaches: SiteA, SiteB", leaked.message)
    }

    @Test
    fun faqAndPaywallContent() {
        BackendTestSupport.configured()
        BackendStandIn.faq.add("Is there a free plan?" to "Yes.")
        val faq = runBlocking { MelmezaSDK.getFaqContent() } as FaqResult.Success
        // The added entry comes third, after the two seeded ones, so its sort_order (index plus
        // one) is 3, the highest.
        assertEquals("Is there a free plan?", faq.faqItems.maxBy { it.sortOrder }.question)

        val paywall = runBlocking { MelmezaSDK.getPayWallContent() } as PayWallResult.Success
        assertEquals("30", paywall.data.moneyBackGuarantee.single().days)
        // The light and dark logo URLs both point at BackendStandIn's /img/ paths.
        assertEquals(mapOf("light" to "${BackendStandIn.baseUrl}/img/l.png", "dark" to "${BackendStandIn.baseUrl}/img/d.png"),
            paywall.data.reviewerLogos.single().logoUrls)
    }

    @Test
    fun inAppPackagesComeWithTheLogin() {
        BackendTestSupport.configured()
        BackendStandIn.addUser("kim@example.com", "pw12345")
        val result = runBlocking { MelmezaSDK.login("kim@example.com", "pw12345", "6.1.17", "5115") } as LoginResult.Success
        // The packages come from iapContentPackages in a fixed order: the two plain plans first,
        // then two years, then lifetime.
        assertEquals(listOf("monthly", "yearly", "two_years", "life_time"), result.authResult.inAppPaymentPageData!!.iappAndroidPackages.map { it.skuIds })
    }
}
