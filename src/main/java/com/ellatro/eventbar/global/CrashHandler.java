/*
 * Catches any uncaught exception in the process, prints its stack trace, writes it to
 * error_eventbar.log in external storage and then kills the process. Opening a PrintWriter by file
 * name truncates the file, so each crash replaces the previous log.
 */
package com.ellatro.eventbar.global;

import android.os.Environment;

import java.io.File;
import java.io.PrintWriter;

/**
 * 類説明:程序异常处理机制
 */
class CrashHandler implements Thread.UncaughtExceptionHandler {

    final EventBarApplication app;

    CrashHandler(EventBarApplication eventBarApplication) {
        this.app = eventBarApplication;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ex.printStackTrace();
        // Any failure while opening or writing the file is caught and printed, so the process kill
        // below still runs.
        try {
            File sdcard = Environment.getExternalStorageDirectory();
            PrintWriter pw = null;
            if (sdcard != null) {
                pw = new PrintWriter(sdcard.getAbsolutePath()
                        + "/error_eventbar.log");
            }
            ex.printStackTrace(pw);
            pw.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The process ends here instead of passing the exception on, because no earlier handler is
        // kept.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
