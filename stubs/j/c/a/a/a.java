/*
 * Stand-in for the settings-store library (not served here), under the names the app's code
 * calls: a static key-value store of strings on SharedPreferences.
 */
package j.c.a.a;

import android.content.Context;
import android.content.SharedPreferences;

public final class a {
    private static SharedPreferences preferences;

    /** The string stored under key, or defaultValue when there is none. */
    public static String d(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /** Whether a value is stored under key. */
    public static boolean b(String key) {
        return preferences.contains(key);
    }

    public static void f(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Builds the store: the preferences file named by d(), opened in mode c(), or the context's
     * default preferences when e(true).
     */
    public static final class a_2 {
        private Context context;
        private int mode;
        private String name;
        private boolean useDefault;

        public a_2 b(Context context) {
            this.context = context;
            return this;
        }

        public a_2 c(int mode) {
            this.mode = mode;
            return this;
        }

        public a_2 d(String name) {
            this.name = name;
            return this;
        }

        public a_2 e(boolean useDefault) {
            this.useDefault = useDefault;
            return this;
        }

        public void a() {
            String file = useDefault ? context.getPackageName() + "_preferences" : name;
            preferences = context.getSharedPreferences(file, mode);
        }
    }
}
