package unnamed;

/**
 * One network request as the SSO monitor reports it: the url, the HTTP status, where it came from,
 * the body sizes and how long the answer took.
 */
public class Event2 {
    public String url;
    /** Length of the url's scheme prefix already stripped; -1 when the reporter is to strip it. */
    public int schemeLength = -1;
    public int statusCode;
    public int source;
    public int requestBodyLength;
    public int responseBodyLength;
    public long durationMs;
    /** Free text appended to the report, or null. */
    public String extra;
}
