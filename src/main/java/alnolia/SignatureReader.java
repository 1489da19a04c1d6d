/*
 * Abstract base that holds an int type fixed at construction and leaves the package-signature
 * lookup to subclasses.
 */
package alnolia;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

/**
 * Base of SignatureFetcher, written from what it calls: a type given to the constructor and the
 * signatures lookup it overrides.
 */
public abstract class SignatureReader {
    public final int type;

    public SignatureReader(int type) {
        this.type = type;
    }

    /**
     * Declared to throw NameNotFoundException when the package manager does not know appPackage.
     */
    public abstract Signature[] getSignatures(PackageManager packageManager, String appPackage) throws PackageManager.NameNotFoundException;
}
