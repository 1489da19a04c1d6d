/*
 * For the host: VpnService.Builder's addAddress/addRoute with a String address parse it with libcore's
 * InetAddress.parseNumericAddress, which a JVM's InetAddress lacks. Here they parse the numeric
 * address with InetAddress.getByName (no lookup for a literal) and go on as the InetAddress overloads,
 * which is what the device's builder does.
 */
package app.obrevik.vpn.testing

import android.net.VpnService
import java.net.InetAddress
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

/**
 * A Robolectric shadow of VpnService.Builder that replaces only the two String overloads; every
 * other Builder method runs unchanged.
 */
@Implements(VpnService.Builder::class)
class NumericAddressVpnBuilder {
    @RealObject
    private lateinit var builder: VpnService.Builder

    @Implementation
    protected fun addAddress(address: String, prefixLength: Int): VpnService.Builder =
        builder.addAddress(InetAddress.getByName(address), prefixLength)

    @Implementation
    protected fun addRoute(address: String, prefixLength: Int): VpnService.Builder =
        builder.addRoute(InetAddress.getByName(address), prefixLength)
}
