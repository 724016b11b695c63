package com.meituan.msi.api.shortcut;

import com.meituan.msi.annotations.MsiSupport;

/**
 * Request of addPinShortcut.
 */
@MsiSupport
public class PinShortcutParams {
    /** Label of the shortcut. */
    public String name;
    /** Icon image url. */
    public String picUrl;
    /** What the shortcut opens: an app id or a page url, by action; also the shortcut's id. */
    public String protocol;
    /** Kind of target ({@link ActionEnum}). */
    public String action;
    /** Web container the url opens in, for web shortcuts ({@link HostActivityEnum}). */
    public String host;
    /** Activity class that opens the target instead of the default one. */
    public String customSchemeActivity;
}
