package alnolia

/**
 * The VPN repository SpeedTestViewModel is handed through VpnRepositoryHolder (DependencyFactory
 * kind 20). Nothing in the tree calls a member of it.
 */
class VpnRepository
