/*
 * Holds a fixed set of work conditions and gives it value semantics: network type, charging, idle,
 * battery, storage, and content URI triggers with their two delays. The copy constructor takes
 * every field but shares the same contentUriTriggers set object. equals, hashCode and toString all
 * cover the same eight fields. DEFAULT asks for no condition at all.
 */
package alnolia

import androidx.work.NetworkType

class WorkConstraints {
    val contentTriggerMaxDelayMillis: Long
    val contentTriggerUpdateDelayMillis: Long
    val contentUriTriggers: Set<Any?>
    val requiredNetworkType: NetworkType
    val requiresBatteryNotLow: Boolean
    val requiresCharging: Boolean
    val requiresDeviceIdle: Boolean
    val requiresStorageNotLow: Boolean

    /**
     * Values are stored as given, with no range check on the delays.
     */
    constructor(requiredNetworkType: NetworkType, requiresCharging: Boolean, requiresDeviceIdle: Boolean, requiresBatteryNotLow: Boolean, requiresStorageNotLow: Boolean, contentTriggerUpdateDelayMillis: Long, contentTriggerMaxDelayMillis: Long, contentUriTriggers: Set<Any?>) {
        this.requiredNetworkType = requiredNetworkType
        this.requiresCharging = requiresCharging
        this.requiresDeviceIdle = requiresDeviceIdle
        this.requiresBatteryNotLow = requiresBatteryNotLow
        this.requiresStorageNotLow = requiresStorageNotLow
        this.contentTriggerUpdateDelayMillis = contentTriggerUpdateDelayMillis
        this.contentTriggerMaxDelayMillis = contentTriggerMaxDelayMillis
        this.contentUriTriggers = contentUriTriggers
    }

    /**
     * Assigns the other instance's set reference, so both instances see the same
     * contentUriTriggers object.
     */
    constructor(other: WorkConstraints) {
        this.requiresCharging = other.requiresCharging
        this.requiresDeviceIdle = other.requiresDeviceIdle
        this.requiredNetworkType = other.requiredNetworkType
        this.requiresBatteryNotLow = other.requiresBatteryNotLow
        this.requiresStorageNotLow = other.requiresStorageNotLow
        this.contentTriggerUpdateDelayMillis = other.contentTriggerUpdateDelayMillis
        this.contentTriggerMaxDelayMillis = other.contentTriggerMaxDelayMillis
        this.contentUriTriggers = other.contentUriTriggers
    }

    fun hasContentUriTriggers(): Boolean {
        // DEFAULT has an empty set, so it returns false.
        return !this.contentUriTriggers.isEmpty()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Requires an exact class match, so only another WorkConstraints can be equal.
        if (other == null || WorkConstraints::class.java != other.javaClass) {
            return false
        }
        val otherConstraints = other as WorkConstraints
        // Primitive fields are compared first and the set last, so cheap mismatches return early.
        if (this.requiresCharging != otherConstraints.requiresCharging) {
            return false
        }
        if (this.requiresDeviceIdle != otherConstraints.requiresDeviceIdle) {
            return false
        }
        if (this.requiresBatteryNotLow != otherConstraints.requiresBatteryNotLow) {
            return false
        }
        if (this.requiresStorageNotLow != otherConstraints.requiresStorageNotLow) {
            return false
        }
        if (this.contentTriggerUpdateDelayMillis != otherConstraints.contentTriggerUpdateDelayMillis) {
            return false
        }
        if (this.contentTriggerMaxDelayMillis != otherConstraints.contentTriggerMaxDelayMillis) {
            return false
        }
        if (this.requiredNetworkType != otherConstraints.requiredNetworkType) {
            return false
        }
        // Set equality ignores order, consistent with the order-independent Set hash used in
        // hashCode.
        return this.contentUriTriggers == otherConstraints.contentUriTriggers
    }

    override fun hashCode(): Int {
        val requiredNetworkType: NetworkType = this.requiredNetworkType
        // Starting from the network type's hash, each step multiplies by 31 and adds 1 or 0 for
        // one boolean.
        val iHashCode: Int = ((((requiredNetworkType.hashCode() * 31 + (if (this.requiresCharging) 1 else 0)) * 31 + (if (this.requiresDeviceIdle) 1 else 0)) * 31 + (if (this.requiresBatteryNotLow) 1 else 0)) * 31 + (if (this.requiresStorageNotLow) 1 else 0)) * 31
        // Each long folds its high half into its low half before truncating. For the default -1
        // this gives 0xFFFFFFFF00000000, whose low 32 bits are 0.
        val updateDelay: Long = this.contentTriggerUpdateDelayMillis
        val maxDelay: Long = this.contentTriggerMaxDelayMillis
        return ((((iHashCode + (updateDelay xor (updateDelay ushr 32)).toInt()) * 31) + (maxDelay xor (maxDelay ushr 32)).toInt()) * 31) + this.contentUriTriggers.hashCode()
    }

    /**
     * The output is labelled Constraints{ and ends with a trailing ", }" after the last field.
     */
    override fun toString(): String {
        val sb: StringBuilder = StringBuilder()
        sb.append("Constraints{")
        sb.append("requiredNetworkType=")
        sb.append(this.requiredNetworkType)
        sb.append(", requiresCharging=")
        sb.append(this.requiresCharging)
        sb.append(", requiresDeviceIdle=")
        sb.append(this.requiresDeviceIdle)
        sb.append(", requiresBatteryNotLow=")
        sb.append(this.requiresBatteryNotLow)
        sb.append(", requiresStorageNotLow=")
        sb.append(this.requiresStorageNotLow)
        sb.append(", contentTriggerUpdateDelayMillis=")
        sb.append(this.contentTriggerUpdateDelayMillis)
        sb.append(", contentTriggerMaxDelayMillis=")
        sb.append(this.contentTriggerMaxDelayMillis)
        sb.append(", contentUriTriggers=")
        sb.append(this.contentUriTriggers)
        sb.append(", }")
        return sb.toString()
    }

    companion object {
        /**
         * NOT_REQUIRED network, no device conditions, -1 for both delays and an empty trigger set.
         */
        val DEFAULT = WorkConstraints(NetworkType.NOT_REQUIRED, false, false, false, false, -1, -1, emptySet<Any?>())
    }
}
