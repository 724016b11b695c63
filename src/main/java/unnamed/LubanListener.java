/*
 * Gives ILubanChangeListener a local name and adds no methods of its own.
 */
package unnamed;

import dianping.com.nvlinker.stub.ILubanChangeListener;

public interface LubanListener extends ILubanChangeListener {
}
