/*
 * A TitansStyle that also supplies a background color as an int.
 */
package com.dianping.titans.ui;

public interface TitansBackgroundStyle extends TitansStyle {

    int getBackgroundColor();
}
