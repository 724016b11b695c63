/*
 * Hosts the AI check screen. onCreate creates an AiCheckPresenter with this fragment as its
 * AiCheckView callback, and onCreateView inflates a layout holding a PxeAiCheckView. initView then
 * binds the presenter to the mark screen's pieces and to the top activity's window. A tap on the
 * loading view reports a statistics event and starts the check. The presenter reports back through
 * setAiCheckIsLoading, which toggles the loading state, and markFinish, which ends the flow.
 */
package com.meituan.android.uitool.biz.ai

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.meituan.android.paladin.Paladin
import com.meituan.android.uitool.UEToolController
import com.meituan.android.uitool.base.BaseFragment
import com.meituan.android.uitool.biz.ai.presenter.AiCheckPresenter
import com.meituan.android.uitool.biz.ai.view.AiCheckView
import com.meituan.android.uitool.biz.mark.PxeMarkActivity
import com.meituan.android.uitool.biz.mark.PxeMarkFragment
import com.meituan.android.uitool.plugin.PxeAiCheckView
import com.meituan.android.uitool.utils.ActivityHelper
import com.meituan.android.uitool.utils.StatisticsUtils
import com.meituan.android.uitool.utils.ToastUtils2
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.meituan.merchant.R

class PxeAiCheckFragment : BaseFragment(), AiCheckView {

    /**
     * Assigned in onCreateView, so it must not be read before the view exists.
     */
    private lateinit var mAiCheckView: PxeAiCheckView
    /**
     * Assigned in onCreate, which the fragment lifecycle runs before onCreateView, initView and
     * the click listener.
     */
    private lateinit var mPresenter: AiCheckPresenter

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            Paladin.trace("0894664015a91bf0348098f074299c5c")
        }

        @JvmStatic
        fun newInstance(): PxeAiCheckFragment = if (PatchProxy.isSupport(arrayOfNulls<Any>(0), null, changeQuickRedirect, true, "9a70025851148fe59f37565263285b57", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), null, changeQuickRedirect, true, "9a70025851148fe59f37565263285b57") as PxeAiCheckFragment
        } else create()

        fun create(): PxeAiCheckFragment = if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "0a854e5f0db8bfc65c90adbb6ce7fe20", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "0a854e5f0db8bfc65c90adbb6ce7fe20") as PxeAiCheckFragment
        } else {
            PxeAiCheckFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, "816c2188109d09561950b74e41e34df5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, "816c2188109d09561950b74e41e34df5")
            return
        }
        super.onCreate(savedInstanceState)
        initPresenter()
    }

    private fun initPresenter() {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "7a8de85fdcfb0f506472d005170d81c5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "7a8de85fdcfb0f506472d005170d81c5")
            return
        }
        mPresenter = AiCheckPresenter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (PatchProxy.isSupport(arrayOf<Any?>(inflater, container, savedInstanceState), this, changeQuickRedirect, false, "f8c98373eb2d2d0cd089d5fa5eba7458", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(inflater, container, savedInstanceState), this, changeQuickRedirect, false, "f8c98373eb2d2d0cd089d5fa5eba7458") as View?
        }
        // attachToRoot is false, so the container only supplies layout parameters and the fragment
        // framework adds the view itself.
        val rootView = inflater.inflate(Paladin.trace(R.layout.pxe_ai_check_layout), container, false)
        rootView?.let {
            mAiCheckView = it.findViewById(R.id.ai_check_view)
        }
        // initView comes before initListener, and both depend on mPresenter from onCreate;
        // initListener also needs mAiCheckView, which is assigned just above.
        initView(rootView)
        initListener()
        return rootView
    }

    private fun initListener() {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "64ab140bfc630171c99edb188bba6864", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "64ab140bfc630171c99edb188bba6864")
            return
        }
        // The click argument is ignored. Every tap reports the event, then starts a check on the
        // react view read at tap time.
        mAiCheckView.setClickLoadingViewListener { _ ->
            StatisticsUtils.report("b_meishi_iw11bj3y_mc")
            mPresenter.startAiCheck(mAiCheckView.getAiReactView())
        }
    }

    private fun initView(rootView: View?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(rootView), this, changeQuickRedirect, false, "8fe5e8ec6c86e076fdc7c6db519dc287", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(rootView), this, changeQuickRedirect, false, "8fe5e8ec6c86e076fdc7c6db519dc287")
            return
        }
        val activities = UEToolController.getActivities()
        // Each PxeMarkActivity in the list gets three bind calls: its fragment, its loadImageView
        // and its pxeMarkView. The cast throws ClassCastException if that fragment is not a
        // PxeMarkFragment.
        activities?.forEach {
            if (it is PxeMarkActivity) {
                mPresenter.bind(it.fragment as PxeMarkFragment)
                mPresenter.bind(it.fragment.loadImageView)
                mPresenter.bind(it.fragment.pxeMarkView)
            }
        }


        // The top window's decor view is bound last, and only if that activity exists and is not
        // finishing.
        val topActivity = ActivityHelper.getTopActivity()
        if (topActivity != null && !ActivityHelper.isFinishing(topActivity)) {
            mPresenter.bind(topActivity.window.decorView)
        }

    }

    /**
     * count is the number of issues found, and it is shown in the toast text.
     */
    override fun markFinish(count: Int) {
        if (PatchProxy.isSupport(arrayOf<Any?>(count), this, changeQuickRedirect, false, "94a2c78f171fd8207c9db91af3bf0c02", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(count), this, changeQuickRedirect, false, "94a2c78f171fd8207c9db91af3bf0c02")
            return
        }
        UEToolController.getInstance().onMarkFinish()
        // findLast takes the latest matching entry: for the list [A, Mark1, B, Mark2] the toast is
        // shown on Mark2.
        val markActivity = UEToolController.getActivities().findLast { it is PxeMarkActivity }
        markActivity?.let {
            ToastUtils2.show(it, "发现 $count 个问题，辛苦手动校准")
        }
        // The safe call means nothing is finished when the fragment is no longer attached.
        activity?.finish()
    }

    override fun setAiCheckIsLoading(isLoading: Boolean) {
        // The patch receives isLoading as a Byte (1 or 0), while the normal path passes the
        // Boolean straight to the view.
        if (PatchProxy.isSupport(arrayOf<Any?>((if (isLoading) 1 else 0).toByte()), this, changeQuickRedirect, false, "94cdb14c53bf91f06cd9cd0627083f94", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any?>((if (isLoading) 1 else 0).toByte()), this, changeQuickRedirect, false, "94cdb14c53bf91f06cd9cd0627083f94")
            return
        }
        mAiCheckView.setLoading(isLoading)
    }

}
