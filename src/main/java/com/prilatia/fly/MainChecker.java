/*
 * Sets the channel id in a Lua file. Each line containing "cc.exports.config.channle.CHANNLE_ID"
 * is replaced by that key assigned the configured channel in double quotes, and other lines are
 * copied. The rewrite goes to a temporary file next to the source, which is then copied back over
 * the source and deleted. setConfig must come first.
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

public class MainChecker extends Checker {
    /**
     * If the file is missing, the temporary path is null, so only a message is printed.
     */
    @Override
    public void check(String srcPath) {
        BufferedReader in = null;
        PrintWriter pw = null;
        try {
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
                    // Every line containing the key is replaced whole. For example, CHANNLE_ID =
                    // "0" with channel 1001 becomes CHANNLE_ID = "1001", and any trailing text is
                    // dropped.
                    if (s.contains("cc.exports.config.channle.CHANNLE_ID")) {
                        pw.write("cc.exports.config.channle.CHANNLE_ID = \"" + getConfig().getChannel() + "\"\n");
                    }else {
                        pw.write(s + "\n");
                    }
                }
                // The writer is closed before the second pass so that the temporary file is
                // complete on disk.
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
                // Copying back with println gives platform line separators rather than the "\n"
                // written above.
                while ((s = in.readLine()) != null) {
                    pw.println(s);
                    pw.flush();
                }
                pw.close();
                fw.close();
                in.close();
                fr.close();
                // If an exception occurs before this point, the temporary file stays on disk.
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
