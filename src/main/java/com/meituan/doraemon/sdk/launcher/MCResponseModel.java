package com.meituan.doraemon.sdk.launcher;

/**
 * The answer of the mini-program info service (LauncherService.getDoraemonInfo). The launcher
 * does not read its content yet; a successful call yields an empty model.
 */
public class MCResponseModel {
}
