package io.arenadata.cli.utils;

import java.io.File;
import java.net.URL;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Utility class for classpath handling.
 */
public final class ClasspathUtils {
    private ClasspathUtils() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * Parsing an application classpath: both directories with masks and specific jars.
     *
     * @param classpath - classpath
     * @return list urls
     * @throws Exception if any error happens
     */
    public static List<URL> processClasspath(String classpath) throws Exception {
        // An empty classpath gives one empty entry. That entry resolves to the current working
        // directory.
        String[] entries = classpath.split(File.pathSeparator);
        List<URL> urls = new ArrayList<>();
        for (String entry : entries) {
            int ind = entry.lastIndexOf(File.separator);
            if (ind != -1) {
                String path = entry.substring(0, ind);
                String globPattern = entry.substring(ind + 1);
                urls.addAll(FileUtils.addFilesFromDirectory(path, globPattern));
            } else {
                urls.add(Paths.get(entry).toUri().toURL());
            }
        }
        return urls;
    }
}
