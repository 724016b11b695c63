package com.meituan.msi;

import unnamed.AppContext;

/**
 * The name under which part of MSI reads its environment; the same as {@link AppContext}.
 */
public class MsiEnvironment extends AppContext {
}
