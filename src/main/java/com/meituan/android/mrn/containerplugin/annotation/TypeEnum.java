package com.meituan.android.mrn.containerplugin.annotation;

/**
 * Whether a {@link PluginParam} field is an input or an output of the plug-in's method.
 */
public enum TypeEnum {
    input,
    output
}
