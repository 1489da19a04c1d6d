/*
 * A new profile gets a random uuid. preferences must be set before any read.
 */
package alnolia

import android.content.SharedPreferences
import java.util.UUID

/**
 * An OpenConnect profile kept in SharedPreferences "profile-<uuid>".
 */
class OpenConnectProfile {
    lateinit var preferences: SharedPreferences
    var uuid: UUID = UUID.randomUUID()
    var name: String? = null
}
