package unnamed;

/**
 * One debug log record of a Picasso module page (a render, a log call, a whiteboard or network
 * exchange), sent as JSON through JsonSocketLogger. Fields not set stay out of the JSON.
 */
public class PicassoLogEvent extends LogMessage {
    public String type;
    public String eventType;
    public String pageId;
    public String hostName;
    public String contextId;
    public String controllerId;
    public int status;
    public int statusCode;
    public int code;
    public String body;
    public String detail;
    public String request;
    public String response;
    public String requestJson;
    public String dataJson;
}
