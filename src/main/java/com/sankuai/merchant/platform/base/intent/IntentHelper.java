package com.sankuai.merchant.platform.base.intent;

/**
 * {@link com.sankuai.merchant.coremodule.tools.intent.IntentHelper} under the package the
 * platform screens import.
 */
public class IntentHelper extends com.sankuai.merchant.coremodule.tools.intent.IntentHelper {
}
