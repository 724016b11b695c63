/*
 * Reports horizontal and vertical scroll offsets as ints.
 */
package com.dianping.xpbinderagent;

public interface XPBinderScrollable {
    int getXPBinderScrollX();

    int getXPBinderScrollY();
}
