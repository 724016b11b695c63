/*
 * Supplies a DynamicModel on request.
 */
package com.dianping.shield.dynamic.protocols;

import com.dianping.shield.dynamic.objects.DynamicModel;

public interface ModelProvider {
    DynamicModel getModel();
}
