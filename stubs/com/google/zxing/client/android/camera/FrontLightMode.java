// Stand-in for a class of the ZXing Android client (barcode scanner app), which is not served as a library;
// the scan screens' torch setting.
package com.google.zxing.client.android.camera;

public enum FrontLightMode {
    /** Always on. */
    ON,
    /** On only when it is dark. */
    AUTO,
    /** Always off. */
    OFF
}
