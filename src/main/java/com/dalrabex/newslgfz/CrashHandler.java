/*
 * Uncaught-exception handler that appends the crash stack trace to the log file LogWatcher is
 * currently writing, under a separator line and a timestamp. It then hands the exception to
 * whichever default handler was installed before it, so normal crash handling still runs.
 */
package com.dalrabex.newslgfz;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler mUncaughtHandler;

    CrashHandler() {
        // This is captured at construction, so the object must be created before it replaces the
        // default handler, as LogWatcher.init does.
        mUncaughtHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        StringWriter sWriter = new StringWriter();
        PrintWriter pWriter = new PrintWriter(sWriter);
        throwable.printStackTrace(pWriter);
        try {
            File crashFile = LogWatcher.getInstance().mLogcatFile;
            if (crashFile != null) {
                FileWriter fWriter = new FileWriter(crashFile, true);
                BufferedWriter bWriter = new BufferedWriter(fWriter);
                bWriter.newLine();
                bWriter.write("===============crash===============");
                bWriter.newLine();
                bWriter.write(LogWatcher.getCurrentTimeStr() + " " + sWriter.toString());
                bWriter.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        mUncaughtHandler.uncaughtException(thread, throwable);
    }
}
