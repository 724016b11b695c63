package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Regular-expression helpers for parsing command output.
 */
public class RegexUtils {

    /**
     * The first match of regex in input, or "" when input is null or nothing matches.
     */
    public static String findFirst(String regex, String input) {
        if (input == null) {
            return "";
        }
        Matcher matcher = Pattern.compile(regex).matcher(input);
        return matcher.find() ? matcher.group() : "";
    }
}
