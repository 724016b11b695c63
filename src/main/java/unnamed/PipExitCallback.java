/*
 * Takes a PipExitReason and returns a boolean; implementations decide what the result means.
 */
package unnamed;

import com.meituan.msi.pip.PipExitReason;

public interface PipExitCallback {
    boolean handleExit(PipExitReason pipExitReason);
}
