/*
 * Launches host.Console as a child JVM, using the test's own java binary and classpath, and writes
 * a command script to its stdin. Closing stdin tells the console the script has ended; everything
 * the child wrote to stdout and stderr is returned as one string. edit rewrites one key in a
 * config file in place, keeping its indentation, so tests can change settings between runs that
 * share a directory.
 */
package com.pridalio.flyingtools;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Starts the host's console in a fresh JVM, as the README does, feeds it commands and returns what it printed. */
final class ConsoleRun {
    private ConsoleRun() {}

    /**
     * Adds no JVM properties. Options are appended after --dir as console arguments, such as
     * --without.
     */
    static String run(Path dir, String commands, String... options) {
        return runWith(List.of(), dir, commands, options);
    }

    static String runWith(List<String> jvmProperties, Path dir, String commands, String... options) {
        List<String> cmd = new ArrayList<>();
        cmd.add(Path.of(System.getProperty("java.home"), "bin", "java").toString());
        // The -D properties must come before the main class name, or the child JVM would pass them
        // to the console as arguments instead of setting them as system properties.
        cmd.addAll(jvmProperties);
        cmd.add("-cp");
        cmd.add(System.getProperty("java.class.path"));
        cmd.add("host.Console");
        cmd.add("--dir");
        cmd.add(dir.toString());
        cmd.addAll(List.of(options));
        try {
            // Merging stderr into stdout lets tests match error text and leaves only one pipe to
            // drain, so the child cannot block on a full stderr buffer.
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            p.getOutputStream().write(commands.getBytes(StandardCharsets.UTF_8));
            p.getOutputStream().close();
            // readAllBytes returns only when the child closes its output, normally when it exits.
            // waitFor then mostly reaps the process, and the process is killed only if it is still
            // running after five minutes.
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (!p.waitFor(5, TimeUnit.MINUTES)) p.destroyForcibly();
            return out;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Replaces one `key = value` line of a config file. */
    static void edit(Path file, String key, String value) throws IOException {
        List<String> lines = new ArrayList<>();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            String bare = line.strip();
            // indexOf(bare) finds where the stripped text begins, so the original indentation is
            // kept. Every line whose stripped form starts with the key followed by " =" is
            // replaced, not just the first one.
            lines.add(bare.startsWith(key + " =") ? line.substring(0, line.indexOf(bare)) + key + " = " + value : line);
        }
        Files.write(file, lines, StandardCharsets.UTF_8);
    }
}
