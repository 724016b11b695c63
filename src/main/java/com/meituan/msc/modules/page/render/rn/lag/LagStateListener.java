/*
 * Notified of a boolean lag state, together with a string and a list of strings.
 */
package com.meituan.msc.modules.page.render.rn.lag;

import java.util.ArrayList;

public interface LagStateListener {
    void onLagState(boolean z, String str, ArrayList<String> arrayList);
}
