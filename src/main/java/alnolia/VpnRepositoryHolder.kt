/*
 * Wraps a single VpnRepository, fixed at construction, to be passed around.
 */
package alnolia

class VpnRepositoryHolder(val vpnRepository: VpnRepository)
