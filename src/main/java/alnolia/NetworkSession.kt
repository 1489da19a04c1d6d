/*
 * A session that carries an Android Network, built on SessionBase.
 */
package alnolia

import android.net.Network

class NetworkSession(val network: Network) : SessionBase()
