/*
 * Declares an empty marker interface; implementing it adds no methods or behavior.
 */
package com.sankuai.xm.base.util.keep;

public interface KeepClassName {
}
