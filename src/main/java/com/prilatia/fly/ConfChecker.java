/*
 * Turns on AUTO_LOGIN in a Lua file by rewriting it in two passes. Each line containing
 * "AUTO_LOGIN" becomes exactly "AUTO_LOGIN = true", and the rest are copied. The result goes to a
 * temporary file first, which is then copied back over the source and deleted. The config bean is
 * not read.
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
 * 开启AUTO_LOGIN
 */
public class ConfChecker extends Checker {
    /**
     * If the file is missing, only a message is printed and the file stays untouched.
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
                // readLine strips line endings, so each line is written back with "\n".
                while ((s = in.readLine()) != null) {
                    System.out.println(s);
                    // This is a substring match, so any line mentioning AUTO_LOGIN is replaced,
                    // such as "-- AUTO_LOGIN = false" or a longer name containing it. Any
                    // indentation on that line is lost.
                    if ( s.contains("AUTO_LOGIN")) {
                        pw.write("AUTO_LOGIN = true\n");
                    }else {
                        pw.write(s + "\n");
                    }
                }
                // Closing the writer flushes the temporary file before the second pass reads it.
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
                // println uses the platform line separator here, so the final line endings can
                // differ from the "\n" used in the temporary file.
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
