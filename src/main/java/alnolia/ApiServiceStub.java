/*
 * Serves two Binder interfaces from one class, and the constructor used decides which: the OpenVPN
 * API descriptor, backed by an ExternalOpenVPNService, or a media controller callback descriptor,
 * backed by an empty weak reference. onTransact branches first on the type field and then on the
 * transaction code. Each code reads its arguments in the order the caller wrote them and writes a
 * no-exception header before any result. Most API codes call checkCallerPermission, which compares
 * the Binder caller's uid with the packages in a shared-preferences string set and throws
 * SecurityException when none match. Code 5 skips that check and instead returns a
 * confirmation-dialog intent for packages not yet in the set.
 */
package alnolia;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import app.openconnect.api.ExternalOpenVPNService;

import com.melmeza.vpnsdk.core.ConfirmDialog;
import com.melmeza.vpnsdk.core.GrantPermissionsActivity;
import com.melmeza.vpnsdk.core.service.OpenVpnService;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * The type field decides which descriptor this instance is attached to and so which branch of
 * onTransact answers; an instance never changes interface after construction.
 */
public final class ApiServiceStub extends Binder implements IInterface {
    /**
     * Holds an ExternalOpenVPNService for the API binder, cast back on each use, or a
     * WeakReference holding null for the callback binder.
     */
    public final Object service;
    /**
     * Set to 0 for the API binder and 1 for the callback binder; onTransact treats any value other
     * than 0 as the callback binder.
     */
    public final int type;

