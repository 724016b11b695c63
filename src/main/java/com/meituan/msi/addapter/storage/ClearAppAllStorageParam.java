package com.meituan.msi.addapter.storage;

import com.meituan.msi.annotations.MsiSupport;

/**
 * Request of clearAppAllStorage (it takes no fields).
 */
@MsiSupport
public class ClearAppAllStorageParam {
}
