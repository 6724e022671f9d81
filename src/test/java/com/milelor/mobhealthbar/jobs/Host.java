/*
 * Runs the example host in a child JVM, using the running JVM's java binary and class path, types
 * the given commands into its standard input, and returns everything it printed. Standard error is
 * merged into the returned text so error lines can be asserted, and a run counts as failed if the
 * child has not exited within 60 seconds of its output ending.
 */
package com.milelor.mobhealthbar.jobs;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Starts the example host as a user would: a loader name, typed commands in, the printed output back. */
final class Host {
    private Host() {
    }

    static String run(String loader, Path configDir, String... commands) throws Exception {
        Process process = new ProcessBuilder(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "host.launch.Launcher", loader, configDir.toString()))
                .redirectErrorStream(true).start();
        // Closing the stream after the last command ends the child's input, which lets the host
        // stop after the script.
        try (OutputStream in = process.getOutputStream()) {
            in.write((String.join("\n", commands) + "\n").getBytes(StandardCharsets.UTF_8));
        }
        // All output is read to the end before waiting, so a child that writes a lot cannot stall
        // on a full pipe while the test waits for it.
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(process.waitFor(60, TimeUnit.SECONDS), "host did not stop");
        return output;
    }

    /** A config folder holding the given hand-written mobhealthbar.json. */
    static Path config(Path dir, String json) throws IOException {
        // Any file left by an earlier run in the same folder is overwritten.
        Files.writeString(dir.resolve("mobhealthbar.json"), json);
        return dir;
    }
}
