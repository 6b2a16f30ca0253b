/*
 * Sets the version in a Lua config file by rewriting it in two passes. Each line containing
 * "cc.exports.config.channle.VERSION" becomes an assignment of the configured version in double
 * quotes, and every other line is copied unchanged. The first pass writes to a temporary file next
 * to the source. The second pass copies that file back over the source, and the temporary file is
 * then deleted. setConfig must be called before check. Failures are only printed.
 */
package com.prilatia.fly;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.Charset;

/**
 * 修改ChannelConfig.lua里面的版本号
 */
public class ChannelConfigChecker extends Checker {
    /**
     * If the file is missing, the temporary path is null, so only a message is printed and nothing
     * is written.
     */
    @Override
    public void check(String srcPath) {
        BufferedReader in = null;
        PrintWriter pw = null;
        try {
            // For example, "proj/src/config/ChannelConfig.lua" gives
            // "proj/src/config/ChannelConfig_temp.lua".
            String tempPath = Utils.getTempFilePathBySrcPath(srcPath);
            if ( tempPath != null) {
                InputStreamReader fr = new InputStreamReader(new
                        FileInputStream(srcPath), Charset.forName("UTF-8"));
                in = new BufferedReader(fr);
                OutputStreamWriter fw = new OutputStreamWriter(new
                        FileOutputStream(tempPath), Charset.forName("UTF-8"));
                pw = new PrintWriter(fw);
                String s = "";
                while ((s = in.readLine()) != null) {
                    System.out.println(s);
                    // This is a substring test, so every matching line is replaced whole, comments
                    // and trailing text included. For example, VERSION = "1.0.0" with version
                    // 1.2.3 becomes VERSION = "1.2.3".
                    if ( s.contains("cc.exports.config.channle.VERSION") ) {
                        pw.write("cc.exports.config.channle.VERSION = \"" + getConfig().getVersion() + "\"\n");
                    }else {
                        pw.write(s + "\n");
                    }
                }
                // The temporary writer has to be closed first so that its buffered text reaches
                // disk before it is read back.
                pw.close();
                fw.close();
                in.close();
                fr.close();
                fr = new InputStreamReader(new
                        FileInputStream(tempPath), Charset.forName("UTF-8"));
                in = new BufferedReader(fr);
                fw = new OutputStreamWriter(new
                        FileOutputStream(srcPath), Charset.forName("UTF-8"));
                pw = new PrintWriter(fw);
                // println ends each line with the platform line separator, so on Windows the
                // rewritten source gets CRLF endings.
                while ((s = in.readLine()) != null) {
                    pw.println(s);
                    pw.flush();
                }
                pw.close();
                fw.close();
                in.close();
                fr.close();
                new File(tempPath).delete();
            }else {
                System.out.println("  temp path == null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Streams left open by a failure are closed here.
            Utils.close(in);
            Utils.close(pw);
        }
    }
}
