/*
 * Thin static wrappers over FirebaseAnalytics for the user's identity and the sign-up event. Each
 * call fetches the instance for the given context and forwards the values unchanged.
 */
package alnolia

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/** The analytics user id, user properties and the sign-up event of the sign-in screens. */
object AnalyticsManager {
    @JvmStatic
    fun setUserId(context: Context, userId: String) {
        FirebaseAnalytics.getInstance(context).setUserId(userId)
    }

    @JvmStatic
    fun setUserProperty(context: Context, name: String, value: String) {
        FirebaseAnalytics.getInstance(context).setUserProperty(name, value)
    }

    @JvmStatic
    fun logSignUp(context: Context, method: String, userName: String) {
        // The user id is set to the user name before the event is logged, so the sign-up event and
        // all later events carry that id.
        FirebaseAnalytics.getInstance(context).setUserId(userName)
        FirebaseAnalytics.getInstance(context).logEvent(
            FirebaseAnalytics.Event.SIGN_UP,
            Bundle().apply { putString(FirebaseAnalytics.Param.METHOD, method) }
        )
    }
}
