/*
 * Button callbacks from the scanner overlay; onLightClick returns the new flashlight state.
 */
package com.google.zxing.client.android.camerascanner;

public interface ICameraScannerAction {
    void onPhotoClick();

    void onBackClick();

    boolean onLightClick();
}
