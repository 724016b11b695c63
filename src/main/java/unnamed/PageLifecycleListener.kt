package unnamed

import com.dianping.shield.lifecycle.PageAppearType
import com.dianping.shield.lifecycle.PageDisappearType

/**
 * 页面生命周期监听
 */
interface PageLifecycleListener {
    /**
     * 页面出现
     *
     * 有关切换方法，请见[com.dianping.shield.lifecycle.PageAppearType]
     */
    fun onPageAppear(appearType: PageAppearType)

    /**
     * 页面消失
     *
     * 有关消失方法，请见[com.dianping.shield.lifecycle.PageDisappearType]
     */
    fun onPageDisappear(disappearType: PageDisappearType)
}
