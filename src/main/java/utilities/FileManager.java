package utilities;

import java.io.File;
import java.util.ArrayList;

/**
 * File Manager utility class
 */
public class FileManager {

    private String filePath = "";
    private String directory = "";

    /*Gets the files/directory path and checks if it exists
     Returns a boolean
    */
    public boolean fileExists(String path) {

        File f = new File(path);

        if (f.exists()) {
            return true;
        }

        return false;
    }

    /**Creates a directory for the new file
     */
    public void createDirectory(String path) {

        File td = new File(path);

        td.mkdir();

    }

    /**
     * Deletes the directory along with all files and subdirectories under it.
     * @param path
     */

    public void deleteDirectory(String path) {

        File fn = new File(path);

        deleteDir(fn);

    }

    /**
     * Deletes the file
     * @param path 
     */
    public void deleteFile(String path) {

        File fn = new File(path);

        fn.delete();
    }

    /**
     Returns a list of all files in the given directory
     * @param path
     * @return 
     */
    public ArrayList getAllFilesInDirectory(String path) {
        File f = new File(path);

        File[] files = f.listFiles();

        ArrayList listOfFiles = new ArrayList();

        // Path is missing or not a readable directory
        if (files == null) {
            return listOfFiles;
        }

        for (int i = 0; i < files.length; i++) {

            //Add only files to the list and skip directories 
            if (files[i].isFile()) {

                listOfFiles.add(files[i].getName());

            }
        }

        return listOfFiles;
    }

    /**
     Deletes directory (fn) along with all files and subdirectories under it.
     * @param fn
     * @return 
     */
    private boolean deleteDir(File fn) {
        // Only a directory is listed and emptied first, because File.delete fails on a directory
        // that still holds entries.
        if (fn.isDirectory()) {
            String[] children = fn.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(fn, children[i]));
                // Stops at the first entry that cannot be removed and returns false, leaving the
                // rest of the tree in place.
                if (!success) {
                    return false;
                }
            }
        }
        return fn.delete();
    }

    /**Splits off the leading directory of the path and creates it if it
    does not exist yet; then recursively calls itself on the rest of the
    path until only the file name is left
     * @param filePath
     */
    public void checkFilePath(String filePath) {

        if (filePath.contains("/")) {

            // The directory prefix accumulates across the recursive calls in this field, so
            // "a/b/c.txt" builds "a/" and then "a/b/". It is cleared once only the file name is
            // left.
            directory = directory + filePath.substring(0, filePath.indexOf("/") + 1);

            this.filePath = filePath.substring(filePath.indexOf("/") + 1, filePath.length());

            // This tests the original argument, which is known to hold "/", so a directory is
            // created before each recursive call.
            if (filePath.contains("/")) {
                if (!fileExists(directory)) {
                    createDirectory(directory);
                }

                // Recursion ends once the remainder holds no separator, leaving only the file name
                // in this.filePath.
                checkFilePath(this.filePath);

            }

        } else {

            // When there is no backslash, indexOf returns -1 and substring(0, 0) appends nothing,
            // leaving the name as the remainder.
            directory = directory + filePath.substring(0, filePath.indexOf("\\") + 1);

            this.filePath = filePath.substring(filePath.indexOf("\\") + 1, filePath.length());

            if (filePath.contains("\\")) {
                if (!fileExists(directory)) {
                    createDirectory(directory);
                }
                checkFilePath(this.filePath);
            } else {
                // Only the file name is left, so the next path starts from no directory.
                directory = "";
            }
        }
    }
}
