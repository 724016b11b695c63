package unnamed;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A player's GET request to the local proxy: the source URL it names in its path and the offset
 * of a "Range: bytes=N-" header (partial is false and the offset 0 without one).
 */
public class GetRequest {
    private static final Pattern RANGE_HEADER = Pattern.compile("[R,r]ange:[ ]?bytes=(\\d*)-");
    private static final Pattern URL_PATH = Pattern.compile("GET /(.*) HTTP");

    public final String uri;
    public final int rangeOffset;
    public final boolean partial;

    public GetRequest(String request) {
        Preconditions3.checkNotNull(request);
        int offset = findRangeOffset(request);
        this.rangeOffset = Math.max(0, offset);
        this.partial = offset >= 0;
        this.uri = findUri(request);
    }

    /**
     * Reads the request line and headers up to the empty line that ends them.
     */
    public static GetRequest read(InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        StringBuilder request = new StringBuilder();
        String line;
        while (!TextUtils.isEmpty(line = reader.readLine())) {
            request.append(line).append('\n');
        }
        return new GetRequest(request.toString());
    }

    private int findRangeOffset(String request) {
        Matcher matcher = RANGE_HEADER.matcher(request);
        if (matcher.find()) {
            String value = matcher.group(1);
            return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
        }
        return -1;
    }

    private String findUri(String request) {
        Matcher matcher = URL_PATH.matcher(request);
        if (matcher.find()) {
            return ProxyCacheUtils.decode(matcher.group(1));
        }
        throw new IllegalArgumentException("Invalid request `" + request + "`: url not found!");
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "GetRequest{rangeOffset=%d, partial=%b, uri='%s'}", rangeOffset, partial, uri);
    }
}
