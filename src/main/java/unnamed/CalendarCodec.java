/*
 * Converts between Calendar values and JSON by reusing the date handling. Writing emits the
 * calendar's instant through the serializer's date writer. Reading lets the shared
 * DateDeserializer parse the value, then wraps any Date it returns in a Calendar.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Date;

/**
 * Calendar对象的序列化和反序列化
 */
public class CalendarCodec implements ObjectSerializer, Deserializer2 {

    public final static CalendarCodec instance = new CalendarCodec();

    public CalendarCodec() {

    }

    @Override
    public void write(JsonSerializer3 serializer, Object object, Object fieldName, Type fieldType) throws IOException {
        Calendar calendar = (Calendar) object;
        // Only the instant is written, so the calendar's time zone and locale are not in the
        // output.
        serializer.writeDate(calendar.getTime());
    }

    @Override
    public <T> T deserialize(JsonParser2 parser, Type clazz, Object fieldName) {
        // A Calendar result is returned as is, and a null result gives null.
        Object val = DateDeserializer.instance.deserialize(parser, clazz, fieldName);
        if (val instanceof Calendar) {
            return (T) val;
        }

        Date date = (Date) val;

        if (date == null) {
            return null;
        }

        // Calendar.getInstance uses the default time zone and locale, so the result carries those
        // and not any from the input.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return (T) calendar;
    }

    @Override
    public int getVersion() {
        return 2;
    }
}
