/*
 * Stand-in for the main-thread executor library that the servers screen uses (not served here),
 * under the name the app's code calls.
 */
package j.a.a.a;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public class a {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void a(Runnable runnable) {
        handler.post(runnable);
    }
}
