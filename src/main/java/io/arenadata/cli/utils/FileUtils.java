/*
 * Lists the entries of a single directory, without recursion, whose file names match a glob, and
 * returns them as file URLs.
 */
package io.arenadata.cli.utils;

import java.io.IOException;
import java.net.URL;
import java.nio.file.DirectoryStream;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Utility class for files handling.
 */
public final class FileUtils {
    private FileUtils() {
        throw new IllegalStateException("Utility class");
    }

    public static List<URL> addFilesFromDirectory(String directoryPath, String globPattern) throws IOException {

        Objects.requireNonNull(directoryPath, "directoryPath must not be null");

        List<URL> urls = new ArrayList<>();

        Path path = Paths.get(directoryPath);
        // A missing path or a regular file is not an error; the method then returns an empty list.
        if (Files.isDirectory(path)) {
            // A null pattern becomes "*", which matches every entry. Subdirectories that match are
            // included as well.
            String pattern = "glob:" + (globPattern != null ? globPattern : "*");
            PathMatcher matcher = FileSystems.getDefault().getPathMatcher(pattern);
            try (DirectoryStream<Path> stream = Files.newDirectoryStream(path)) {
                for (Path file : stream) {
                    Path fileName = file.getFileName();
                    // Only the last name element is matched. For example, "*.jar" matches
                    // /opt/lib/a.jar through its name a.jar, not through the full path.
                    if (matcher.matches(fileName)) {
                        URL fileUrl = file.toUri().toURL();
                        urls.add(fileUrl);
                    }
                }
            }
        }
        return urls;
    }
}
