package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one report message from its parts, joined with spaces the way the container's log joins
 * them; parts that are arrays of parts are spread in place.
 */
public final class MessageFormatter {

    private MessageFormatter() {
    }

    public static String format(Object... args) {
        if (args == null) {
            return "null";
        }
        List<Object> parts = new ArrayList<>();
        for (Object arg : args) {
            if (arg instanceof Object[]) {
                for (Object part : (Object[]) arg) {
                    parts.add(part);
                }
            } else {
                parts.add(arg);
            }
        }
        return Logger11.join(parts.toArray());
    }
}
