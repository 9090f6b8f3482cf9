/*
 * Stand-in for the settings-store library (not served here), under the names the app's code
 * calls: a static key-value store of strings on SharedPreferences.
 */
package com.pixplicity.easyprefs.library;

import android.content.Context;
import android.content.SharedPreferences;

public final class Prefs {
    private static SharedPreferences preferences;

    /** The string stored under key, or defaultValue when there is none. */
    public static String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /** Whether a value is stored under key. */
    public static boolean contains(String key) {
        return preferences.contains(key);
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Builds the store: the preferences file named by setPrefsName, opened in mode setMode, or the
     * context's default preferences when setUseDefaultSharedPreference(true).
     */
    public static final class Builder {
        private Context context;
        private int mode;
        private String name;
        private boolean useDefault;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setPrefsName(String name) {
            this.name = name;
            return this;
        }

        public Builder setUseDefaultSharedPreference(boolean useDefault) {
            this.useDefault = useDefault;
            return this;
        }

        public void build() {
            String file = useDefault ? context.getPackageName() + "_preferences" : name;
            preferences = context.getSharedPreferences(file, mode);
        }
    }
}
