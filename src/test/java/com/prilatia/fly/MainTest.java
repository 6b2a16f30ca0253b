package com.prilatia.fly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MainTest {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream oldOut;

    @Before
    public void captureOut() throws Exception {
        oldOut = System.out;
        System.setOut(new PrintStream(out, true, "UTF-8"));
    }

    @After
    public void restoreOut() {
        System.setOut(oldOut);
    }

    private String run(String... args) {
        out.reset();
        Main.main(args);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    @Test
    public void helpPrintsUsage() {
        String usage = run("-c", "1001", "-h");
        assertTrue(usage.contains("-v 项目中的版本号"));
        assertTrue(usage.contains("-c 渠道号"));
        assertTrue(usage.contains("-s 文件夹目录"));
    }

    @Test
    public void missingArgumentPrintsError() {
        assertEquals("参数错误!", run("-c", "1001", "-v", "1.2.3"));
        assertEquals("参数错误!", run("-c", "1001", "-v", "1.2.3", "-s"));
    }
}
