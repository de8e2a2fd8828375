/*
 * Logs debug messages only when BuildConfig.DEBUG is set; the one-argument d uses the tag ONE, and
 * a null message prints as null.
 */
package one.hh.oneclient.utils;

import one.hh.oneclient.BuildConfig;
import android.util.Log;

/**
 * 调试日志（只在DEBUG时输出）
 */
public class Trace {

    private static final String TAG = "ONE";

    public static void d(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        d(TAG, msg);
    }
}
