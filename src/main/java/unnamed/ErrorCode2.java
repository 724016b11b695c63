package unnamed;

import com.dianping.model.SimpleMsg;

/**
 * Turns a failure of a Picasso request (a message or the exception caught while decoding) into
 * the SimpleMsg that request callbacks report.
 */
public class ErrorCode2 {

    public static SimpleMsg toSimpleMsg(int statusCode, Object error) {
        String content;
        if (error instanceof Throwable) {
            Throwable t = (Throwable) error;
            content = t.getMessage() != null ? t.getMessage() : t.toString();
        } else {
            content = error == null ? null : String.valueOf(error);
        }
        SimpleMsg msg = new SimpleMsg(null, content, 0, 0);
        msg.statusCode = statusCode;
        msg.errorMsg = content;
        return msg;
    }
}
