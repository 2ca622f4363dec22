package com.veldatia.playback;

import android.content.Context;
import android.content.SharedPreferences;

import java.math.BigInteger;
import java.security.MessageDigest;

public final class PrefsHelper {
    /**
     * Returns 0 when the package is not installed or the lookup fails.
     */
    public static int getVersionCode(Context ctxP, String pkgNameP) {
        int verCodeP = 0;

        try {
            verCodeP = ctxP.getPackageManager().getPackageInfo(pkgNameP, 0).versionCode;
        } catch (Exception e) {
        }

        return verCodeP;
    }

    /**
     * Returns "-1" when the lookup fails.
     */
    public static String getVersionName(Context ctxP, String pkgNameP) {
        String verNameP = "-1";

        try {
            verNameP = ctxP.getPackageManager().getPackageInfo(pkgNameP, 0).versionName;
        } catch (Exception e) {
        }

        return verNameP;
    }

    /**
     * Null input is returned as null. If MD5 is unavailable, the input is returned unchanged.
     */
    public static String md5(String inputP) {
        if (inputP != null) {
            try {
                MessageDigest instanceP = MessageDigest.getInstance("MD5");
                instanceP.update(inputP.getBytes());
                BigInteger hashP = new BigInteger(1, instanceP.digest());
                inputP = hashP.toString(16);
                // BigInteger drops leading zeros: pad back to 32 digits.
                while (inputP.length() < 32) {
                    inputP = "0" + inputP;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return inputP;
    }

    public static void saveVisitTime(SharedPreferences spP, String idP) {
        spP.edit().putInt("spVisitTime-" + idP, DateUtils.getDayOfMonth()).commit();
    }

    public static void saveUpdateTime(SharedPreferences spP, String idP, long defP) {
        spP.edit().putLong("spUpdateTime-" + idP, defP).commit();
    }

    public static void saveMd5(SharedPreferences spP, String idP, String defP) {
        spP.edit().putString("spMd5-" + idP, defP).commit();
    }

    /**
     * -1 marks the entry as not visited. saveVisitTime stores the day of month under the same key.
     */
    public static void resetVisitTime(SharedPreferences spP, String idP) {
        spP.edit().putInt("spVisitTime-" + idP, -1).commit();
    }

    public static long getUpdateTime(SharedPreferences spP, String idP) {
        // A missing or zero value reads as the current time.
        return spP.getLong("spUpdateTime-" + idP, 0L) == 0L ? System.currentTimeMillis() : spP.getLong("spUpdateTime-" + idP, 0L);
    }

    public static String getMd5(SharedPreferences spP, String idP) {
        return spP.getString("spMd5-" + idP, "");
    }
}
