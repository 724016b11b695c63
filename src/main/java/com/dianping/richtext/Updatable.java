/*
 * Single-method contract for objects that can be told to update.
 */
package com.dianping.richtext;

public interface Updatable {
	void update();
}
