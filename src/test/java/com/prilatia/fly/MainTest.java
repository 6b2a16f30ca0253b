/*
 * Runs Main.main end to end and checks two kinds of result: the text it prints to System.out,
 * captured in a UTF-8 buffer, and the files it leaves in a throwaway project tree under a
 * temporary folder. captureOut and restoreOut bracket every test, so the global stream is put back
 * even when an assertion fails. run clears the buffer first, so each call returns only its own
 * output. project seeds six files whose markers the tool is expected to rewrite.
 */
package com.prilatia.fly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Shared by every run call, which resets it first so earlier output never leaks into a later
     * assertion.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream oldOut;

    @Before
    public void captureOut() throws Exception {
        oldOut = System.out;
        // Autoflush true makes every println reach the buffer before run reads it.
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
        // -h is expected to print usage even when -c is also given, instead of an error.
        String usage = run("-c", "1001", "-h");
        assertTrue(usage.contains("-v 项目中的版本号"));
        assertTrue(usage.contains("-c 渠道号"));
        assertTrue(usage.contains("-s 文件夹目录"));
    }

    @Test
    public void missingArgumentPrintsError() {
        assertEquals("参数错误!", run("-c", "1001", "-v", "1.2.3"));
        // A trailing -s with no value counts the same as leaving -s out.
        assertEquals("参数错误!", run("-c", "1001", "-v", "1.2.3", "-s"));
    }

    private void write(Path root, String name, String... lines) throws Exception {
        Path file = root.resolve(name);
        Files.createDirectories(file.getParent());
        Files.write(file, Arrays.asList(lines), StandardCharsets.UTF_8);
    }

    private List<String> read(Path root, String name) throws Exception {
        return Files.readAllLines(root.resolve(name), StandardCharsets.UTF_8);
    }

    /**
     * Returns paths relative to root with '/' separators, so the expected set matches on any
     * platform.
     */
    private Set<String> files(Path root) throws Exception {
        try ( Stream<Path> walk = Files.walk(root) ) {
            return walk.filter(Files::isRegularFile)
                    .map(f -> root.relativize(f).toString().replace(File.separatorChar, '/'))
                    .collect(Collectors.toSet());
        }
    }

    private Path project(boolean withConf) throws Exception {
        Path root = tmp.newFolder("proj").toPath();
        if ( withConf ) {
            write(root, "src/conf.lua", "DEBUG = 1", "AUTO_LOGIN = false");
        }
        // The quoted value should become the -v version, while the line before it stays as
        // written.
        write(root, "src/config/ChannelConfig.lua", "local a = 1", "cc.exports.config.channle.VERSION = \"0.0.1\"");
        write(root, "src/res/ChannelConfig.json", "{}");
        write(root, "src/Lobby/src/config.lua", "DEBUG = 2");
        write(root, "src/Lobby/src/main.lua", "cc.exports.config.channle.CHANNLE_ID = \"1\"", "require \"app\"");
        write(root, "src/config/ServerConfig.lua", "environment.ENVIRONMENT = environment.ENVIRONMENT_TEST",
                "environment.ENVIRONMENT_RELEASE_NET = 3");
        return root;
    }

    @Test
    public void stampsTheSixFiles() throws Exception {
        Path root = project(true);
        run("-c", "1001", "-v", "1.2.3", "-s", root.toString());

        assertEquals(Arrays.asList("DEBUG = 1", "AUTO_LOGIN = true"), read(root, "src/conf.lua"));
        assertEquals(Arrays.asList("local a = 1", "cc.exports.config.channle.VERSION = \"1.2.3\""),
                read(root, "src/config/ChannelConfig.lua"));
        assertEquals("{\n\"version\" : \"1.2.3\",\n\"channel\" : \"1001\"\n}",
                new String(Files.readAllBytes(root.resolve("src/res/ChannelConfig.json")), StandardCharsets.UTF_8));
        List<String> config = read(root, "src/Lobby/src/config.lua");
        // The config is regenerated rather than patched: the input had one line, yet index 13 must
        // exist after the run.
        assertEquals("DEBUG = 0", config.get(1));
        assertEquals("autoscale = \"SHOW_ALL\"", config.get(13));
        assertEquals(Arrays.asList("cc.exports.config.channle.CHANNLE_ID = \"1001\"", "require \"app\""),
                read(root, "src/Lobby/src/main.lua"));
        // 只改第一行, 之后的 environment.ENVIRONMENT... 保持原样
        assertEquals(Arrays.asList("environment.ENVIRONMENT  = environment.ENVIRONMENT_RELEASE_NET",
                "environment.ENVIRONMENT_RELEASE_NET = 3"), read(root, "src/config/ServerConfig.lua"));
        // Exactly the six seeded paths remain, so the run leaves no backup or temporary files in
        // the project.
        assertEquals(new HashSet<>(Arrays.asList("src/conf.lua", "src/config/ChannelConfig.lua",
                "src/res/ChannelConfig.json", "src/Lobby/src/config.lua", "src/Lobby/src/main.lua",
                "src/config/ServerConfig.lua")), files(root));
        // Nothing may be written beside the project either, so the temporary root still holds only
        // proj.
        assertEquals(Arrays.asList("proj"), Arrays.asList(tmp.getRoot().list()));
    }

    @Test
    public void missingSourceIsSkippedAndTheOthersStillRewritten() throws Exception {
        Path root = project(false);
        // The appended separator checks that a source path ending in a slash still resolves the
        // same files.
        run("-c", "1001", "-v", "1.2.3", "-s", root.toString() + File.separator);

        // Without conf.lua the tool must not create it, and the five other files are still
        // rewritten.
        assertFalse(Files.exists(root.resolve("src/conf.lua")));
        assertEquals(5, files(root).size());
        assertEquals("cc.exports.config.channle.VERSION = \"1.2.3\"", read(root, "src/config/ChannelConfig.lua").get(1));
        assertEquals("environment.ENVIRONMENT  = environment.ENVIRONMENT_RELEASE_NET",
                read(root, "src/config/ServerConfig.lua").get(0));
    }
}
