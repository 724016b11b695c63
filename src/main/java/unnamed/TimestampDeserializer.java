/*
 * Converts a parsed JSON value to java.sql.Timestamp, accepting Date, Number or String input and
 * returning null for null or an empty string.
 */
package unnamed;

import com.alibaba.fastjson.JSONException;

import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

public class TimestampDeserializer extends JsonValueDeserializer {

    public static final TimestampDeserializer INSTANCE = new TimestampDeserializer();

    @Override
    protected <T> T castValue(JsonParser2 parser, Type clazz, Object patternObj, Object value) {
        if (value == null) {
            return null;
        }

        if (value instanceof Date) {
            return (T) new Timestamp(((Date)value).getTime());
        }

        if (value instanceof Number) {
            // Numbers are read as epoch milliseconds, with fractions truncated: 1500.9 gives 1500.
            return (T) new Timestamp(((Number) value).longValue());
        }

        if (value instanceof String) {
            String strVal = (String) value;
            if (strVal.length() == 0) {
                return null;
            }

            DateFormat dateFormat = parser.getDateFormat();
            Date dateVal ;
            try {
                dateVal = dateFormat.parse(strVal);
                return  (T) new Timestamp(dateVal.getTime());
            } catch (ParseException e) {
                long longVal = Long.parseLong(strVal);
                return (T) new Timestamp(longVal);
            }
        }

        // Any other type, such as a Boolean, fails with JSONException.
        throw new JSONException("parse error");
    }

    @Override
    public int getMatchToken() {
        return 2;
    }
}
