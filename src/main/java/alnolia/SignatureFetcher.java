/*
 * SignatureReader that fetches a package's signatures via getPackageInfo with flag 64,
 * GET_SIGNATURES; an unknown package name throws NameNotFoundException to the caller.
 */
package alnolia;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

public final class SignatureFetcher extends SignatureReader {
   @Override
   public final Signature[] getSignatures(PackageManager packageManager, String appPackage) throws PackageManager.NameNotFoundException {
      Signature[] signatures = packageManager.getPackageInfo(appPackage, 64).signatures;
      return signatures;
   }

   public SignatureFetcher(int type) {
      super(type);
   }
}