    @Override
    public final IBinder asBinder() {
        // Both kinds return this, since each instance is its own Binder.
        switch (this.type) {
            case 0:
                return this;
            default:
                return this;
        }
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (this.type) {
            case 0: {
                ExternalOpenVPNService service = (ExternalOpenVPNService) this.service;
                StatusCallbackProxy callback = null;
                Intent execCommond = null;
                boolean handled = true;
                // Only codes 1 through 16777215 must start with the API interface token; a token
                // mismatch makes enforceInterface throw before any work is done, and the
                // descriptor query below skips the check.
                if (code >= 1 && code <= 16777215) {
                    data.enforceInterface("app.openconnect.api.IOpenVPNAPIService");
                }

                // Descriptor query: the reply is the descriptor string alone, without a
                // no-exception header.
                if (code == 1598968902) {
                    reply.writeString("app.openconnect.api.IOpenVPNAPIService");
                } else {
                    switch(code) {
                        // Lists every stored profile as an ApiVpnProfile built from the profile
                        // id's string and its name. The reply is the header, then the count, then
                        // each profile through writeNullableParcelable, so the caller reads the
                        // count and then that many entries; with no profiles the reply is just the
                        // header and 0.
                        case 1: {
                            checkCallerPermission();
                            List<ApiVpnProfile> returnProfiles = new LinkedList<>();

                            for (VpnProfile profile : (Collection<VpnProfile>) AppHelpers.getProfiles()) {
                                String name = profile.id.toString();
                                ApiVpnProfile apiProfile = new ApiVpnProfile(name, profile.name);
                                returnProfiles.add(apiProfile);
                            }

                            reply.writeNoException();
                            int profileCount = returnProfiles.size();
                            reply.writeInt(profileCount);

                            for (int index = 0; index < profileCount; ++index) {
                                AppHelpers.writeNullableParcelable(reply, (Parcelable)returnProfiles.get(index));
                            }
                            break;
                        }
                        case 2:
                            // The string is read only to keep the parcel position right and is
                            // then dropped; the reply carries only the header.
                            data.readString();
                            checkCallerPermission();
                            reply.writeNoException();
                            break;
                        case 3:
                            // Reads and discards two strings, then answers 1 once the permission
                            // check has passed.
                            data.readString();
                            data.readString();
                            checkCallerPermission();
                            reply.writeNoException();
                            reply.writeInt(1);
                            break;
                        case 4:
                            // Same shape as code 2: one string is read and dropped, the permission
                            // is checked, and an empty success reply is sent.
                            data.readString();
                            checkCallerPermission();
                            reply.writeNoException();
                            break;
                        case 5: {
                            // Replies with an intent for ConfirmDialog when the named package is
                            // missing from the allowed set, and with null when it is present, so
                            // the caller starts the dialog only on a non-null reply.
                            String packageName = data.readString();
                            Set<String> allowedArray = PreferenceManager.getDefaultSharedPreferences(service).getStringSet("PREFERENCES_KEY", new HashSet<>());
                            if (!allowedArray.contains(packageName)) {
                                execCommond = new Intent();
                                execCommond.setClass(service, ConfirmDialog.class);
                            }

                            reply.writeNoException();
                            AppHelpers.writeNullableParcelable(reply, (Parcelable)execCommond);
                            break;
                        }
                        case 6: {
                            checkCallerPermission();
                            Intent vpnPermissionIntent = null;
                            // VpnService.prepare returns null once the app already holds VPN
                            // consent, and the reply is then null; otherwise the reply carries an
                            // intent for GrantPermissionsActivity.
                            if (VpnService.prepare(service) != null) {
                                vpnPermissionIntent = new Intent(service.getBaseContext(), GrantPermissionsActivity.class);
                            }

                            reply.writeNoException();
                            AppHelpers.writeNullableParcelable(reply, (Parcelable)vpnPermissionIntent);
                            break;
                        }
                        case 7: {
                            checkCallerPermission();
                            // vpnService is null when no VPN service is attached; the reply is
                            // then still a success, with nothing stopped.
                            OpenVpnService openVpnService = service.vpnService;
                            if (openVpnService != null) {
                                openVpnService.stopVPN();
                            }

                            reply.writeNoException();
                            break;
                        }
                        case 8: {
                            // A binder whose local interface is already a StatusCallbackProxy is
                            // reused as it is; any other binder is wrapped in a new proxy whose
                            // remote is that binder, and a null binder gives null. The permission
                            // check runs only after the argument has been read.
                            IBinder binder = data.readStrongBinder();
                            StatusCallbackProxy statusCallback;
                            if (binder == null) {
                                statusCallback = null;
                            } else {
                                IInterface iInterface = binder.queryLocalInterface("app.openconnect.api.IOpenVPNStatusCallback");
                                if (iInterface != null && iInterface instanceof StatusCallbackProxy) {
                                    statusCallback = (StatusCallbackProxy) iInterface;
                                } else {
                                    statusCallback = new StatusCallbackProxy();
                                    statusCallback.remote = binder;
                                }
                            }

                            checkCallerPermission();
                            if (statusCallback != null) {
                                // registering a status callback always fails here
                                throw null;
                            }
                            reply.writeNoException();
                            break;
                        }
                        case 9: {
                            // The binder is unwrapped the same way as for code 8 and then removed
                            // from the service's callback list; a null binder skips the removal
                            // but the reply is still a success.
                            IBinder binder = data.readStrongBinder();
                            if (binder != null) {
                                IInterface iInterface = binder.queryLocalInterface("app.openconnect.api.IOpenVPNStatusCallback");
                                if (iInterface != null && iInterface instanceof StatusCallbackProxy) {
                                    callback = (StatusCallbackProxy) iInterface;
                                } else {
                                    callback = new StatusCallbackProxy();
                                    callback.remote = binder;
                                }
                            }

                            checkCallerPermission();
                            if (callback != null) {
                                service.callbacks.unregister(callback);
                            }
                            reply.writeNoException();
                            break;
                        }
                        default:
                            // Unknown codes go to Binder's own handling, whose result becomes the
                            // return value.
                            handled = super.onTransact(code, data, reply, flags);
                            break;
                    }
                }

                return handled;
            }
            default: {
                boolean handled = true;
                // the callback reference is always empty, so no callback is ever invoked
                if (code != 1598968902) {
                    switch(code) {
                        case 1:
                            // Each code reads its arguments in order even when it discards them;
                            // an int of 0 in front of an object means the object was sent as null
                            // and nothing more follows for it.
                            data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                            data.readString();
                            if (data.readInt() != 0) {
                                Bundle.CREATOR.createFromParcel(data);
                            }
                            if (((WeakReference) this.service).get() != null) {
                                throw new ClassCastException();
                            }
                            break;
                        case 2:
                            data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                            // Codes 2 and 4 to 8 only consume their arguments.
                            break;
                        case 3:
                            data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                            if (data.readInt() != 0) {
                                PlaybackStateCompat.CREATOR.createFromParcel(data);
                            }
                            if (((WeakReference) this.service).get() != null) {
                                throw new ClassCastException();
                            }
                            break;
                        case 4:
                            data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                            if (data.readInt() != 0) {
                                MediaMetadataCompat.CREATOR.createFromParcel(data);
                            }
                            break;
                        case 5:
                            data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                            data.createTypedArrayList(MediaSessionCompat.QueueItem.CREATOR);
                            break;
                        case 6:
                            data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                            if (data.readInt() != 0) {
                                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(data);
                            }
                            break;
                        case 7:
                            data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                            if (data.readInt() != 0) {
                                Bundle.CREATOR.createFromParcel(data);
                            }
                            break;
                        case 8:
                            data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                            if (data.readInt() != 0) {
                                ParcelableVolumeInfo.CREATOR.createFromParcel(data);
                            }
                            break;
                        case 9:
                            data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                            // Codes 9 to 12 each read one int argument; code 13 reads none.
                            data.readInt();
                            if (((WeakReference) this.service).get() != null) {
                                throw new ClassCastException();
                            }
                            break;
                        case 10:
                            data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                            data.readInt();

                            break;
                        case 11:
                            data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                            data.readInt();
                            if (((WeakReference) this.service).get() != null) {
                                throw new ClassCastException();
                            }
                            break;
                        case 12:
                            data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                            data.readInt();
                            if (((WeakReference) this.service).get() != null) {
                                throw new ClassCastException();
                            }
                            break;
                        case 13:
                            data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                            if (((WeakReference) this.service).get() != null) {
                                throw new ClassCastException();
                            }
                            break;
                        default:
                            // Unlisted codes fall through to Binder's own handling.
                            handled = super.onTransact(code, data, reply, flags);
                            break;
                    }
                } else {
                    // Descriptor query for the callback interface, answered without any interface
                    // token check.
                    reply.writeString("android.support.v4.media.session.IMediaControllerCallback");
                }

                return handled;
            }
        }
    }

