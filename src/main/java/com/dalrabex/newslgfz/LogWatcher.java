/*
 * Captures this process's logcat output into a timestamped text file and records crashes in the
 * same file. init picks the log directory and installs CrashHandler. startWatch then creates a new
 * file and starts a logcat child process that writes to it. stopWatch ends that process and asks
 * the media scanner to index the file. The current file is kept in mLogcatFile, which CrashHandler
 * reads, and it stays set after stopWatch.
 */
package com.dalrabex.newslgfz;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogWatcher {
    public static final String TAG = "LogWatcher";
    /**
     * Volatile so that the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile LogWatcher instance;
    private Context mContext;
    private static String sLogDirPath;
    private static final String LOG_FILE_PREFIX = "logcat_";
    private static final String LOG_FILE_SUFFIX = ".txt";
    public File mLogcatFile;
    private Process mLogcatProcess;

    private LogWatcher() {
    }

    public static LogWatcher getInstance() {
        if (instance == null) {
            synchronized (LogWatcher.class) {
                if (instance == null) {
                    instance = new LogWatcher();
                }
            }
        }
        return instance;
    }

    public LogWatcher init(Context context, String dirName) {
        if (context == null)
            throw new IllegalArgumentException("LogWatcher: init failed, context can not be null");
        if (TextUtils.isEmpty(dirName))
            throw new IllegalArgumentException("LogWatcher: init failed, logDirName can not be null");
        mContext = context.getApplicationContext();
        // External app-specific storage is preferred when it is mounted; if it is mounted but
        // getExternalFilesDir returns null, sLogDirPath is not assigned here and startWatch may
        // then refuse to run.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File externalFilesDir = mContext.getExternalFilesDir(null);

            if (externalFilesDir != null) {
                sLogDirPath = externalFilesDir.getAbsolutePath();
            } else {
                Log.e(TAG, "LogWatcher: init LogWatcher failed!");
            }
        } else {
            sLogDirPath = mContext.getFilesDir().getAbsolutePath();
        }
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
        return this;
    }

    public void startWatch() {
        // Ends any earlier capture first, so a repeated call does not leave an earlier logcat
        // process running.
        stopWatch();
        if (TextUtils.isEmpty(sLogDirPath)) {
            Log.e(TAG, "LogWatcher: can not watch log, the log dir can not be created");
            return;
        }
        mLogcatFile = createNewLogFile();
        if (mLogcatFile == null) {
            Log.e(TAG, "LogWatcher: can not create new log file");
            return;
        } else {
            Log.i(TAG, "LogWatcher: log file save path >>> " + mLogcatFile.getAbsolutePath());
        }

        try {
            // Clears the logcat buffer so the new file starts with output from this point rather
            // than with older buffered lines.
            Process process = Runtime.getRuntime().exec("logcat -c");
            process.destroy();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Keeps only this process id, takes all tags at verbose level with time-stamped lines, and
        // has logcat write straight to the file through -f.
        String command = "logcat -v time --pid=" + android.os.Process.myPid() + "  *:V -f " + mLogcatFile.getAbsolutePath();
        try {
            mLogcatProcess = Runtime.getRuntime().exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void stopWatch() {
        if (mLogcatProcess != null) {
            mLogcatProcess.destroy();
            mLogcatProcess = null;
        }
        if (mLogcatFile != null) {
            notifySystemToScan(mContext, mLogcatFile);
        }
    }

    private File createNewLogFile() {
        File dir = new File(sLogDirPath);
        if (!dir.exists()) {
            boolean success = dir.mkdirs();
            if (!success) {
                Log.e(TAG, "LogWatcher: create new save dir failed");
                return null;
            }
        }

        // Names follow logcat_yyyy-MM-dd_HH-mm-ss.txt, so two startWatch calls within the same
        // second produce the same name; createNewFile then returns false because the file exists,
        // and this method returns null.
        String logFileName = LOG_FILE_PREFIX + getCurrentTimeStr() + LOG_FILE_SUFFIX;
        File file = new File(sLogDirPath, logFileName);
        try {
            boolean success = file.createNewFile();
            if (!success) {
                Log.e(TAG, "LogWatcher: create new log file failed");
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    public static String getCurrentTimeStr() {
        return new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault())
                .format(new Date(System.currentTimeMillis()));
    }

    private static String getCurrentDateStr() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(System.currentTimeMillis()));
    }

    private static void notifySystemToScan(Context context, File file) {
        if (context == null || file == null) {
            return;
        }
        // The broadcast asks the media scanner to index the file so that it appears when the
        // device storage is browsed.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
    }
}
