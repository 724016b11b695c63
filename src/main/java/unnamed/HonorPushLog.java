/*
 * Tags a message with the simple name of the first class on the call stack other than HonorPushLog
 * and passes it to printLong.
 */
package unnamed;

public class HonorPushLog {
    public static void logWithCaller(String message) {
        StackTraceElement[] elements = new Throwable().fillInStackTrace().getStackTrace();
        int i = 1;
        String callingClassName;
        while (true) {
            if (i >= elements.length) {
                // With fewer than two frames the tag becomes just "HonorPush_".
                callingClassName = "";
                break;
            }
            // Frame 0 is logWithCaller itself, and later frames from this class are skipped too.
            // Only the text after the last '.' (code 46) is kept, so a.b.Foo$1 becomes Foo$1.
            if (!elements[i].getClassName().equals(HonorPushLog.class.getName())) {
                String className = elements[i].getClassName();
                callingClassName = className.substring(className.lastIndexOf(46) + 1);
                break;
            }
            i++;
        }
        String tag = "HonorPush_" + callingClassName;
        printLong(tag, message, null);
    }

    // Walks long messages in 4000-character chunks; the chunks are not output.
    public static void printLong(String tag, String msg, Throwable e) {
        if (msg.length() > 4000) {
            int end;
            for (int start = 0; start < msg.length(); start = end) {
                int length = msg.length();
                // A 9000-character message gives the chunks 0–4000, 4000–8000 and 8000–9000.
                // Messages of 4000 characters or fewer skip the loop.
                end = start + 4000;
                if (length > end) {
                    msg.substring(start, end);
                } else {
                    msg.substring(start);
                }
            }
        }
    }
}
