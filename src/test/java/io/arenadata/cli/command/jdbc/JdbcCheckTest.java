package io.arenadata.cli.command.jdbc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Paths;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import picocli.CommandLine;

/**
 * Runs {@code jdbc check} as {@code main} does, with the H2 driver jar that the build copies to target/drivers.
 * A check leaves its driver registered after its class loader is closed, so the one H2 connect runs first.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class JdbcCheckTest {
    /**
     * This path is relative to the working directory, so the jar must already be in target/drivers
     * when tests run.
     */
    private static final String DRIVERS = Paths.get("target", "drivers", "*.jar").toString();

    private static int check(String driver, String url) {
        return new CommandLine(new JdbcCommand()).execute("check", "-cp", DRIVERS, "-d", driver, "-u", url, "-n", "sa");
    }

    @Test
    @Order(1)
    void connectsWithDriverFromClasspath() {
        assertEquals(0, check("org.h2.Driver", "jdbc:h2:mem:check"));
    }

    @Test
    void missingDriverClassGivesOne() {
        assertEquals(1, check("org.h2.NoSuchDriver", "jdbc:h2:mem:check"));
    }

    @Test
    void urlNoDriverOpensGivesTwo() {
        assertEquals(2, check("org.h2.Driver", "jdbc:nosuchdb://localhost/db"));
    }
}
