/*
 * Launch items expose a multi-process flag and a list of dependency names.
 */
package com.sankuai.merchant.launcher.check;

import java.util.List;

public interface MultiProcessItem {

    boolean isMultiProcess();

    List<String> getDependencies();
}
