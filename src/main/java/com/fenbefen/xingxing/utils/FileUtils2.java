package com.fenbefen.xingxing.utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

/**
 * Deleting files and folders, and file sizes.
 */
public class FileUtils2 {

    /**
     * Deletes the file at the path; true when it was there and is gone.
     */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    public static boolean delete(String path) {
        return deleteFile(path);
    }

    public static boolean deletePath(String path) {
        return deleteFile(path);
    }

    /**
     * Clears whatever is left at a path whose file is found missing.
     */
    public static void handleMissingFile(String path) {
        deleteFile(path);
    }

    public static void deleteFiles(List<String> paths) {
        for (String path : paths) {
            deleteFile(path);
        }
    }

    /**
     * The file's size in bytes.
     *
     * @throws FileNotFoundException when there is no such file
     */
    public static long getFileSize(File file) throws Exception {
        if (!file.exists()) {
            throw new FileNotFoundException(file.getPath());
        }
        return file.length();
    }

    /**
     * Deletes the folder with everything in it.
     */
    public static void deleteDir(String path) {
        deleteDir(new File(path));
    }

    public static void deleteDir(File dir) {
        clearDir(dir);
        dir.delete();
    }

    /**
     * Deletes everything in the folder and keeps the folder.
     */
    public static void clearDir(String path) {
        clearDir(new File(path));
    }

    private static void clearDir(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteDir(child);
            } else {
                child.delete();
            }
        }
    }
}
