package com.prilatia.fly;

import java.io.File;

public class Utils {
    /**
     * Returns the source path with "_temp" inserted before the last dot, for example "a\conf.lua"
     * gives "a\conf_temp.lua". Returns null for an empty path or a missing file.
     */
    static public String getTempFilePathBySrcPath(String srcPath) {
        System.out.print("getTempFilePathBySrcPath:" + srcPath);
        // The empty check runs before the null check, and "".equals(null) is false, so a null path
        // reaches the null test rather than failing.
        if ( "".equals(srcPath) || srcPath == null ) { return null; }
        File file = new File(srcPath);
        if ( file.exists() ) {
            // A path with no dot gives -1 here, and substring then throws. A dot that sits only in
            // a directory name puts "_temp" inside that directory name.
            int pointIndex = srcPath.lastIndexOf(".");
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
}
