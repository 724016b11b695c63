/*
 * Accepts a DynamicModel to apply.
 */
package com.dianping.shield.dynamic.protocols;

import com.dianping.shield.dynamic.objects.DynamicModel;

public interface ModelReceiver {
    void applyModel(DynamicModel model);
}
