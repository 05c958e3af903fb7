package com.rendalor.utilities;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.io.FileInputStream;
import java.security.MessageDigest;
import java.util.List;

import opt.log.OmLogger;

public class AppSignature {
    private static StringBuffer checkSum = new StringBuffer("AndroidAppCheckSum");

    public static String getAppSignature(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            for (Signature signature : signatures) {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                messageDigest.update(signature.toByteArray());
                String hash = Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT);
                if (hash != null) {
                    return hash;
                }
            }
        } catch (Exception exception) {
            OmLogger.logger.info("MainActivity", "Hashkey In Exception");
        }
        return null;
    }


    public static StringBuffer getCheckSum(Context context) {
        List<ApplicationInfo> packages =
                context.getPackageManager().getInstalledApplications(0);

        for (ApplicationInfo applicationInfo : packages) {
            if (applicationInfo.packageName.equals("com.app.madeenaVPN")) {
                OmLogger.logger.info("Signature package: " + applicationInfo.packageName + ", sourceDir: " + applicationInfo.sourceDir);
                try {
                    hashFile(applicationInfo.sourceDir);
                } catch (Exception exception) {
                    OmLogger.logger.error("ng : Exception: Main" + Log.getStackTraceString(exception));
                }
            }
        }
        return checkSum;
    }

    public static void hashFile(String filePath) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA1");
        try (FileInputStream istream = new FileInputStream(filePath)) {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = istream.read(buffer)) != -1) {
                digest.update(buffer, 0, length);
            }
        }
        byte[] digestArray = digest.digest();
        checkSum = new StringBuffer("");


        for (int j = 0; j < digestArray.length; ++j) {
            checkSum.append(Integer.toString((digestArray[j] & 0xff) + 0x100, 16).substring(1));
        }
    }
}
