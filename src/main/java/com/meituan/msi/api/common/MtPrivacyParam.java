package com.meituan.msi.api.common;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The privacy part ({@code _mt}) of an API request: the scene token under which the privacy-guarded system
 * call (location, camera, ...) is made.
 */
@MsiSupport
public class MtPrivacyParam {
    public String sceneToken;
}
