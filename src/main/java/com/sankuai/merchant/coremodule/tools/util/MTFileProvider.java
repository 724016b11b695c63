/*
 * Subclasses FileProvider without changes and inherits all of its file-sharing behavior.
 */
package com.sankuai.merchant.coremodule.tools.util;

import android.support.v4.content.FileProvider;

public class MTFileProvider extends FileProvider {
}
