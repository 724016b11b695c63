/*
 * Holds an HTTP-style status code and reason phrase, and converts them to and from text such as
 * "200 OK". parse enforces that layout and throws ProtocolException for anything else. toString
 * rebuilds the same layout, so for a three-digit code and a non-null reason, parsing the output
 * gives back the same values. Each method first asks PatchProxy whether a patch is registered for
 * it and, if so, returns the patched result without running its body.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.net.ProtocolException;

/**
 * A status code with its reason phrase, like "200 OK".
 */
public final class StatusLine {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int statusCode;
    public String reason;

    public StatusLine(int statusCode, String reason) {
        Object[] objArr = {Integer.valueOf(statusCode), reason};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1398104)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1398104);
            return;
        }
        this.statusCode = statusCode;
        this.reason = reason;
    }

    /**
     * Parses a status line like "200 OK" or "200".
     */
    public static StatusLine parse(String statusLine) throws IOException {
        Object[] objArr = {statusLine};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6158716)) {
            return (StatusLine) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6158716);
        }
        // Fewer than three characters cannot hold the code, so for example "20" is rejected.
        if (statusLine.length() < 3) {
            throw new ProtocolException("Unexpected status line: " + statusLine);
        }
        int code;
        try {
            // The first three characters must parse as an int. Input such as "2xx OK" fails here
            // and is rethrown as ProtocolException.
            code = Integer.parseInt(statusLine.substring(0, 3));
        } catch (NumberFormatException e) {
            throw new ProtocolException("Unexpected status line: " + statusLine);
        }
        String reason = "";
        if (statusLine.length() > 3) {
            // Anything after the code must start with a space: "200OK" is rejected, "200 OK" gives
            // reason "OK", and "200 " gives an empty reason.
            if (statusLine.charAt(3) != ' ') {
                throw new ProtocolException("Unexpected status line: " + statusLine);
            }
            reason = statusLine.substring(4);
        }
        return new StatusLine(code, reason);
    }

    @Override
    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9982389)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9982389);
        }
        // 200 OK or 200
        StringBuilder result = new StringBuilder();
        result.append(statusCode);
        // A null or empty reason prints the bare code with no trailing space.
        if (reason != null && !reason.isEmpty()) {
            result.append(' ');
            result.append(reason);
        }
        return result.toString();
    }
}
