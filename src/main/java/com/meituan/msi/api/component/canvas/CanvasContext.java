package com.meituan.msi.api.component.canvas;

/**
 * The drawing state of one canvas component that its operations draw with.
 */
public class CanvasContext {
}
