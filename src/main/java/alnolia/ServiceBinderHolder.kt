/*
 * Declares one request to the bound service: disconnect, with a Boolean result.
 */
package alnolia

/**
 * What a client can ask of a bound OpenVPN service.
 */
interface ServiceBinderHolder {
    fun disconnect(replaceConnection: Boolean): Boolean
}