    /**
     * Attaching under the API descriptor lets queryLocalInterface hand this object straight to
     * in-process callers, with no proxy.
     */
    public ApiServiceStub(ExternalOpenVPNService service) {
        super();
        this.type = 0;
        this.service = service;
        this.attachInterface(this, "app.openconnect.api.IOpenVPNAPIService");
    }

    /**
     * The field is final, so the callback binder keeps this empty reference for its whole life.
     */
    public ApiServiceStub() {
        super();
        this.type = 1;
        this.attachInterface(this, "android.support.v4.media.session.IMediaControllerCallback");
        this.service = new WeakReference<>(null);
    }

    /**
     * Allows the call when the Binder caller's uid equals the uid of any package in the allowed
     * set, and throws SecurityException otherwise. It reads Binder.getCallingUid, so it reflects
     * the remote caller only while a transaction is being handled.
     */
    public void checkCallerPermission() {
        ExternalOpenVPNService service = (ExternalOpenVPNService) this.service;

        PackageManager packageManager = service.getPackageManager();


        // Reads the set from the default preferences of contextHolder.context under the same key
        // that code 5 checks; a missing key yields an empty set, which leads straight to the
        // SecurityException.
        Set<String> allowedArray = PreferenceManager.getDefaultSharedPreferences((ExternalOpenVPNService) service.contextHolder.context).getStringSet("PREFERENCES_KEY", new HashSet<>());

        // iterate over a copy, since stale entries are removed from the stored set below
        Iterator<String> iter = new HashSet<>(allowedArray).iterator();

        while(true) {
            while(iter.hasNext()) {
                String allowedApp = iter.next();

                ApplicationInfo appinfo = null;
                try {
                    // Flag 0 asks for no extra info; only the uid is used.
                    appinfo = packageManager.getApplicationInfo(allowedApp, 0);
                    if(Binder.getCallingUid() == appinfo.uid ) {

                        return;
                    }
                } catch (PackageManager.NameNotFoundException notFound) {
                    // A package that is no longer installed is dropped: the stored set is copied,
                    // edited and written back with apply, which saves in the background, and the
                    // scan moves on to the next entry.
                    Set<String> allowedApps = new HashSet<>(PreferenceManager.getDefaultSharedPreferences((ExternalOpenVPNService) service.contextHolder.context).getStringSet("PREFERENCES_KEY", new HashSet<>()));
                    allowedApps.remove(allowedApp);
                    PreferenceManager.getDefaultSharedPreferences((ExternalOpenVPNService) service.contextHolder.context).edit().putStringSet("PREFERENCES_KEY", allowedApps).apply();
                    notFound.printStackTrace();
                }
            }

            // Reached only after every entry has failed to match, so the outer loop never runs a
            // second time.
            throw new SecurityException("Unauthorized OpenVPN API Caller");
        }
    }
}
