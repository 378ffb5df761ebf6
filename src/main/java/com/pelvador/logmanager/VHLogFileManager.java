package com.pelvador.logmanager;

import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Appends log lines to a daily text file at <external storage>/vhalltest/<subdir>/yyyy-MM-dd.txt.
 */
class VHLogFileManager {

    /**
     * append log content to external storage
     * @param path     log subdirectory name
     * @param content  log content
     */
    public static void writeToStorage(String path, String content) {
        write(content, getExternalPath(path));
    }

    /**
     * set file external path
     * @param s   log subdirectory name, "log" when empty
     * @return    full path of today's log file
     */
    private static String getExternalPath(String s) {
        // A null or empty subdirectory name becomes "log".
        if (s == null || "".equals(s)) {
            s = "log";
        }
        return String.format("%s/%s/%s/%s", Environment.getExternalStorageDirectory(), "vhalltest",
                s, getDate() + ".txt");
    }

    /**
     * current date
     * @return   date formatted as yyyy-MM-dd
     */
    private static String getDate() {
        Date date = new Date();
        // A new formatter is made on each call because SimpleDateFormat instances are not
        // thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * export log to sdk card
     * @param content  log data
     * @param path     save path
     * @return   file name, or null on failure
     */
    private static String write(String content, String path) {
        String fileName = null;
        try {
            File file = new File(path);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            // The file is opened in append mode, and a line break is written before each entry.
            BufferedWriter bfw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(path, true)));
            try {
                bfw.newLine();
                bfw.write(content);
                fileName = file.getName();
            } finally {
                bfw.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileName;
    }

}
