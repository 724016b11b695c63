package com.meituan.mmp.lib.api.input.textarea;

/**
 * Marker interface without members.
 */
public interface TextAreaHandler {
}
