package unnamed

import com.sankuai.merchant.voucher.ScanToVerifyPageMode

public class ScanPageModeOrdinals {

    companion object {
        // Index of each page mode by its ordinal, used to switch on the mode
        @JvmField
        val pageModeIndex: IntArray = IntArray(ScanToVerifyPageMode.values().size).also {
            it[ScanToVerifyPageMode.SCAN_PAGE.ordinal] = 1
            it[ScanToVerifyPageMode.TAKE_PHOTO_PAGE.ordinal] = 2
            it[ScanToVerifyPageMode.PREVIEW_CAMERA_IMAGE_PAGE.ordinal] = 3
            it[ScanToVerifyPageMode.PREVIEW_ALBUM_IMAGE_PAGE.ordinal] = 4
        }
    }
}
