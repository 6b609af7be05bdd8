/*
 * Builds one classpath string from two directory masks, a named jar and a bare entry, passes it to
 * ClasspathUtils.processClasspath and checks that the returned URLs are exactly the files each
 * entry should yield.
 */
package io.arenadata.cli.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Classpath rules: masks in directories, named jars, entries with no directory part.
 */
class ClasspathUtilsTest {
    @TempDir
    Path dir;

    @Test
    void processesMasksJarsAndPlainEntries() throws Exception {
        Path lib = Files.createDirectory(dir.resolve("lib"));
        Path a = Files.createFile(lib.resolve("a.jar"));
        Path b = Files.createFile(lib.resolve("b.jar"));
        // notes.txt shows that the *.jar mask skips files with another extension.
        Files.createFile(lib.resolve("notes.txt"));
        Path drivers = Files.createDirectory(dir.resolve("drivers"));
        Path d = Files.createFile(drivers.resolve("d.zip"));
        Path named = Files.createFile(dir.resolve("named.jar"));

        // The bare * mask on drivers also yields d.zip, so only the *.jar form filters by
        // extension.
        String classpath = String.join(File.pathSeparator,
                lib + File.separator + "*.jar", drivers + File.separator + "*", named.toString(), "plain.jar");
        List<URL> urls = ClasspathUtils.processClasspath(classpath);

        // plain.jar does not exist; its expected URL resolves against the working directory.
        Set<URL> expected = Set.of(a.toUri().toURL(), b.toUri().toURL(), d.toUri().toURL(),
                named.toUri().toURL(), Paths.get("plain.jar").toUri().toURL());
        assertEquals(expected, new HashSet<>(urls));
        // Comparing sizes catches duplicate URLs that the set comparison would hide.
        assertEquals(expected.size(), urls.size());
    }
}
