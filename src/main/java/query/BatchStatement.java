/*
 * Adds no methods to ORMLite's PreparedStmt; it only narrows the statement type.
 */
package query;

import com.j256.ormlite.stmt.PreparedStmt;

public interface BatchStatement<T> extends PreparedStmt<T> {
}
