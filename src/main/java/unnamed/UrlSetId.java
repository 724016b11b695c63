/*
 * Parses a URL set id string that must fully match URL_SET_ID_PATTERN into parts read at fixed
 * positions given by UrlSetIdIndex. These are a match mode, protocol, port, host match length,
 * path mask, and two hex lengths that size the host and path mask codes. The constructor validates
 * first, then parses the lengths before the mask codes, because parseMaskCodes reads maskLengths.
 * Invalid lengths do not throw and are kept as failed Result5 values, while an invalid format or
 * an unknown match mode throws IllegalArgumentException.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.url_set_id.lib.Constants;
import com.meituan.android.knb.common.url_set_id.lib.Constants.MatchModeType;
import com.meituan.android.knb.common.url_set_id.lib.Constants.UrlSetIdIndex;
import com.meituan.android.knb.common.url_set_id.lib.Constants.UrlSetIdLength;
import com.meituan.android.knb.common.url_set_id.lib.Constants.WildcardBinaryMask;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UrlSetId {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String urlSetId;
    /**
     * width holds the host mask code length, height the path length and gap their sum.
     */
    public Result5<DimensionHolder> maskLengths;
    /**
     * first holds the host mask code, second the path mask code.
     */
    public Result5<StringPair3> maskCodes;
    public MatchModeType matchMode;
    public String protocol;
    public String port;
    public String hostMatchLength;
    public String pathMask;

    static {
        Paladin.record(-1084515644924077792L);
    }

    public UrlSetId(String urlSetId) {
        Object[] args = {urlSetId};
        ChangeQuickRedirect redirect = UrlSetId.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15599913)) {
            PatchProxy.accessDispatch(args, this, redirect, 15599913);
            return;
        }
        // isValid rejects null and empty input, so the substring calls below never see them.
        if (!isValid(urlSetId)) {
            throw new IllegalArgumentException("Invalid urlSetId format");
        }
        this.urlSetId = urlSetId;
        // Must run before parseMaskCodes, which returns a failure when maskLengths has failed.
        this.maskLengths = parseMaskLengths();
        this.maskCodes = parseMaskCodes();
        // An unrecognised mode code throws from parseMatchMode, so construction fails here even
        // though bad mask lengths do not make it fail.
        this.matchMode = parseMatchMode(StringUtils3.substringFrom(urlSetId, UrlSetIdIndex.MATCH_MODE.getValue()));
        this.protocol = StringUtils3.substringFrom(urlSetId, UrlSetIdIndex.PROTOCOL.getValue());
        this.port = StringUtils3.substringFrom(urlSetId, UrlSetIdIndex.PORT.getValue());
        this.hostMatchLength = StringUtils3.substringFrom(urlSetId, UrlSetIdIndex.HOST_MATCH_LENGTH.getValue());
        // The third argument is the distance from PATH_MATCH_LENGTH_START to PATH_MASK_LENGTH.
        this.pathMask = StringUtils3.substring(urlSetId,
                UrlSetIdIndex.PATH_MATCH_LENGTH_START.getValue(),
                UrlSetIdIndex.PATH_MASK_LENGTH.getValue() - UrlSetIdIndex.PATH_MATCH_LENGTH_START.getValue());
    }

    private String buildMessage(String message, int value) {
        Object[] args = {message, new Integer(value)};
        ChangeQuickRedirect redirect = UrlSetId.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9133690)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 9133690);
        }
        // Appends the current urlSetId so each logged error names the id being parsed.
        return message + value + ", urlSetId is:" + this.urlSetId;
    }

    private String concat(Object... parts) {
        Object[] args = {parts};
        ChangeQuickRedirect redirect = UrlSetId.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13488291)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 13488291);
        }
        StringBuilder sb = new StringBuilder();
        // StringBuilder.append(Object) writes null parts as the text null.
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    private Result5<StringPair3> parseMaskCodes() {
        Object[] args = {};
        ChangeQuickRedirect redirect = UrlSetId.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4478593)) {
            return (Result5) PatchProxy.accessDispatch(args, this, redirect, 4478593);
        }
        String hostMaskCode;
        String pathMaskCode;
        // Lengths that failed validation are passed on as a failure carrying their message,
        // without reading any codes.
        if (!this.maskLengths.isSuccess()) {
            return StringUtils3.traceError("[UrlSetIdUtils]", "get mask code length failed: " + this.maskLengths.getMessage());
        }
        int hostMaskCodeLen = this.maskLengths.getValue().width;
        // At the minimum host length no code is read and the shared COMMON wildcard mask is used
        // instead.
        if (hostMaskCodeLen == UrlSetIdLength.HOST_MIN_MASK_CODE.getValue()) {
            hostMaskCode = WildcardBinaryMask.COMMON.getValue();
        } else {
            hostMaskCode = StringUtils3.substring(this.urlSetId, UrlSetIdIndex.HOST_MASK.getValue(), hostMaskCodeLen);
        }
        int pathMaskCodeLen = this.maskLengths.getValue().height;
        // the path mask code follows directly after the host mask code
        int pathMaskStart = hostMaskCodeLen + UrlSetIdIndex.HOST_MASK.getValue();
        // The same minimum-length rule as for the host applies to the path code.
        if (pathMaskCodeLen == UrlSetIdLength.PATH_MIN_MASK_CODE.getValue()) {
            pathMaskCode = WildcardBinaryMask.COMMON.getValue();
        } else {
            pathMaskCode = StringUtils3.substring(this.urlSetId, pathMaskStart, pathMaskCodeLen);
        }
        // Logs the chosen codes and the host length on every successful parse.
        KnbLog.info("URL_SET_ID", "[UrlSetIdUtils]",
                concat("maskCode is: ", hostMaskCode, " ", pathMaskCode, "; hostMaskCodeLen: ", Integer.valueOf(hostMaskCodeLen), ";"));
        StringPair3 codes = new StringPair3();
        codes.first = hostMaskCode;
        codes.second = pathMaskCode;
        return Result5.success(codes);
    }

    private Result5<DimensionHolder> parseMaskLengths() {
        Object[] args = {};
        ChangeQuickRedirect redirect = UrlSetId.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15770373)) {
            return (Result5) PatchProxy.accessDispatch(args, this, redirect, 15770373);
        }
        // parseHex yields -1 on bad hex, which then goes through the same min and max checks as
        // any parsed value.
        int hostLen = parseHex(StringUtils3.substringFrom(this.urlSetId, UrlSetIdIndex.HOST_MASK_LENGTH.getValue()));
        if (hostLen > UrlSetIdLength.HOST_MAX_MASK_CODE.getValue() || hostLen < UrlSetIdLength.HOST_MIN_MASK_CODE.getValue()) {
            return StringUtils3.traceError("[UrlSetIdUtils]", buildMessage("host mask code length is invalid: ", hostLen));
        }
        int pathLen = parseHex(StringUtils3.substringFrom(this.urlSetId, UrlSetIdIndex.PATH_MASK_LENGTH.getValue()));
        if (pathLen > UrlSetIdLength.PATH_MAX_MASK_CODE.getValue() || pathLen < UrlSetIdLength.PATH_MIN_MASK_CODE.getValue()) {
            return StringUtils3.traceError("[UrlSetIdUtils]", buildMessage("path mask code length is invalid: ", pathLen));
        }
        // Each length is checked on its own first, then their sum is checked against the sum of
        // the bounds.
        int maxTotal = UrlSetIdLength.HOST_MAX_MASK_CODE.getValue() + UrlSetIdLength.PATH_MAX_MASK_CODE.getValue();
        int minTotal = UrlSetIdLength.HOST_MIN_MASK_CODE.getValue() + UrlSetIdLength.PATH_MIN_MASK_CODE.getValue();
        int total = hostLen + pathLen;
        if (total > maxTotal || total < minTotal) {
            return StringUtils3.traceError("[UrlSetIdUtils]", buildMessage("wildcard mask total length is invalid, urlSetId is:", total));
        }
        KnbLog.info("URL_SET_ID", "[UrlSetIdUtils]",
                concat("urlSetId: ", this.urlSetId, ", maskCodeLen: ", Integer.valueOf(total), " = ", Integer.valueOf(hostLen), " + ", Integer.valueOf(pathLen)));
        // Example: host length 3 and path length 5 give width 3, height 5 and gap 8.
        DimensionHolder lengths = new DimensionHolder();
        lengths.width = hostLen;
        lengths.height = pathLen;
        lengths.gap = total;
        return Result5.success(lengths);
    }

    private MatchModeType parseMatchMode(String code) {
        Object[] args = {code};
        ChangeQuickRedirect redirect = UrlSetId.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14118644)) {
            return (MatchModeType) PatchProxy.accessDispatch(args, this, redirect, 14118644);
        }
        // Linear scan over the enum values comparing their codes; a null code matches none and
        // throws with null in the message.
        for (MatchModeType matchModeType : MatchModeType.values()) {
            if (matchModeType.getValue().equals(code)) {
                return matchModeType;
            }
        }
        throw new IllegalArgumentException("Invalid match mode code: " + code);
    }

    private int parseHex(String hex) {
        Object[] args = {hex};
        ChangeQuickRedirect redirect = UrlSetId.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7244581)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, 7244581);
        }
        try {
            return HexParser.parseHex(hex);
        } catch (NumberFormatException e) {
            KnbLog.e("URL_SET_ID", "[UrlSetIdUtils]",
                    "Failed to parse hex: " + hex + ", error: " + (e.getMessage() != null ? e.getMessage() : "Unknown error"));
            // Returning -1 instead of throwing lets the caller report the bad length as a failed
            // Result5.
            return -1;
        }
    }

    public static boolean isValid(String value) {
        Object[] args = {value};
        ChangeQuickRedirect redirect = UrlSetId.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 12972561)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, redirect, 12972561);
        }
        // matches() requires the whole string to fit the pattern, not just a part of it.
        if (!TextUtils.isEmpty(value) && Constants.URL_SET_ID_PATTERN.matcher(value).matches()) {
            return true;
        }
        return false;
    }

    public String getHostMatchLength() {
        return this.hostMatchLength;
    }

    /**
     * May hold a failed Result; check isSuccess before getValue.
     */
    public Result5<StringPair3> getMaskCodes() {
        return this.maskCodes;
    }

    /**
     * A failed result here also makes getMaskCodes fail, since the codes are derived from these
     * lengths.
     */
    public Result5<DimensionHolder> getMaskLengths() {
        return this.maskLengths;
    }

    public MatchModeType getMatchMode() {
        return this.matchMode;
    }

    public String getPathMask() {
        return this.pathMask;
    }

    public String getPort() {
        return this.port;
    }

    public String getProtocol() {
        return this.protocol;
    }

    public String getUrlSetId() {
        return this.urlSetId;
    }
}
