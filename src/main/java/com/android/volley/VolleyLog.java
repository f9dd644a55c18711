package com.android.volley;

import android.util.Log;

import java.util.Locale;

/**
 * Logging helper class.
 * <p/>
 * to see logs:
 * adb shell setprop log.tag.Volley VERBOSE
 */
public class VolleyLog {
    /**
     * Reassigning this changes the tag of later messages but not DEBUG, which was read once with
     * the first value.
     */
    public static String TAG = "Volley";

    /**
     * Read once when the class loads, so the log property must be set before the process starts
     * using this class.
     */
    public static final boolean DEBUG = Log.isLoggable(TAG, Log.VERBOSE);

    /**
     * Send a {@link Log#DEBUG} log message.
     *
     * @param msgs Message (or format string) to log.
     */
    public static void d(String msgs, Object... args) {
        Log.d(TAG, buildMessage(msgs, args));
    }

    /**
     * Send an {@link Log#ERROR} log message.
     *
     * @param args Format arguments.
     */
    public static void e(String msgs, Object... args) {
        Log.e(TAG, buildMessage(msgs, args));
    }


    /**
     * Send a {@link Log#ERROR} log message and log the exception.
     *
     * @param thr An exception to log
     * @param msgs  Message (or format string) to log.
     */
    public static void e(Throwable thr, String msgs, Object... args) {
        Log.e(TAG, buildMessage(msgs, args), thr);
    }

    /**
     * Send a {@link Log#VERBOSE} log message.
     *
     * @param msgs  Message (or format string) to log.
     * @param args  Format arguments.
     */
    public static void v(String msgs, Object... args) {
        // The message is only formatted, and the stack only walked, when verbose logging was
        // enabled at load time.
        if (DEBUG)
            Log.v(TAG, buildMessage(msgs, args));
    }
        /**
         * Formats the message and prefixes it with the thread id and the calling class and method.
         */
        private static String buildMessage(String messages, Object... args) {
            // Calls with no format arguments still pass an empty array, so a literal '%' in the
            // message must be escaped.
            if (args != null) {
                messages = String.format(Locale.US, messages, args);
            }
            // A stack trace is built on every call, which is costly on hot paths.
            StackTraceElement[] trace = new Throwable().fillInStackTrace().getStackTrace();
            String caller = "<unknown>";
            // Walk up the stack looking for the first caller outside of VolleyLog.
            // It will be at least two frames up, so start there.
            for (int i = 2; i < trace.length; i++) {
                Class<?> clazz = trace[i].getClass();
                if (!clazz.equals(VolleyLog.class)) {
                    String callingClass = trace[i].getClassName();
                    // Keeps only the simple class name: "com.foo.Outer$Inner" becomes "Inner".
                    callingClass = callingClass.substring(callingClass.lastIndexOf('.') + 1);
                    callingClass = callingClass.substring(callingClass.lastIndexOf('$') + 1);

                    caller = callingClass + "." + trace[i].getMethodName();
                    break;
                }
            }
            // Gives, for example, "[12] Inner.run: done".
            return String.format(Locale.US, "[%d] %s: %s", Thread.currentThread().getId(), caller, messages);
        }

}
