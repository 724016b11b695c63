package com.meituan.msc.uimanager;

/**
 * The shadow tree side of a page's renderer (layout of the nodes the render commands create, and the view
 * operations that follow from it). The renderer's engine is not part of this build; this stand-in is the type
 * the page context holds and the renderer classes extend.
 */
public class UIImplementation {
}
