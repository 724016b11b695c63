package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A deep link of a destination: a uri pattern such as "scheme://host/item/{id}" whose {name}
 * parts take any value and come back as string arguments.
 */
public class UriMatcher {
    private static final Pattern ARG_PATTERN = Pattern.compile("\\{(.+?)\\}");

    private final ArrayList<String> argNames = new ArrayList<>();
    private final Pattern pattern;

    public UriMatcher(@NonNull String uriPattern) {
        StringBuilder regex = new StringBuilder("^");
        Matcher m = ARG_PATTERN.matcher(uriPattern);
        int start = 0;
        while (m.find()) {
            regex.append(Pattern.quote(uriPattern.substring(start, m.start())));
            argNames.add(m.group(1));
            regex.append("([^/?#]+)");
            start = m.end();
        }
        regex.append(Pattern.quote(uriPattern.substring(start)));
        // A uri that goes on with a query or fragment still matches.
        regex.append("([?#].*)?$");
        this.pattern = Pattern.compile(regex.toString());
    }

    /**
     * The arguments the uri gives, or null when it does not match the pattern.
     */
    @Nullable
    public Bundle match(@NonNull Uri uri) {
        Matcher m = this.pattern.matcher(uri.toString());
        if (!m.matches()) {
            return null;
        }
        Bundle bundle = new Bundle();
        for (int i = 0; i < argNames.size(); i++) {
            bundle.putString(argNames.get(i), Uri.decode(m.group(i + 1)));
        }
        return bundle;
    }
}
