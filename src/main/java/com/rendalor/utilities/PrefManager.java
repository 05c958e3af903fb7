/*
 * Reads settings from the app's private SharedPreferences file "prefs", the same file the test
 * writes.
 */
package com.rendalor.utilities;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {
    private SharedPreferences pref;

    public PrefManager(Context context) {
        pref = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    /** The proxy's domain names, separated by ';'. */
    public String getDomainNames() {
        // Empty string when the key was never written.
        return pref.getString("domainNames", "");
    }
}
