/*
 * Deletes the app's stored data and measures folder sizes. Each clear method finds one directory
 * (cache, external cache, databases, shared_prefs, files or a given path) and passes it to
 * deleteFilesIn, which deletes only that directory's direct children. clearAll runs all of them,
 * then handles any extra paths. deleteRecursive removes a whole tree. getFormattedFileSize sums a
 * folder with getFolderSize and renders the byte count through formatSize.
 */
package com.telnotix.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtil{

    public static void clearCache(Context context) {
        File dir = context.getCacheDir();
        deleteFilesIn(dir);
    }

    public static void clearDatabases(Context context) {
        File dir = new File("/data/data/" + context.getPackageName() + "/databases");
        deleteFilesIn(dir);
    }

    public static void clearSharedPrefs(Context context) {
        File dir = new File("/data/data/" + context.getPackageName() + "/shared_prefs");
        deleteFilesIn(dir);
    }

    public static void deleteDatabase(Context context, String databaseName) {
        context.deleteDatabase(databaseName);
    }

    public static void clearFiles(Context context) {
        File dir = context.getFilesDir();
        deleteFilesIn(dir);
    }

    public static void clearExternalCache(Context context) {
        // The external cache is cleared only while external storage reports mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dir = context.getExternalCacheDir();
            deleteFilesIn(dir);
        }
    }

    public static void clearDirectory(String filePath) {
        File dir = new File(filePath);
        deleteFilesIn(dir);
    }

    public static void clearAll(Context context, String... directories) {
        clearCache(context);
        clearExternalCache(context);
        clearDatabases(context);
        clearSharedPrefs(context);
        clearFiles(context);
        // A null varargs array is accepted and simply means there are no extra paths.
        if (directories != null) {
            for (String directory : directories) {
                clearDirectory(directory);
            }
        }
    }

    private static void deleteFilesIn(File dirPath) {
        // A null path, a missing path or a path that is not a directory is ignored.
        if (dirPath == null || !dirPath.exists() || !dirPath.isDirectory())
            return;
        for (File file : dirPath.listFiles()) {
            // File.delete fails on a non-empty directory, so only plain files and empty
            // subdirectories are removed here.
            file.delete(); // 不递归, 子目录下的文件不删除
        }
    }

    /**
     * 递归方式 计算文件的大小
     *
     * @param file 文件
     * @return 文件大小
     * @throws Exception
     */
    public static long getFolderSize(File file) throws Exception {
        // Adds up file lengths, recursing into subdirectories. Any exception is printed and ends
        // the walk, and the total summed so far is returned.
        long size = 0;
        try {
            java.io.File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 递归删除文件或文件夹
     *
     * @param filePath   文件路径
     * @param deleteSelf 是否删除该文件或（已清空的）文件夹本身
     */
    public static void deleteRecursive(String filePath, boolean deleteSelf) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        try {
            File file = new File(filePath);
            // 如果是文件夹,迭代子文件夹
            if (file.isDirectory()) {
                File[] childFiles = file.listFiles();
                for (int i = 0; i < childFiles.length; i++) {
                    // Children are always deleted with deleteSelf true, so the tree is emptied
                    // from the bottom up.
                    deleteRecursive(childFiles[i].getAbsolutePath(), true);
                }
            }
            // 删除文件或者文件夹
            if (deleteSelf) {
                if (!file.isDirectory()) {
                    file.delete();
                } else {
                    // A directory is removed only when nothing is left in it, so a single child
                    // that could not be deleted keeps all its parents in place.
                    if (file.listFiles().length == 0) {
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将文件大小Byte转化为MB，GB等
     *
     * @param size 文件大小
     * @return 转化单位后的文件大小
     */
    public static String formatSize(double size) {
        // Each step divides by 1024 and stops at the first unit whose value is below 1. Examples:
        // 500 gives "500.0Byte", because the raw double is concatenated; 1536 gives "1.50KB";
        // 5,242,880 gives "5.00MB".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "Byte";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Passing through Double.toString gives BigDecimal the double's short decimal text,
            // which is then rounded half up to two places.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        // Values of 1024 GB and above are shown in TB, also rounded to two places.
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

    public static String getFormattedFileSize(File fileDir) throws Exception{
        return formatSize(getFolderSize(fileDir));
    }

}
