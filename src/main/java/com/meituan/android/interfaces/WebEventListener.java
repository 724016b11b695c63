/*
 * Callbacks for page-driven UI changes: plain and HTML titles with subtitles, an icon list, and
 * opening or closing with a URL or parameter.
 */
package com.meituan.android.interfaces;

import java.util.List;

public interface WebEventListener {
    void onSetTitle(String title, String subtitle);

    void onSetIcon(List<IconInfo> icons);

    void onSetHtmlTitle(String title, String subtitle);

    void onOpen(String url, String param);

    void onClose(String param);
}
