package unnamed

import com.sankuai.merchant.platform.base.ibeacon.helper.horn.bean.IBeaconHornConfig

/**
 * @ClassName IBeaconHornCallback
 * @Description 线上配置变更监听回调
 */
interface IBeaconHornCallback {
    /**
     * 配置变更
     */
    fun onConfigUpdated(iBeaconHornConfig: IBeaconHornConfig?, reason: String?)
}
