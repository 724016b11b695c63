package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * An MSI API's reply: the data handed to the front end, and the ui data that goes beside it (such
 * as the taskId of the task the reply belongs to).
 */
public class MsiResponse2<T> {
    public T data;
    public Map<String, String> uiData;

    public MsiResponse2() {
    }

    public MsiResponse2(T data, Map<String, String> uiData) {
        this.data = data;
        this.uiData = uiData;
    }

    public void addUiData(String key, String value) {
        if (uiData == null) {
            uiData = new HashMap<>();
        }
        uiData.put(key, value);
    }
}
