/*
 * Casts the bound binder to ServiceBinderHolder, giving null for a null binder or one of another
 * type.
 */
package alnolia

import android.os.IBinder

/**
 * Turns the binder of the (in-process) OpenVPN service into its client interface.
 */
object BinderWrapper {
    @JvmStatic
    fun asInterface(binder: IBinder?): ServiceBinderHolder? = binder as? ServiceBinderHolder
}
