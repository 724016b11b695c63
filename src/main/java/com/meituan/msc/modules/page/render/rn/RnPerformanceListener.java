/*
 * Merges FpsListener and LagStateListener so that one object receives both frame-rate and
 * lag-state updates.
 */
package com.meituan.msc.modules.page.render.rn;

import com.meituan.msc.modules.page.render.rn.fps.FpsListener;
import com.meituan.msc.modules.page.render.rn.lag.LagStateListener;

public interface RnPerformanceListener extends FpsListener, LagStateListener {
}
