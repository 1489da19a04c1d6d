/*
 * Carries the outcome of a login request and moves it across Parcel boundaries: the request,
 * result code, tokens, error text and request id, plus two optional maps. writeToParcel and the
 * Parcel constructor must handle the same fields in the same order, because Parcel values carry no
 * names.
 */
package alnolia

import android.os.Parcel
import android.os.Parcelable

import com.facebook.login.LoginClient

class LoginResult2 : Parcelable {
    val request: LoginRequest2?
    val token: LoginToken?
    val authSession: AuthSessionToken?
    val errorMessage: String?
    val code: LoginClient.Result.Code
    val requestId: String?
    var extras: Map<*, *>? = null
    var extraParams: HashMap<*,*>? = null
    /**
     * Shorthand for a result without an auth session token.
     */
    constructor(
        request: LoginRequest2?,
        code: LoginClient.Result.Code,
        token: LoginToken?,
        errorMessage: String?,
        requestId: String?
    ) : this(request, code, token, null, errorMessage, requestId)

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Order: code name, token, auth session, error, request id, request, then both maps.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code.name)
        dest.writeParcelable(token, flags)
        dest.writeParcelable(authSession, flags)
        dest.writeString(errorMessage)
        dest.writeString(requestId)
        dest.writeParcelable(request, flags)
        ParcelMaps.writeMap(dest, extras)
        ParcelMaps.writeMap(dest, extraParams)
    }

    constructor(request: LoginRequest2?, code: LoginClient.Result.Code, token: LoginToken?, authSession: AuthSessionToken?, errorMessage: String?, requestId: String?) {
        this.request = request
        this.token = token
        this.authSession = authSession
        this.errorMessage = errorMessage
        this.code = code
        this.requestId = requestId
    }

    constructor(parcel: Parcel) {
        // Restores the enum from the name that writeToParcel wrote first.
        this.code = LoginClient.Result.Code.valueOf(parcel.readString() ?: "error")
        this.token =
            parcel.readParcelable(LoginToken::class.java.classLoader)
        this.authSession = parcel.readParcelable(AuthSessionToken::class.java.classLoader)
        this.errorMessage = parcel.readString()
        this.requestId = parcel.readString()
        this.request = parcel.readParcelable(LoginRequest2::class.java.classLoader)
        this.extras = ParcelMaps.readMap(parcel)
        this.extraParams = ParcelMaps.readMap(parcel)
    }

    companion object {

        /**
         * Android finds this static field by name to rebuild instances that writeToParcel stored.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<LoginResult2> =
            ParcelCreators(3)
    }
}
