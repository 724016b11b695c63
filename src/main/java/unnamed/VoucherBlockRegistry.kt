/*
 * Registers six blocks with the ViewBlockHost when setupBlocks runs, creating a new instance of
 * each and adding them one by one in the order written.
 */
package unnamed

import com.sankuai.merchant.voucher.block.ScanToVerifyBottomPanelBlock
import com.sankuai.merchant.voucher.block.ScanToVerifyTopPanelBlock

class VoucherBlockRegistry : ViewBlockHost() {

    public override fun setupBlocks(): Unit {
        addBlock(VoucherScanBlock())
        addBlock(VoucherInfoBlock())
        addBlock(ScanToVerifyFragment())
        addBlock(ScanToVerifyTopPanelBlock())
        addBlock(ScanToVerifyBottomPanelBlock())
        addBlock(VoucherScanVerifyFragment())
    }

    companion object {

        init {
            com.meituan.android.paladin.a.c(5417042967484335192L)
        }
    }

}
