/*
 * Checks that a JDBC driver loaded from an extra classpath can open a valid connection, and turns
 * the result into a process exit code. The classpath string is turned into URLs for a child class
 * loader. The driver class is loaded through that loader, wrapped in JdbcDriverShim and registered
 * with DriverManager, and only then is a connection opened and validated. Errors from classpath
 * processing are not caught here and propagate out of call.
 */
package io.arenadata.cli.command.jdbc;

import io.arenadata.cli.utils.ClasspathUtils;
import io.arenadata.cli.utils.JdbcDriverShim;

import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import picocli.CommandLine;

/**
 * Command to check JDBC driver connections synchronously.
 */
@CommandLine.Command(
        name = "check",
        mixinStandardHelpOptions = true,
        version = "check 1.0",
        description = "Prints the result of jdbc connect to STDOUT.")
public class JdbcCheck implements Callable<Integer> {
    private static final Logger log = LoggerFactory.getLogger(JdbcCheck.class);

    @CommandLine.Option(
            names = {"-cp", "--classpath"},
            required = true,
            description = "Specifies the additional classpath to use for loading JDBC drivers or other resources.")
    private String classpath;

    @CommandLine.Option(
            names = {"-u", "--url"},
            required = true,
            description = "The JDBC URL of the database to connect to (e.g., jdbc:mysql://localhost:3306/mydb).")
    private String url;

    @CommandLine.Option(
            names = {"-d", "--driver"},
            required = true,
            description = "The fully-qualified class name of the JDBC driver to use (e.g., com.mysql.jdbc.Driver).")
    private String driver;

    @CommandLine.Option(
            names = {"-n", "--username"},
            description = "The username to use for establishing a database connection.")
    private String username;

    @CommandLine.Option(
            names = {"-p", "--password"},
            description = "The password to use for establishing a database connection.")
    private String password;

    /**
     * Passed straight to Connection.isValid, where 0 means wait without limit; a negative value
     * makes isValid throw SQLException, which is caught below and gives exit code 2.
     */
    @CommandLine.Option(
            names = {"-t", "--timeout"},
            description = "The timeout in seconds to wait for the database connection to become valid.")
    private int timeout = 30;

    /**
     * The method implements checking JDBC connection
     * to the data source.
     *
     * @return 0 - success
     *         1 - error driver load
     *         2 - error db connect
     *         3 - connection is not valid within the timeout
     * @throws Exception in case of error.
     */
    @Override
    public Integer call() throws Exception {
        List<URL> urls = ClasspathUtils.processClasspath(classpath);
        // The parent loader is this class's loader, so driver classes can still resolve the CLI's
        // own classes. The loader is closed only after the connection block ends.
        try (URLClassLoader classLoader = new URLClassLoader(urls.toArray(new URL[0]), getClass().getClassLoader())) {
            try {
                log.info("Loading {}", driver);
                // With initialize set to true, the driver's static initializer runs. A missing
                // class, a missing public no-arg constructor or a class that is not a Driver
                // (ClassCastException) all land in the catch and return 1.
                Driver driverInstance = (Driver) Class.forName(driver, true, classLoader).newInstance();
                // DriverManager only uses drivers whose class the caller's loader can see, and
                // driverInstance belongs to the child loader, so it is registered through the
                // wrapper instead.
                DriverManager.registerDriver(new JdbcDriverShim(driverInstance));
            } catch (Exception e) {
                log.error("Failed to load JDBC driver: " + driver, e);
                return 1;
            }

            // username and password stay null when their options are omitted. A URL that no
            // registered driver accepts also raises SQLException here.
            try (Connection connection = DriverManager.getConnection(url, username, password)) {
                log.info("Connecting to {}", url);
                return connection.isValid(timeout) ? 0 : 3;
            } catch (SQLException e) {
                log.error("Failed connect: ", e);
                return 2;
            }
        }
    }
}
