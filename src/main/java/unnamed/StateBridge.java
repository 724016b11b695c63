/*
 * Pairs reading state as a ReadableMap with updating it from a WritableMap.
 */
package unnamed;

import com.meituan.msc.jse.bridge.ReadableMap;
import com.meituan.msc.jse.bridge.WritableMap;

public interface StateBridge {

    ReadableMap getState();

    void updateState(WritableMap state);
}
