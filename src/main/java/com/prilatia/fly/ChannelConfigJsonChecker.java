/*
 * Replaces the file at the path with a JSON object holding the configured version and channel. For
 * example, version 1.2.3 and channel 1001 give {"version" : "1.2.3", "channel" : "1001"}, with no
 * trailing newline.
 */
package com.prilatia.fly;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

public class ChannelConfigJsonChecker extends Checker {
    @Override
    public void check(String srcPath) {
        OutputStreamWriter fw = null;
        try {
            File f = new File(srcPath);
            if ( f.exists() ) {
                f.delete();
            }
            // If the parent directory does not exist, createNewFile throws. The exception is
            // printed, and nothing is written.
            f.createNewFile();
            fw = new OutputStreamWriter(new FileOutputStream(srcPath), Charset.forName("UTF-8"));
            StringBuffer contentBuff = new StringBuffer();
            contentBuff.append("{\n");
            contentBuff.append("\"version\" : \"").append(getConfig().getVersion()).append("\",\n");
            contentBuff.append("\"channel\" : \"").append(getConfig().getChannel()).append("\"\n");
            contentBuff.append("}");
            fw.write(contentBuff.toString());
            fw.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Utils.close(fw);
        }
    }
}
