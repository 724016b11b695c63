package unnamed;

import com.meituan.android.edfu.cardscanner.recognize.RecognizeCallback;

/**
 * Makes the task that recognises a card picture: the picture is sent to the recognition server
 * for every type.
 */
public class RecognizeTaskFactory {
    public static DrawTask createTask(int type, RecognizeCallback callback) {
        return new RemoteRecognizeTask(type, callback);
    }
}
