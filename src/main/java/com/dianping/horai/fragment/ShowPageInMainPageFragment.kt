/*
 * Shows one switch that mirrors and edits the shop config value showAllTab, where 1 means on and
 * anything else shows as off. Once the view exists, initView loads the stored value into the
 * switch and attaches a SwitchClickListener that holds this fragment. Each click is first reported
 * to ClickAspect. Then, in offline mode, the switch is forced off and a tip is shown; otherwise
 * the switch state is written back to ShopConfigManager. Every method first asks PatchProxy
 * whether a patch handles the call, and if so dispatches it there and skips its own body.
 */
package com.dianping.horai.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dianping.horai.common.R
import com.dianping.horai.initapplication.HoraiInitApp
import com.dianping.horai.manager.config.ShopConfigManager
import com.dianping.horai.view.SwitchView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.merchant.aspectj.ClickAspect
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class ShowPageInMainPageFragment: HoraiBaseFragment() {

    companion object {
        /**
         * Passed to every PatchProxy check in this fragment; the nested listener has a separate
         * field of the same name.
         */
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    override fun initActionBar() {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, patchRedirect, false, "ffd0f1c6df8913851356c63f3a6c9893", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, patchRedirect, false, "ffd0f1c6df8913851356c63f3a6c9893")
            return
        }
        addActionBar("取号页面展示设置")
    }

    override fun onBaseCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (PatchProxy.isSupport(arrayOf(inflater, container, savedInstanceState), this, patchRedirect, false, "719d9b74e59baa1dd6d1759becb1c07b", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(arrayOf(inflater, container, savedInstanceState), this, patchRedirect, false, "719d9b74e59baa1dd6d1759becb1c07b")as View?
        }
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return LayoutInflater.from(context).inflate(R.layout.fragment_show_page_setting_switch,container,false)

    }

    override fun onBaseViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.isSupport(arrayOf(view, savedInstanceState), this, patchRedirect, false, "79a9c3df5b43ae39b7d0ede9956f0d22", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(view, savedInstanceState), this, patchRedirect, false, "79a9c3df5b43ae39b7d0ede9956f0d22")
            return
        }
        // initView finds the switch through requireView(), so it has to run here, after the view
        // has been created, and not from onBaseCreateView.
        initView()
    }

    /**
     * 获取是否展示当前页面
     * 0，不展示，1展示
     */
    private fun initView(){
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, patchRedirect, false, "3dc8ae78b22cf9ee5deefc43da991897", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, patchRedirect, false, "3dc8ae78b22cf9ee5deefc43da991897")
            return
        }
        val configManager = ShopConfigManager.getInstance()
        val switchStatus = configManager.showAllTab
        requireView().findViewById<SwitchView>(R.id.switchButton)
                .isOpened = switchStatus==1
        // The listener gets this fragment so it can reach the same switch and its host activity
        // when clicked.
        requireView().findViewById<SwitchView>(R.id.switchButton).setOnClickListener(SwitchClickListener(this))
    }

    /**
     * Despite its name, activity holds the fragment; activity.activity below is that fragment's
     * host.
     */
    class SwitchClickListener(val activity: ShowPageInMainPageFragment) : View.OnClickListener{
        companion object {

            @JvmField
            var patchRedirect: ChangeQuickRedirect? = null

            private var joinPointStaticPart: JoinPoint.StaticPart? = null
            /**
             * Builds the static join point once, when the companion is initialized, so makeJP in
             * onClick never receives a part that has not been built.
             */
            init {
                preClinit()
            }
            private fun preClinit() {
                val factory = Factory("ShowPageInMainPageFragment.kt", ShowPageInMainPageFragment.SwitchClickListener::class.java)
                joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.dianping.horai.fragment.ShowPageInMainPageFragment\$initView\$1", "android.view.View", "it", "", "void"), 34)

            }

        }
        override fun onClick(v: View?) {
            if (PatchProxy.isSupport(arrayOf(v), this, patchRedirect, false, "3c48390bec6ff33e91af7734b4ab9feb", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf(v), this, patchRedirect, false, "3c48390bec6ff33e91af7734b4ab9feb")
                return
            }
            // Tracking happens before any other logic, so offline clicks are reported too.
            val point = Factory.makeJP(joinPointStaticPart, this, this, v)
            val clickAspect = ClickAspect.aspectOf()
            clickAspect.trackClick(point, v)

            val service = HoraiInitApp.getInstance()
            if (service.isOfflineMode()) {
                // In offline mode the switch is reset to closed and the stored value is left
                // unchanged.
                activity.requireView().findViewById<SwitchView>(R.id.switchButton).isOpened = false
                HoraiInitApp.getInstance().showOfflineModeTip(activity.activity)
                return
            }
            val configManager = ShopConfigManager.getInstance()
            // Saves whatever state the switch reports at this moment: opened stores 1 and closed
            // stores 0.
            configManager.showAllTab = if (activity.requireView().findViewById<SwitchView>(R.id.switchButton).isOpened) 1 else 0
        }
    }

}
