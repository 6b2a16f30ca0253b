package com.prilatia.fly;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public class Utils {
    /**
     * Returns the source path with "_temp" inserted before the last dot, for example "a\conf.lua"
     * gives "a\conf_temp.lua", or appended when the file name has no dot. Returns null for an
     * empty path or a missing file.
     */
    static public String getTempFilePathBySrcPath(String srcPath) {
        System.out.print("getTempFilePathBySrcPath:" + srcPath);
        // The empty check runs before the null check, and "".equals(null) is false, so a null path
        // reaches the null test rather than failing.
        if ( "".equals(srcPath) || srcPath == null ) { return null; }
        File file = new File(srcPath);
        if ( file.exists() ) {
            // A dot that is missing, or sits only in a directory name, is not the file's extension.
            int pointIndex = srcPath.lastIndexOf(".");
            if ( pointIndex <= Math.max(srcPath.lastIndexOf("/"), srcPath.lastIndexOf(File.separator)) ) {
                pointIndex = srcPath.length();
            }
            String pre = srcPath.substring(0,pointIndex);
            String end = srcPath.substring(pointIndex);
            String tempPath = pre + "_temp" + end;
            System.out.print("return tempPath " + tempPath);
            return tempPath;
        }else {
            System.out.print("getTempFilePathBySrcPath file not exsit");
        }
        return null;
    }

    /**
     * Closes c if it is not null. A failure to close is only printed.
     */
    static public void close(Closeable c) {
        try {
            if ( c != null ) { c.close(); }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
