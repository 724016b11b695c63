package unnamed;

import com.dianping.archive.DPObject;

/**
 * Hears the outcome of a merchant chat request: the object or array the server answered, or an
 * error message.
 */
public interface ChatCallback {
    void result(DPObject object);

    void result(DPObject[] objects);

    void error(String errorMessage);
}
