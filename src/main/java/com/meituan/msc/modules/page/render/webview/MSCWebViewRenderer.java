package com.meituan.msc.modules.page.render.webview;

import com.meituan.msc.modules.page.render.BaseRenderer;
import com.meituan.msc.modules.page.render.RendererType;

import org.json.JSONObject;

/**
 * Plain stand-in for the renderer of a page shown in a web view: the web page engine is a host not in this
 * build. It is a renderer of type {@link RendererType#WEBVIEW} that keeps the page's path and the
 * screen-adaptation info last handed to the page.
 */
public class MSCWebViewRenderer extends BaseRenderer {
    private volatile JSONObject screenAdaptationInfo;

    public MSCWebViewRenderer() {
        renderState.renderType = RendererType.WEBVIEW;
    }

    /** The path of the page the renderer shows, or null before it loaded one. */
    public String getPagePath() {
        return renderState.name;
    }

    /** The screen's scale changed: the page gets the new scale info (dipScaleFactor). */
    public void notifyScreenAdaptationChange(JSONObject scaleInfo) {
        this.screenAdaptationInfo = scaleInfo;
    }

    /** The scale info last handed to the page, or null. */
    public JSONObject getScreenAdaptationInfo() {
        return screenAdaptationInfo;
    }
}
