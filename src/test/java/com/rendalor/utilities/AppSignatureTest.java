/*
 * Robolectric checks of AppSignature's two values: the signature string from an installed
 * package's signing data and the checksum of a file.
 */
package com.rendalor.utilities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AppSignatureTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void signatureIsTheBase64Sha1OfTheSigningCertificate() throws Exception {
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        // The package's only signature is the three bytes 1, 2, 3, so the expected string is fixed
        // by that input.
        packageInfo.signatures = new Signature[]{new Signature(new byte[]{1, 2, 3})};
        shadowOf(context.getPackageManager()).installPackage(packageInfo);
        // trim() drops the line break that Base64's default form appends.
        assertEquals("cDeAcZjCKn0rCAc3HXY3eahP388=", AppSignature.getAppSignature(context).trim());
    }

    @Test
    public void checkSumIsTheSha1HexOfTheFile() throws Exception {
        // The assertion expects getCheckSum to report the hash of the file just given to hashFile,
        // so these calls keep this order.
        AppSignature.hashFile(Files.write(Files.createTempFile("app", ".apk"), "hello".getBytes()).toString());
        // 40 hex digits, the 20 bytes of a SHA-1 digest.
        assertEquals("aaf4c61ddcc5e8a2dabede0f3b482cd9aea9434d", AppSignature.getCheckSum(context).toString());
    }
}
