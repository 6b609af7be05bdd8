package io.arenadata.cli.utils;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Wrapper of a JDBC driver loaded by another class loader.
 * {@link java.sql.DriverManager} uses only drivers whose class the caller's class loader sees,
 * so this wrapper is registered in place of the driver and hands every call on to it.
 */
public final class JdbcDriverShim implements Driver {
    /**
     * The driver from the other class loader; each method below passes its call, result and any
     * exception straight through.
     */
    private final Driver driver;

    /**
     * A null driver is not rejected here; it fails with a NullPointerException at the first call
     * on the shim.
     */
    public JdbcDriverShim(Driver driver) {
        this.driver = driver;
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        return driver.connect(url, info);
    }

    @Override
    public boolean acceptsURL(String url) throws SQLException {
        return driver.acceptsURL(url);
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) throws SQLException {
        return driver.getPropertyInfo(url, info);
    }

    @Override
    public int getMajorVersion() {
        return driver.getMajorVersion();
    }

    @Override
    public int getMinorVersion() {
        return driver.getMinorVersion();
    }

    @Override
    public boolean jdbcCompliant() {
        return driver.jdbcCompliant();
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        return driver.getParentLogger();
    }
}
