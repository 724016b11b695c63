package com.meituan.msc.modules.page.render;

/**
 * The renderer of one page (web view, React Native views or native). The renderers' engine is not part of this
 * build; this is the type the runtime delegate hands out and the renderers extend.
 */
public abstract class BaseRenderer {
}
