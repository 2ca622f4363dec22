/*
 * Static helpers: package version lookups with fallback values, an MD5 hex digest, and per-id
 * SharedPreferences entries. Each key is a fixed prefix plus the id, so save, reset and get for
 * one item must use the same id string; every write uses commit, which stores synchronously.
 */
package com.veldatia.playback;

import android.content.Context;
import android.content.SharedPreferences;

import java.math.BigInteger;
import java.security.MessageDigest;

public final class PrefsHelper {
    /**
     * Returns 0 when the package is not installed or the lookup fails.
     */
    public static int getVersionCode(Context context, String packageName) {
        int versionCode = 0;

        try {
            versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
        }

        return versionCode;
    }

    public static String getVersionName(Context context, String packageName) {
        // Stays "-1" when the lookup throws.
        String versionName = "-1";

        try {
            versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
        }

        return versionName;
    }

    /**
     * Returns 32 lowercase hex digits, or the input unchanged when it is null or MD5 is not
     * available.
     */
    public static String md5(String input) {
        if (input != null) {
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.update(input.getBytes());
                BigInteger hash = new BigInteger(1, digest.digest());
                input = hash.toString(16);
                // BigInteger drops leading zeros: pad back to 32 digits.
                while (input.length() < 32) {
                    input = "0" + input;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return input;
    }

    public static void saveVisitTime(SharedPreferences sp, String id) {
        // Stores the value of DateUtils.getDayOfMonth() under the visit key.
        sp.edit().putInt("spVisitTime-" + id, DateUtils.getDayOfMonth()).commit();
    }

    public static void saveUpdateTime(SharedPreferences sp, String id, long updateTime) {
        sp.edit().putLong("spUpdateTime-" + id, updateTime).commit();
    }

    public static void saveMd5(SharedPreferences sp, String id, String md5) {
        sp.edit().putString("spMd5-" + id, md5).commit();
    }

    public static void resetVisitTime(SharedPreferences sp, String id) {
        // Writes -1 under the same key that saveVisitTime uses.
        sp.edit().putInt("spVisitTime-" + id, -1).commit();
    }

    public static long getUpdateTime(SharedPreferences sp, String id) {
        // A missing or zero time reads as the current time, so callers cannot tell an unsaved id
        // from one saved just now.
        return sp.getLong("spUpdateTime-" + id, 0L) == 0L ? System.currentTimeMillis() : sp.getLong("spUpdateTime-" + id, 0L);
    }

    public static String getMd5(SharedPreferences sp, String id) {
        // Returns an empty string when nothing was saved for the id.
        return sp.getString("spMd5-" + id, "");
    }
}
