package com.sankuai.meituan.abtestv2.mode;

/**
 * The experiment data the AB test server sent, as ABTestListener is handed it.
 */
public class ABTestServerData {
}
