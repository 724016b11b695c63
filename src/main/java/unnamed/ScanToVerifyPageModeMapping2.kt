/*
 * Builds a table from ScanToVerifyPageMode ordinals to the case numbers 1 to 4, filled once when
 * the companion initializes. A switch can then branch on a small int instead of the enum. Because
 * the table is indexed by ordinal at runtime, reordering the enum constants still maps each one
 * correctly.
 */
package unnamed

import com.meituan.robust.ChangeQuickRedirect
import com.sankuai.merchant.voucher.ScanToVerifyPageMode

class ScanToVerifyPageModeMapping2 {

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null

        // Maps each page mode's ordinal to its switch case number
        @JvmField
        val `$SwitchMap$com$sankuai$merchant$voucher$ScanToVerifyPageMode` = IntArray(ScanToVerifyPageMode.values().size)

        init {
            // For example, if SCAN_PAGE has ordinal 0, slot 0 holds 1.
            `$SwitchMap$com$sankuai$merchant$voucher$ScanToVerifyPageMode`[ScanToVerifyPageMode.SCAN_PAGE.ordinal] = 1
            `$SwitchMap$com$sankuai$merchant$voucher$ScanToVerifyPageMode`[ScanToVerifyPageMode.TAKE_PHOTO_PAGE.ordinal] = 2
            `$SwitchMap$com$sankuai$merchant$voucher$ScanToVerifyPageMode`[ScanToVerifyPageMode.PREVIEW_CAMERA_IMAGE_PAGE.ordinal] = 3
            `$SwitchMap$com$sankuai$merchant$voucher$ScanToVerifyPageMode`[ScanToVerifyPageMode.PREVIEW_ALBUM_IMAGE_PAGE.ordinal] = 4
        }
    }
}
