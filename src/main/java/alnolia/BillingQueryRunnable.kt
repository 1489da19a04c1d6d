/*
 * Runs one step of a chain of billing queries, with variant choosing the step. Variants 0 and 1
 * query in-app products, variant 2 passes subscriptions to a.a_2.e, and any other value queries
 * subscriptions. Each step hands over the runnable for the step after it, either a new
 * BillingQueryRunnable or a PurchaseLogRunnable. Starting at 0, the chain goes 0, 2, 3 and then
 * PurchaseLogRunnable variant 1, while 1 leads straight to PurchaseLogRunnable variant 0. A step
 * is skipped while PrivacyUtil reports class a disabled, and any Throwable goes to
 * PrivacyUtil.handleError instead of leaving run.
 */
package alnolia

import android.content.Context
import com.facebook.appevents.iap.InAppPurchaseUtils
import com.facebook.appevents.iap.a
import kotlin.jvm.internal.Ref

/**
 * The wrapper sits in a Ref.ObjectRef, and that same object is passed to every follow-up
 * BillingQueryRunnable, so each step reads element when it runs rather than when it was built.
 */
class BillingQueryRunnable(
    val billingClientWrapper: Ref.ObjectRef<BillingClientWrapper>,
    val billingClientVersion: InAppPurchaseUtils.BillingClientVersion,
    val context: Context,
    val variant: Int) : Runnable {
    override fun run() {
        when (variant) {
            0 -> {
                // In-app purchases first, then continue with step 2
                val billingClientWrapperObj = billingClientWrapper
                val billingClientVersionValue = billingClientVersion
                val contextValue = context
                // When the check reports disabled, nothing is queried and no follow-up runnable is
                // created, so the chain stops at this step.
                if (!PrivacyUtil.isDisabled(a::class.java)) {
                    try {
                        billingClientWrapperObj.element.query(
                            InAppPurchaseUtils.IAPProductType.INAPP,
                            BillingQueryRunnable(billingClientWrapperObj, billingClientVersionValue, contextValue, 2))
                    } catch (t: Throwable) {
                        PrivacyUtil.handleError(
                            a::class.java, t
                        )
                    }
                }
                return
            }
            // Variant 1 is a short chain: one in-app query whose next step is PurchaseLogRunnable
            // variant 0, without moving on to subscriptions.
            1 -> {
                val billingClientWrapperObj = billingClientWrapper
                val billingClientVersionValue = billingClientVersion
                val contextValue = context
                if (!PrivacyUtil.isDisabled(a::class.java)) {
                    try {
                        billingClientWrapperObj.element.query(
                            InAppPurchaseUtils.IAPProductType.INAPP,
                            PurchaseLogRunnable(billingClientVersionValue, contextValue, 0))
                    } catch (t: Throwable) {
                        PrivacyUtil.handleError(
                            a::class.java, t
                        )
                    }
                }
                return
            }
            2 -> {
                // Subscriptions, then continue with step 3
                val billingClientWrapperObj = billingClientWrapper
                val billingClientVersionValue = billingClientVersion
                val contextValue = context
                if (!PrivacyUtil.isDisabled(a::class.java)) {
                    try {
                        // Unlike the other steps, this one does not call query on the wrapper; it
                        // hands the wrapper element itself to a.a_2.e together with SUBS and a
                        // step 3 runnable.
                        a.a_2.e(
                            billingClientWrapperObj.element,
                            InAppPurchaseUtils.IAPProductType.SUBS,
                            BillingQueryRunnable(billingClientWrapperObj, billingClientVersionValue, contextValue, 3))
                    } catch (t: Throwable) {
                        PrivacyUtil.handleError(
                            a::class.java, t
                        )
                    }
                }
                return
            }
            else -> {
                // Reached for variant 3 and for any value other than 0, 1 or 2.
                val billingClientWrapperObj = billingClientWrapper
                val billingClientVersionValue = billingClientVersion
                val contextValue = context
                if (!PrivacyUtil.isDisabled(a::class.java)) {
                    try {
                        billingClientWrapperObj.element.query(
                            InAppPurchaseUtils.IAPProductType.SUBS,
                            PurchaseLogRunnable(billingClientVersionValue, contextValue, 1))
                    } catch (t: Throwable) {
                        PrivacyUtil.handleError(
                            a::class.java, t
                        )
                    }
                }
                return
            }
        }
    }
}
