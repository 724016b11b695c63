/*
 * Abstracts a closeable SQL database: executing and compiling statements, raw and structured
 * queries, transaction control, and inspection of its path, open state and attached databases.
 */
package unnamed;

import android.database.Cursor;
import android.database.SQLException;
import android.util.Pair;

import java.io.Closeable;
import java.util.List;

public interface SqlDatabase extends Closeable {
  void beginTransaction();

  TimestampedCounter compileStatement(String sql);

  void endTransaction();

  void execSQL(String sql) throws SQLException;

  List<Pair<String, String>> getAttachedDatabases();

  String getPath();

  boolean inTransaction();

  Cursor rawQuery(String sql);

  Cursor query(SqlQuery query);

  void setTransactionSuccessful();

  boolean isOpen();
}
