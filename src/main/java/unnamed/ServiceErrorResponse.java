/*
 * Holds a status code and error details for a failed service call. One constructor takes the code
 * string directly and attaches an empty Error. The other parses an XML error body with a pull
 * parser, copying Message, Code, Resource, RequestId and HostId into the Error, and the Code text
 * into errorCode. getErrorCode falls back to "unknown" when no code was set.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class ServiceErrorResponse {
    /**
     * Hot-patch hook: when PatchProxy reports a patch for a method's id, the patch runs and that
     * method's body is skipped, as in each method here that checks it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.a.c(-6270609694760665617L);
    }

    public int statusCode;
    public com.meituan.android.mss.model.Error error;
    public String errorCode;

    public ServiceErrorResponse(int statusCode, String errorCode) {
        Object[] args = {new Integer(statusCode), errorCode};
        if(PatchProxy.isSupport(args, this, changeQuickRedirect, 715359)){
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 715359);
            return;
        }
        this.statusCode = statusCode;
        this.error = new com.meituan.android.mss.model.Error();
        this.errorCode = errorCode;
    }

    /**
     * 解析错误信息
     *
     * @param content 错误响应体输入流
     */
    private void parseErrorBody(InputStream content) {
        Object[] args = {content};
        if(PatchProxy.isSupport(args, this, changeQuickRedirect, 2660343)){
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2660343);
            return ;
        }
        if (content != null) {
            try {
                // For the ByteArrayInputStream built by the byte-array constructor, available() is
                // the byte count. An empty array therefore skips parsing and leaves error null.
                if (content.available() > 0) {
                    XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory.newInstance();
                    XmlPullParser parser = xmlPullParserFactory.newPullParser();
                    parser.setInput(content, "utf-8");
                    int eventType = XmlPullParser.START_DOCUMENT;

                    // Read before the first next(), so it is 0. Every end tag has a depth of at
                    // least 1, so in effect the loop reads on until END_DOCUMENT.
                    int firstLevelNodeDepth = parser.getDepth();
                    error = new com.meituan.android.mss.model.Error();
                    while ((eventType = parser.next()) != XmlPullParser.END_DOCUMENT && (eventType != XmlPullParser.END_TAG || parser.getDepth() > firstLevelNodeDepth)) {
                        // Names are matched at any depth, and a later element with the same name
                        // overwrites the earlier value.
                        if (eventType != XmlPullParser.START_TAG) {
                            continue;
                        }

                        String elementName = parser.getName();
                        if ("Message".equals(elementName)) {
                            // nextText reads the element's text and moves onto its end tag, so the
                            // loop does not see that tag as a separate event.
                            error.message = parser.nextText();
                        } else if ("Code".equals(elementName)) {
                            error.code = parser.nextText();
                            // Example: a body containing <Code>X</Code> leaves errorCode as X,
                            // which getErrorCode then returns.
                            this.errorCode = error.code;
                        } else if ("Resource".equals(elementName)) {
                            error.resource = parser.nextText();
                        } else if ("RequestId".equals(elementName)) {
                            error.requestId = parser.nextText();
                        } else if ("HostId".equals(elementName)) {
                            error.hostId = parser.nextText();
                        }
                    }
                    MssLogger.logWarning("ServiceException", "error body:" + error);

                }
            } catch (Exception e) {
                MssLogger.logWarning("parseXML", e.toString());
                e.printStackTrace();
            } finally {
                // The stream is closed whether parsing succeeded, failed or was skipped.
                try {
                    content.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public ServiceErrorResponse(int statusCode, byte[] bytes) {
        Object[] args = {new Integer(statusCode), bytes};
        if(PatchProxy.isSupport(args, this, changeQuickRedirect, 2531661)){
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2531661);
            return ;
        }
        this.statusCode = statusCode;
        parseErrorBody(new ByteArrayInputStream(bytes));
        // Logs the raw body decoded with the platform default charset, after parsing has run.
        MssLogger.logWarning("ServiceException", "error info:" + new String(bytes));
    }

    public int getStatusCode() {
        return statusCode;
    }

    public com.meituan.android.mss.model.Error getError() {
        return error;
    }

    public String getErrorCode() {
        Object[] args = new Object[0];
        if(PatchProxy.isSupport(args, this, changeQuickRedirect, 5457879)){
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5457879);
        }
        // A null or empty code yields "unknown", for example when the body had no Code element.
        return TextUtils.isEmpty(errorCode) ? "unknown" : errorCode;
    }
}
