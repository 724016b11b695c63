/*
 * Holds SQL text with optional arguments and binds those arguments onto a ValueWriter by position.
 * bindTo hands the stored array to bindAll, which walks it with 1-based indices and lets
 * bindArgument map each Java value to one writer method.
 */
package unnamed;

import android.support.annotation.Nullable;

public final class SqlStatement implements SqlQuery {
    private final String sql;

    @Nullable
    private final Object[] args;

    public SqlStatement(String sql) {
        this(sql, null);
    }

    public SqlStatement(String sql, @Nullable Object[] args) {
        this.sql = sql;
        this.args = args;
    }

    /**
     * Floats are widened to double, and Integer, Short, Byte and Boolean are widened to long, with
     * true as 1 and false as 0; any other type throws IllegalArgumentException.
     */
    private static void bindArgument(ValueWriter valueWriter, int index, Object obj) {
        if (obj == null) {
            valueWriter.writeNull(index);
        } else if (obj instanceof byte[]) {
            valueWriter.writeBytes(index, (byte[]) obj);
        } else if (obj instanceof Float) {
            valueWriter.writeDouble(index, ((Float) obj).floatValue());
        } else if (obj instanceof Double) {
            valueWriter.writeDouble(index, ((Double) obj).doubleValue());
        } else if (obj instanceof Long) {
            valueWriter.writeLong(index, ((Long) obj).longValue());
        } else if (obj instanceof Integer) {
            valueWriter.writeLong(index, ((Integer) obj).intValue());
        } else if (obj instanceof Short) {
            valueWriter.writeLong(index, ((Short) obj).shortValue());
        } else if (obj instanceof Byte) {
            valueWriter.writeLong(index, ((Byte) obj).byteValue());
        } else if (obj instanceof String) {
            valueWriter.writeString(index, (String) obj);
        } else if (obj instanceof Boolean) {
            valueWriter.writeLong(index, ((Boolean) obj).booleanValue() ? 1L : 0L);
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("Cannot bind ");
            sb.append(obj);
            sb.append(" at index ");
            sb.append(index);
            sb.append(" Supported types: null, byte[], float, double, long, int, short, byte, string");
            throw new IllegalArgumentException(sb.toString());
        }
    }

    /**
     * Args {"a", null, true} bind "a" as a string at 1, null at 2 and 1L at 3.
     */
    public static void bindAll(ValueWriter valueWriter, Object[] args) {
        if (args == null) {
            return;
        }
        int length = args.length;
        int i = 0;
        // bind indices are 1-based
        int index = 0;
        // index is incremented before use, so the first argument binds at 1, not 0.
        while (i < length) {
            index++;
            bindArgument(valueWriter, index, args[i]);
            i++;
        }
    }

    @Override
    public String getSql() {
        return this.sql;
    }

    @Override
    public void bindTo(ValueWriter valueWriter) {
        bindAll(valueWriter, this.args);
    }
}
