/*
 * Writes a debug-level logcat line with the throwable's stack trace attached.
 */
package log;

import android.util.Log;

public class Logger {

    public static void log(String tag, String msg, Throwable throwable) {
        Log.d(tag, msg, throwable);
    }
}
