package com.meituan.msc.uimanager;

/**
 * The UI manager of a page's renderer, through which render commands reach the shadow tree and the views. The
 * renderer's engine is not part of this build; this stand-in is the type the page context holds.
 */
public class UIManagerModule {
}
