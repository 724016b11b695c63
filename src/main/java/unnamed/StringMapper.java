/*
 * A stateless singleton Function that casts its argument to String and passes it to
 * StringValueParser.parse.
 */
package unnamed;

import java.util.function.Function;

final class StringMapper implements Function {
    private static final StringMapper instance = new StringMapper();

    private StringMapper() {
    }

    public static Function getInstance() {
        return instance;
    }

    @Override
    public Object apply(Object t) {
        // A non-String argument throws ClassCastException, while null passes the cast unchanged.
        return StringValueParser.parse((String) t);
    }
}
