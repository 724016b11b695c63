/*
 * Concrete module with no members of its own; it keeps only the inherited base behavior.
 */
package com.sankuai.merchant.applet.sdk.module;

public class AppletEmptyModule extends AppletBaseModule {
}
