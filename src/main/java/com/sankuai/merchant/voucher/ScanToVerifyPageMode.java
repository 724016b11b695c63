package com.sankuai.merchant.voucher;

/**
 * The states of the scan-to-verify screen that its panels and fragments follow: the page kinds
 * (scan, take photo, preview of a camera or album image, recognize result, failures), the scan
 * targets and the page's own lifecycle.
 */
public enum ScanToVerifyPageMode {
    SCAN_PAGE,
    TAKE_PHOTO_PAGE,
    PREVIEW_CAMERA_IMAGE_PAGE,
    PREVIEW_ALBUM_IMAGE_PAGE,
    VIEW_RECOGNIZE_RESULT_PAGE,
    AI_RECOGNIZE_FAILED_PAGE,
    SCAN_FAILED_PAGE,
    SCAN_VOUCHER,
    SCAN_QRCODE_IDLE,
    SCAN_WRITTEN_CODE_IDLE,
    DOWNGRADE_MODE_CAMERA,
    DOWNGRADE_MODE_GALLERY,
    PAGE_RESUMED,
    PAGE_DECODING,
    PAGE_PAUSED,
    PAGE_STOPPED
}
