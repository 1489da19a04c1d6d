package alnolia

import com.tencent.mmkv.MMKV

class MmkvStore {
    /**
     * Opening the store may throw; any failure is caught here instead of failing construction.
     */
    val mmkv: MMKV? = try {
        MMKV.mmkvWithID("PREFS_PRIVATE")
    } catch (t: Throwable) {
        // Without a storage instance every read returns its default and writes are skipped
        null
    }

    /**
     * Trimmed on read only; the value is stored exactly as given to setUserName.
     */
    fun getUserName(): String {
        return mmkv?.decodeString("userName")?.trim().orEmpty()
    }

    fun setUserName(userName: String) {
        mmkv?.encode("userName", userName)
    }

    fun getPassword(): String {
        return mmkv?.decodeString("password")?.trim().orEmpty()
    }

    fun setPassword(password: String) {
        mmkv?.encode("password", password)
    }

    fun getUserStatus(): String {
        return mmkv?.decodeString("userStatus").orEmpty()
    }

    fun getUserType(): String {
        return mmkv?.decodeString("userType").orEmpty()
    }

    fun getFirstActiveLoginDate(): String {
        return mmkv?.decodeString("firstActiveLoginDate").orEmpty()
    }

    /**
     * Returns 0 when the store is unavailable.
     */
    fun getLoyaltyFlag(): Int {
        return mmkv?.decodeInt("isLoyalUser") ?: 0
    }

    fun isPurchasePending(): Boolean {
        return mmkv?.decodeBool("PurchasePending") ?: false
    }

    fun getNoticeStatus(): String {
        return mmkv?.decodeString("noticeStatus", "").orEmpty()
    }

    /**
     * Recent servers are stored per user, so changing the user name switches to a different key.
     */
    fun getRecentServers(): String {
        val userName = getUserName().orEmpty()
        return mmkv?.decodeString("recentServers_$userName").orEmpty()
    }

    /**
     * Clears all three pending-action keys together; the timestamp is reset to 0 rather than
     * removed.
     */
    fun clearPendingAction() {
        setPendingActionKind("")
        setPendingActionMessage("")
        mmkv?.encode("pendingSessionActionAt", 0L)
    }

    fun setPendingActionKind(kind: String) {
        mmkv?.encode("pendingSessionActionKind", kind)
    }

    fun setPendingActionMessage(message: String) {
        mmkv?.encode("pendingSessionActionMessage", message)
    }

    // The members below are read as properties by the callers of UserDefaults (this store under
    // its other name); the getter names differ from the functions above that they read.

    val userName: String @JvmName("userNameValue") get() = getUserName()

    val userType: String @JvmName("userTypeValue") get() = getUserType()

    val userStatus: String @JvmName("userStatusValue") get() = getUserStatus()

    val firstActiveLoginDate: String @JvmName("firstActiveLoginDateValue") get() = getFirstActiveLoginDate()

    val isLoyalUser: Int get() = getLoyaltyFlag()

    val purchasePending: Boolean get() = isPurchasePending()

    val remainingAdFreeDays: Int get() = mmkv?.decodeInt("remainingAdFreeDays", 0) ?: 0

    /** The SDK stores the days as text and the sign-in repository as a number; both read here. */
    val remainingDays: Int get() = mmkv?.decodeString("remainingDays")?.toIntOrNull() ?: 0

    val selectedServerId: String get() = mmkv?.decodeString("selectedServerID").orEmpty()

    /** The recent-server list (JSON) of the signed-in user: "recentServers_<userName>". */
    var recentServers: String
        @JvmName("recentServersValue") get() = getRecentServers()
        set(value) {
            mmkv?.encode("recentServers_" + getUserName(), value)
        }

    fun getUserPassword(): String = getPassword()

    /** The public IP last seen without the tunnel; shown until a new lookup answers. */
    fun saveLastKnownIp(ip: String) {
        mmkv?.encode("lastKnownIp", ip)
    }

    fun setLastPurchasedPrice(price: String) {
        mmkv?.encode("lastPurchasedPrice", price)
    }
}
