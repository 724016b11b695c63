package com.meituan.msi.extend;

/**
 * Base of the implementations a host app registers for extendable MSI APIs (see com.meituan.msi.b).
 */
public abstract class b {
}
