/*
 * Callback interface; implementers receive ABTestServerData through onServerData.
 */
package unnamed;

import com.sankuai.meituan.abtestv2.mode.ABTestServerData;

public interface ABTestListener {
    void onServerData(ABTestServerData serverData);
}
