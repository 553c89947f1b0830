/*
 * Produces the SHA-1 digest of a package's signing certificate. getSignatureSha1 reads the
 * package's signatures through PackageHelper and hashes them using a digest obtained from
 * getDigest.
 */
package app.pkg;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.packages.PackageHelper;

public class SignatureHasher {
    public static byte[] getSignatureSha1(Context context, String packageName) throws PackageManager.NameNotFoundException {
        // GET_SIGNATURES fills pInfo.signatures.
        PackageInfo pInfo = PackageHelper.getInstance(context).getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        // Packages with no signatures, or with more than one, give null instead of a hash.
        if (pInfo.signatures == null || pInfo.signatures.length != 1) {
            return null;
        }
        MessageDigest md = getDigest("SHA1");
        return md != null ? md.digest(pInfo.signatures[0].toByteArray()) : null;
    }

    public static MessageDigest getDigest(String algorithm) {
        // Lookup is tried twice. If the algorithm is unavailable both times, null is returned and
        // the caller also returns null.
        for (int i = 0; i < 2; i++) {
            try {
                MessageDigest digest = MessageDigest.getInstance(algorithm);
                if (digest != null) {
                    return digest;
                }
            } catch (NoSuchAlgorithmException e) {
            }
        }
        return null;
    }
}
