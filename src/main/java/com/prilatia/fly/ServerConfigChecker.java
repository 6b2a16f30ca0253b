/*
 * Points a Lua server config at the release environment. Only the first line containing
 * "environment.ENVIRONMENT" is replaced with an assignment of environment.ENVIRONMENT_RELEASE_NET,
 * and all later lines are copied unchanged. Like the other rewriters, it writes a temporary file,
 * copies it back over the source and deletes it. The config bean is not read.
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
 * 正式服
 */
public class ServerConfigChecker extends Checker {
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
                // Counts replacements, so that at most one line is changed.
                int count = 0;
                while ((s = in.readLine()) != null) {
                    System.out.println(s);
                    // Because the test is a substring match, a line such as
                    // "environment.ENVIRONMENT_DEV = 1" also matches. Whichever matching line
                    // comes first is the one replaced, and any later assignment is kept as
                    // written.
                    if ( s.contains("environment.ENVIRONMENT") && count == 0) {
                        pw.write("environment.ENVIRONMENT  = environment.ENVIRONMENT_RELEASE_NET\n");
                        count++;
                    }else {
                        pw.write(s + "\n");
                    }
                }
                // Closing here flushes the temporary file before the copy back reads it.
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
                // println uses the platform line separator, so line endings in the source may
                // change.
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
