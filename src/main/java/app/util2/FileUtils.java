package app.util2;

import android.os.StatFs;

import java.io.File;
import java.text.DecimalFormat;

/**
 * A collection of utilities for interactions with the file system.
 */
public class FileUtils {

    static {
        new DecimalFormat("#0");
        new DecimalFormat("#0.#");
    }

    /**
     * recursively delete the contents of a directory and the directory itself,
     * or delete a single file
     *
     * @param fileOrDirectory the file or directory to delete
     * @return true if it was successfully deleted
     */
    public static boolean deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory != null) {
            if (fileOrDirectory.isDirectory()) {
                // list() returns null on an I/O error. The loop is then skipped and only the
                // directory delete is tried, which fails if the directory still has entries.
                final String[] files = fileOrDirectory.list();
                if (files != null) {
                    for (String child : files) {
                        File f = new File(fileOrDirectory, child);
                        // Stops at the first child that cannot be deleted, leaving the rest and
                        // this directory in place.
                        boolean successful = deleteRecursively(f);
                        if (!successful) {
                            return false;
                        }
                    }
                }
                return fileOrDirectory.delete();
            } else if (fileOrDirectory.isFile()) {
                return fileOrDirectory.delete();
            } else {
                // A path that is neither a file nor a directory, such as a missing one, reports
                // failure.
                return false;
            }
        } else {
            return false;
        }
    }


    /**
     * 可用存储
     */
    public static long availableStorage(File dir) {
        StatFs statFs = new StatFs(dir.getPath());
        long blockSize = statFs.getBlockSize();
        long availableBlocks = statFs.getAvailableBlocks();
        // Both values are long before multiplying, so the product cannot overflow int. For
        // example, 4096-byte blocks × 1000 free blocks = 4,096,000 bytes.
        long availableSize = blockSize * availableBlocks;
        return availableSize;
    }

    /**
     * 计算目录大小
     */
    public static long directorySize(File f) {
        long size = 0;
        if (f == null) {
            return 0;
        }
        // listFiles() is null for a plain file or an unreadable path, so a file passed in counts
        // as 0, not its length.
        if (f.listFiles() == null) {
            return 0;
        }
        for (File child : f.listFiles()) {//遍历制定目录
            // Subdirectories are summed recursively. Entries that are neither file nor directory
            // add nothing.
            if (child != null && child.isDirectory()) {
                size += directorySize(child);
            } else if (child != null && child.isFile()) {
                size += child.length();
            }
        }
        return size;
    }
}
