/*
 * Converts a JSON value already read by the parser into a Date, or into a Calendar when that type
 * is requested and the text is an ISO date. Inputs are tried in order: null, an existing Date, a
 * Number taken as epoch milliseconds, then a String parsed first as an ISO date, then with the
 * parser's DateFormat, and last as a long. An empty string yields null.
 */
package unnamed;

import com.alibaba.fastjson.JSONException;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class DateDeserializer extends JsonValueDeserializer {

    public static final DateDeserializer INSTANCE = new DateDeserializer();

    @Override
    @SuppressWarnings("unchecked")
    protected <T> T castValue(JsonParser2 parser, Type type, Object fieldName, Object value) {
        if (value == null) {
            return null;
        }

        if (value instanceof Date) {
            return (T) value;
        }

        if (value instanceof Number) {
            return (T) new Date(((Number) value).longValue());
        }

        if (!(value instanceof String)) {
            throw new JSONException("parse error");
        }

        String strVal = (String) value;
        if (strVal.length() == 0) {
            return null;
        }

        JsonLexer2 dateLexer = new JsonLexer2(strVal);

        try {
            if (dateLexer.scanIsoDate(false)) {
                Calendar calendar = dateLexer.getCalendar();

                if (type == Calendar.class) {
                    return (T) calendar;
                }

                return (T) calendar.getTime();
            }
        } finally {
            dateLexer.close();
        }

        DateFormat dateFormat = parser.getDateFormat();

        try {
            return (T) dateFormat.parse(strVal);
        } catch (ParseException e) {
            // skip
        }

        // Reached only after both date parses fail; "1500" gives a Date 1500 ms after the epoch,
        // and non-numeric text throws NumberFormatException.
        long longVal = Long.parseLong(strVal);
        return (T) new Date(longVal);
    }

    @Override
    public int getFastMatchToken() {
        return 2;
    }

}
