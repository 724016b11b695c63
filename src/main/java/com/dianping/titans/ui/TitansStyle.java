package com.dianping.titans.ui;

/**
 * A style that a Titans web page's UI takes (its kinds, such as {@link TitansBackgroundStyle}, say what).
 */
public interface TitansStyle {
}
