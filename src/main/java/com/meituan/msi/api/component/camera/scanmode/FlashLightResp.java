/*
 * Response for the flashlight toggle, holding whether the torch ended up on.
 */
package com.meituan.msi.api.component.camera.scanmode;

import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class FlashLightResp {
    public boolean isTorchOpen;
}
