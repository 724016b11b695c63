package com.meituan.elsa.bean.clipper;

/**
 * Where the clips being edited come from.
 */
public enum VideoFrom {
    ALBUM
}
