/*
 * Turns a Currency into its currency-code string and back for the serializer and parser interfaces
 * it implements. A null currency is written as JSON null.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Currency;

public class CurrencyCodec implements ObjectSerializer, Deserializer2 {
    public final static CurrencyCodec instance = new CurrencyCodec();

    @Override
    public void write(JsonSerializer3 serializer, Object object, Object fieldName, Type fieldType) throws IOException {
        JsonWriter2 out = serializer.getWriter();
        
        if (object == null) {
            out.writeNull();
            return;
        }
        
        Currency currency = (Currency) object;
        out.writeString(currency.getCurrencyCode());
    }

    @Override
    public <T> T deserialize(JsonParser2 parser, Type type, Object fieldName) {
        // The parsed value must be a string, since the cast fails on any other type.
        String value = (String) parser.parse();
        // Null or empty input gives null instead of an exception from Currency.getInstance.
        if (value == null || value.length() == 0) {
            return null;
        }
        // For example, USD becomes the US dollar Currency; an unknown code makes
        // Currency.getInstance throw IllegalArgumentException.
        return (T) Currency.getInstance(value);
    }

    @Override
    public int getVersion() {
        return 4;
    }
}
