/*
 * Converts an already-parsed JSON value into a java.sql.Date. It accepts an existing
 * java.util.Date, a number of epoch milliseconds, or text. Text is tried first as an ISO date,
 * then with the parser's date format, and last as a plain millisecond count.
 */
package unnamed;

import com.alibaba.fastjson.JSONException;

import java.lang.reflect.Type;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;

public class DateDeserializer2 extends JsonValueDeserializer {

    public static final DateDeserializer2 INSTANCE = new DateDeserializer2();

    @SuppressWarnings("unchecked")
    @Override
    protected <T> T castValue(JsonParser2 parser, Type type, Object fieldKey, Object value) {
        if (value == null)
            return null;

        if (value instanceof java.util.Date) {
            return (T) new java.sql.Date(((java.util.Date) value).getTime());
        }

        if (value instanceof Number) {
            return (T) new java.sql.Date(((Number) value).longValue());
        }

        if (value instanceof String) {
            String text = (String) value;

            // An empty string yields null rather than an error, the same result as a null value.
            if (text.length() == 0) {
                return null;
            }

            JsonLexer2 dateLexer = new JsonLexer2(text);
            try {
                if (dateLexer.scanIsoDate()) {
                    return (T) new java.sql.Date(dateLexer.getCalendar().getTimeInMillis());
                }

                // A ParseException from the parser's format is swallowed so the numeric fallback
                // below still gets its turn.
                DateFormat dateFormat = parser.getDateFormat();
                try {
                    java.util.Date date = dateFormat.parse(text);
                    return (T) new java.sql.Date(date.getTime());
                } catch (ParseException e) {
                    // skip
                }

                // This runs only when both date parsers fail: "86400000" becomes one day after the
                // epoch, while non-numeric text throws NumberFormatException out of this method.
                long longValue = Long.parseLong(text);

                return (T) new java.sql.Date(longValue);
            } finally {
                // Runs on every path, including the returns above and a thrown
                // NumberFormatException, so the lexer is always closed.
                dateLexer.close();
            }
        }

        // Any other value type, such as a Boolean, is rejected here.
        throw new JSONException("parse error : " + value);
    }

    @Override
    public int getVersion() {
        return 2;
    }
}
