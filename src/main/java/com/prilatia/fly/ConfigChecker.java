/*
 * Overwrites a Lua file with fixed content, whatever it held before. The config bean is not read.
 */
package com.prilatia.fly;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

/**
 * 覆盖config.lua
 */
public class ConfigChecker extends Checker {
    @Override
    public void check(String srcPath) {
        // The content sets DEBUG to 0 and a 1334 by 750 design resolution with SHOW_ALL autoscale,
        // and it ends after the closing brace with no newline.
        String content = "-- 0 - disable debug info, 1 - less debug info, 2 - verbose debug info\n" +
                "DEBUG = 0\n" +
                "-- use framework, will disable all deprecated API, false - use legacy API\n" +
                "CC_USE_FRAMEWORK = true\n" +
                "-- show FPS on screen\n" +
                "CC_SHOW_FPS = false\n" +
                "-- disable create unexpected global variable\n" +
                "CC_DISABLE_GLOBAL = true\n" +
                "-- for module display\n" +
                "CC_DESIGN_RESOLUTION = {\n" +
                "width = 1334,--1136,\n" +
                "height = 750,--640,\n" +
                "-- autoscale = \"FIXED_HEIGHT\"\n"+
                "autoscale = \"SHOW_ALL\"\n" +
                "}";
        OutputStreamWriter fw = null;
        try {
            File f = new File(srcPath);
            if ( f.exists() ) {
                f.delete();
            }
            // If the parent directory does not exist, this throws. The exception is printed, and
            // the file is not written.
            f.createNewFile();
            fw = new OutputStreamWriter(new
                    FileOutputStream(srcPath), Charset.forName("UTF-8"));
            fw.write(content);
            fw.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Utils.close(fw);
        }
    }
}
