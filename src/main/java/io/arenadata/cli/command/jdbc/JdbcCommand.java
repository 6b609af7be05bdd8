package io.arenadata.cli.command.jdbc;

import picocli.CommandLine;

/**
 * A JDBC utility app for testing database connectivity and other database operations.
 */
@CommandLine.Command(
  name = "jdbc",
  mixinStandardHelpOptions = true,
  version = "jdbc 1.0",
  description = "A JDBC utility app for testing database connectivity and other database operations.",
  subcommands = {JdbcCheck.class})
class JdbcCommand {
  public static void main(String[] args) {
    // The Integer returned by JdbcCheck.call becomes the process exit status. picocli supplies its
    // own code for usage errors.
    int exitCode = new CommandLine(new JdbcCommand()).execute(args);
    System.exit(exitCode);
  }
}
