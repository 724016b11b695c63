/*
 * Adapts an SQLiteProgram to ValueWriter by forwarding each write to the matching bind call at the
 * same index, and close to the statement's close. Indices follow SQLite's parameter numbering,
 * which starts at 1.
 */
package unnamed;

import android.database.sqlite.SQLiteProgram;

class SqliteProgramBinder implements ValueWriter {

    private final SQLiteProgram statement;

    SqliteProgramBinder(SQLiteProgram statement) {
        this.statement = statement;
    }

    @Override
    public void writeDouble(int index, double value) {
        statement.bindDouble(index, value);
    }

    @Override
    public void close() {
        statement.close();
    }

    @Override
    public void writeString(int index, String value) {
        // SQLiteProgram rejects a null string, so null values go through writeNull instead.
        statement.bindString(index, value);
    }

    @Override
    public void writeLong(int index, long value) {
        statement.bindLong(index, value);
    }

    @Override
    public void writeBytes(int index, byte[] value) {
        statement.bindBlob(index, value);
    }

    @Override
    public void writeNull(int index) {
        statement.bindNull(index);
    }
}
