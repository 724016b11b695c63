/*
 * Empty marker interface for text style tag objects.
 */
package com.meituan.msc.views.text;

public interface TextStyleTag {
}
