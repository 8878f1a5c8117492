/*
 * Writes a push message's text as UTF-8 into a file in the app's internal files directory. Each
 * call replaces what the previous call wrote, because the stream is opened without append. Errors
 * on writing or closing are logged and never thrown.
 */
package com.telnotix.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.xutils.x;

public class FileUtils {

    /** Keeps the raw text of the last push message received in files/umeng_message.json. */
    public static void saveUmengMessage(String message) {
        File file = new File(x.app().getFilesDir(), "umeng_message.json");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(message.getBytes("UTF-8"));
        } catch (IOException e) {
            Logger.logError("saveUmengMessage: " + e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Logger.logError("saveUmengMessage: " + e);
                }
            }
        }
    }
}
