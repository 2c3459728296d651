/*
 * A checked database-layer error that carries its message and cause.
 */
package core.xmate.db;

public class DbException extends Exception {
    public DbException(String message, Throwable cause) {
        super(message, cause);
    }
}
