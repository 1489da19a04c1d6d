/*
 * Bridges libopenconnect's native callbacks to a VpnSession. It logs library progress, asks the
 * session's service to protect each new socket, forwards traffic stats, fills authentication forms
 * from stored credentials, and decides whether to accept server certificates. The callbacks share
 * session state: its log, service, acceptedCerts and rejectedCerts maps, connected flag and
 * preferences. Certificate checks return 0 to accept and -1 to refuse.
 */
package alnolia;

import com.melmeza.vpnsdk.storage.UserDefaults;

import java.security.MessageDigest;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Locale;

import org.infradead.libopenconnect.LibOpenConnect;

/**
 * Callback implementations for LibOpenConnect native callbacks.
 * These handle authentication, logging, socket protection, stats, and cert validation.
 */
public final class VpnCallbacks extends LibOpenConnect {

    public final VpnSession session;

    public VpnCallbacks(VpnSession session) {
        super("Mozilla/5.0 (iPhone) AppleWebKit/605.1.15");
        this.session = session;
    }

    @Override
    public int onProcessAuthForm(AuthForm authForm) {
        session.log("CALLBACK: onProcessAuthForm");

        if (authForm.error != null) {
            session.log("AUTH: error '" + authForm.error + "'");
        }

        if (authForm.message != null) {
            session.log("AUTH: message '" + authForm.message + "'");
        }

        // Fill in form fields with stored credentials
        for (FormOpt opt : authForm.opts) {
            // Options whose flags have the lowest bit set keep their existing value.
            if ((opt.flags & 1L) != 0L) {
                continue;
            }

            // Type 2 gets the stored password and type 1 the stored user name; other types, such
            // as 3, are not filled. A new UserDefaults is created for each lookup.
            switch (opt.type) {
                case 2:
                    opt.value = new UserDefaults().getPassword();
                    break;

                case 1:
                    opt.value = new UserDefaults().getUserName();
                    break;
            }
        }

        // Serialize the form options, including the choices of select fields
        StringBuilder formsBuilder = new StringBuilder();
        // Each option becomes one encoded chunk. For type 3, the encoded name and label of every
        // choice come first, followed by ":3:" and the encoded option name and label. Types 1 and
        // 2 give ":1:" or ":2:" followed by the encoded name and label, and any other type
        // contributes an encoded empty string.
        for (FormOpt opt : authForm.opts) {
            StringBuilder optBuilder = new StringBuilder();
            int type = opt.type;
            if (type == 1 || type == 2 || type == 3) {
                if (type == 3) {
                    for (FormChoice choice : opt.choices) {
                        optBuilder.append(VpnSession.encode(choice.name));
                        optBuilder.append(VpnSession.encode(choice.label));
                    }
                }
                optBuilder.append(":" + Integer.toString(opt.type) + ":");
                optBuilder.append(VpnSession.encode(opt.name));
                optBuilder.append(VpnSession.encode(opt.label));
            }
            formsBuilder.append(VpnSession.encode(optBuilder.toString()));
        }
        String authString = formsBuilder.toString();
        VpnSession.encode(authString);

        // The session state is set to 1, and 0 is returned for every form.
        session.setState(1);
        return 0;
    }

    @Override
    public void onProgress(int level, String message) {
        // The message is trimmed of surrounding whitespace, then prefixed and passed with its
        // level to the service log.
        session.service.log(level, "LIB: " + message.trim());
    }

    @Override
    public void onProtectSocket(int fd) {
        // An fd of 1024 or above logs a critical line, 900 to 1023 logs a warning, and anything
        // lower logs a plain line. protect is attempted in every case, so fd 950 logs a warning
        // and is still protected.
        if (fd >= 1024) {
            session.log("CRITICAL: libopenconnect socket fd=" + fd
                + " >= FD_SETSIZE (1024); FD_SET will SIGABRT");
        } else if (fd >= 900) {
            session.log("WARNING: libopenconnect socket fd=" + fd
                + " \u2014 approaching FD_SETSIZE (1024), check for leaks");
        } else {
            session.log("onProtectSocket fd=" + fd);
        }
        // A failed protect is only logged, and the callback returns normally.
        if (!session.service.protect(fd)) {
            session.log("Error protecting fd " + fd);
        }
    }

    @Override
    public void onStatsUpdate(VPNStats stats) {
        session.service.setStats(stats);
    }

    @Override
    public int onValidatePeerCert(String s) {
        VpnSession cb = session;
        HashMap map = cb.acceptedCerts;

        cb.log("CALLBACK: onValidatePeerCert");

        String shA1Fingerprint;
        MessageDigest messageDigest;

        try {
            messageDigest = MessageDigest.getInstance("SHA-1");
        } catch (Exception e) {
            cb.log("getPeerCertSHA1: could not initialize MessageDigest");
            messageDigest = null;
        }

        if (messageDigest == null) {
            shA1Fingerprint = null;
        } else {
            messageDigest.reset();
            messageDigest.update(this.getPeerCertDER());

            // Each digest byte becomes two uppercase hex digits, so a 20-byte SHA-1 gives a
            // 40-character fingerprint, which is lowercased below.
            Formatter formatter = new Formatter();
            byte[] digest = messageDigest.digest();
            int length = digest.length;
            int i;
            for(i = 0; i < length; ++i) {
                formatter.format("%02X", Byte.valueOf(digest[i]));
            }

            shA1Fingerprint = formatter.toString();
            formatter.close();
        }

        // A known fingerprint passes at once, whether it is in acceptedCerts for this session or
        // stored as "true" under ACCEPTED-CERT-<fingerprint> in preferences.
        String fingerprint = shA1Fingerprint.toLowerCase(Locale.US);
        if (!map.containsKey(fingerprint)
                && !cb.getPreference("ACCEPTED-CERT-" + fingerprint).equals("true")) {
            // An unknown fingerprint is refused if it was rejected before, or if the session is
            // already connected, so a certificate change on a live connection is refused.
            if (cb.rejectedCerts.containsKey(fingerprint)) {
                return -1;
            }

            if (cb.connected) {
                cb.log("AUTH: certificate mismatch on existing connection");
                return -1;
            }

            // Otherwise the first certificate seen is accepted and remembered both in memory and
            // in preferences. commit writes synchronously, so later connections pass through the
            // preference check.
            map.put(fingerprint, Boolean.TRUE);
            String key = "ACCEPTED-CERT-" + fingerprint;
            cb.prefs.edit().putString(key, "true").commit();
        }

        return 0;
    }

    @Override
    public int onWriteNewConfig(byte[] config) {
        // The new config bytes are only logged, not stored, and 0 is returned.
        session.log("CALLBACK: onWriteNewConfig");
        return 0;
    }
}
