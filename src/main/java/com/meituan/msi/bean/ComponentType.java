package com.meituan.msi.bean;

/**
 * How an MSI component is shown: as a native view over the page, or inside the web view.
 */
public enum ComponentType {
    NATIVE,
    WEB_VIEW
}
