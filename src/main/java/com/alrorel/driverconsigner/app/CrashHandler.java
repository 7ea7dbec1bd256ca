/*
 * Process-wide singleton crash logger. init must run first: it keeps the application context and
 * installs this handler, remembering the handler it replaces. uncaughtException then logs the
 * trace and saves it to a file before passing the crash on.
 */
package com.alrorel.driverconsigner.app;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Default handler of uncaught exceptions: logs the stack trace, writes it to
 * files/crash/crash-yyyyMMdd-HHmmss.txt, then hands the crash on to the previous handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    private static CrashHandler instance;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context mContext;

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
        // Checking for this instance stops a repeated init from recording itself as the previous
        // handler, which would make uncaughtException call itself endlessly.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "uncaught exception in " + thread.getName(), ex);
        File dir = new File(mContext.getFilesDir(), "crash");
        if (dir.isDirectory() || dir.mkdirs()) {
            // File names have one-second resolution, so two crashes in the same second share a
            // file and the later one overwrites the earlier.
            String name = "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date()) + ".txt";
            try (PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, name)))) {
                ex.printStackTrace(writer);
            } catch (Exception e) {
                Log.e(TAG, "crash log not saved", e);
            }
        }
        // Passing the crash on lets the previous handler end the process as it normally would;
        // without one, only the crashing thread ends.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
