/*
 * Shows the shop's list of ticket remarks in a vertical RecyclerView and lets the user add, edit
 * or delete entries. Once the view exists, a RemarkListAdapter is built over ShopConfigManager's
 * remarkList, and its item clicks go to a private RemarkActionListener that keeps a reference back
 * to this fragment. Deleting sends a copy of the list without the chosen remark to the server
 * through saveRemarks. Only after a success reply does it rewrite the shared list in place and
 * refresh the adapter. Adding and editing open AddRemarkDialog and re-read the shared list when it
 * reports back, and every method first offers its call to PatchProxy.
 */
package com.dianping.horai.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dianping.dataservice.mapi.BasicMApiRequest
import com.dianping.dataservice.mapi.MApiRequest
import com.dianping.dataservice.mapi.ModelRequestHandler
import com.dianping.horai.adapter.RemarkListAdapter
import com.dianping.horai.common.R
import com.dianping.horai.initapplication.HoraiInitApp
import com.dianping.horai.manager.config.ShopConfigManager
import com.dianping.horai.mapimodel.OQWResponse
import com.dianping.horai.utils.DeviceUtils
import com.dianping.horai.utils.RequestExecutor
import com.dianping.horai.view.AddRemarkDialog
import com.dianping.horai.view.ConfirmDialog
import com.dianping.horai.view.ToastUtils2
import com.dianping.model.SimpleMsg
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.jetbrains.annotations.NotNull
import org.jetbrains.annotations.Nullable

class RemarkListFragment : HoraiBaseFragment() {

    /**
     * The fragment's own methods pass changeQuickRedirect to PatchProxy, while the request
     * callbacks created in saveRemarks pass listenerChangeQuickRedirect instead; both start out
     * null.
     */
    companion object {
        @JvmField
        @Nullable
        var changeQuickRedirect: ChangeQuickRedirect? = null
        @JvmStatic
        @Nullable
        private var listenerChangeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Assigned only in initRemarkList; because it is lateinit, reading it through getAdapter
     * before that runs throws UninitializedPropertyAccessException.
     */
    private lateinit var remarkAdapter: RemarkListAdapter

    override fun onBaseCreateView(@NotNull inflater: LayoutInflater, @Nullable container: ViewGroup?,
        @Nullable savedInstanceState: Bundle?): View {
        // When PatchProxy.isSupport reports true, the View comes from accessDispatch and the
        // layout is never inflated; every method in this file opens with this same guard and skips
        // its own body when the call is taken.
        if (PatchProxy.isSupport(
                arrayOf(inflater, container, savedInstanceState),
                this,
                changeQuickRedirect,
                false,
                "4b060b923ac5667b2642c86925783ec5",
                4611686018427387904L
            )
        ) {
            return PatchProxy.accessDispatch(
                arrayOf(inflater, container, savedInstanceState),
                this,
                changeQuickRedirect,
                false,
                "4b060b923ac5667b2642c86925783ec5"
            ) as View
        }
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself; attaching here as well would fail.
        return inflater.inflate(R.layout.fragment_remark_list_layout, container, false)
    }

    override fun onBaseViewCreated(@Nullable view: View?, @Nullable savedInstanceState: Bundle?) {
        if (PatchProxy.isSupport(
                arrayOf(view, savedInstanceState),
                this,
                changeQuickRedirect,
                false,
                "994a71cb4db335879ef3e65df70919bb",
                4611686018427387904L
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf(view, savedInstanceState),
                this,
                changeQuickRedirect,
                false,
                "994a71cb4db335879ef3e65df70919bb"
            )
            return
        }
        super.onBaseViewCreated(view, savedInstanceState)
        // initRemarkList dereferences view with !!, so it must run only after the fragment's view
        // exists; calling it any earlier throws NullPointerException.
        initRemarkList()
    }

    override fun initActionBar() {
        if (PatchProxy.isSupport(
                arrayOf(), this, changeQuickRedirect, false, "8eadaa5715e299f0dfa66c1ca1332675",
                4611686018427387904L
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf(), this, changeQuickRedirect, false, "8eadaa5715e299f0dfa66c1ca1332675"
            )
            return
        }
        // The title text reads roughly as queue-ticket remarks.
        addActionBar("取号备注")
    }

    /**
     * Builds a new adapter each time it runs, replacing any earlier one along with its click
     * listener.
     */
    fun initRemarkList() {
        if (PatchProxy.isSupport(
                arrayOf(), this, changeQuickRedirect, false, "420baef08384bad85802fb9d60ce5732",
                4611686018427387904L
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf(), this, changeQuickRedirect, false, "420baef08384bad85802fb9d60ce5732"
            )
            return
        }

        // Throws NullPointerException if the view has not been created yet or has already been
        // destroyed.
        val remarkListView = view!!.findViewById<RecyclerView>(R.id.remarkListView)
        remarkListView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

        // 获取备注列表数据
        val remarkList = ShopConfigManager.getInstance().remarkList
        // The adapter receives whatever remarkList returns, and no copy is made here. The delete
        // path below changes that list in place, then hands it to setData.
        remarkAdapter = RemarkListAdapter(remarkList)
        // The listener gets this fragment so it can reach its activity, childFragmentManager,
        // getAdapter and saveRemarks.
        remarkAdapter.setOnItemClickListener(RemarkActionListener(this))
        remarkListView.adapter = remarkAdapter
    }

    /**
     * Exists for RemarkActionListener; it is usable only after initRemarkList has assigned the
     * lateinit field.
     */
    fun getAdapter(): RemarkListAdapter {
        if (PatchProxy.isSupport(
                arrayOf(), this, changeQuickRedirect, false, "19ef8cddd6120d6b2d9b7dccab398ffc",
                4611686018427387904L
            )
        ) {
            return PatchProxy.accessDispatch(
                arrayOf(), this, changeQuickRedirect, false, "19ef8cddd6120d6b2d9b7dccab398ffc"
            ) as RemarkListAdapter
        }
        return remarkAdapter
    }

    /**
     * Posts the whole remark list and reports the outcome through handler. It reports true only
     * when a reply arrives with statusCode 2000, and false on a request failure or any other
     * reply. If the fragment has lost its activity or is no longer added when the reply comes,
     * handler is never called, so callers must not count on it firing.
     */
    fun saveRemarks(@NotNull data: List<String>, @NotNull handler: (Boolean) -> Unit) {
        if (PatchProxy.isSupport(
                arrayOf(data, handler),
                this,
                changeQuickRedirect,
                false,
                "d357dda5b28d3e4ff23c9c8a802778ab",
                4611686018427387904L
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf(data, handler),
                this,
                changeQuickRedirect,
                false,
                "d357dda5b28d3e4ff23c9c8a802778ab"
            )
            return
        }

        // data goes out as a single JSON array string: a list of A and B is sent as ["A","B"] in
        // the orderremarks field. The full list is sent, not just the changed entry, and
        // operatetype is passed exactly as written.
        val mapiRequest = BasicMApiRequest.mapiPost(
            "http://mapi.service.example/mapi/queue/updateshopconfig.oqw",
            OQWResponse.DECODER,
            "operatetype",
            "1090",
            "orderremarks",
            DeviceUtils.getGson().toJson(data)
        )
        RequestExecutor.getService().exec(mapiRequest, object : ModelRequestHandler<OQWResponse>() {

            // Reached when the request itself fails; it shows the failure toast and reports false,
            // but only while the fragment is attached.
            override fun onRequestFailed(@Nullable mApiRequest: MApiRequest<OQWResponse>?, @Nullable simpleMsg: SimpleMsg?) {
                if (PatchProxy.isSupport(
                        arrayOf(mApiRequest, simpleMsg),
                        this,
                        listenerChangeQuickRedirect,
                        false,
                        "8d29e1c1bf0279f942e5d6f05ca2f612",
                        4611686018427387904L
                    )
                ) {
                    PatchProxy.accessDispatch(
                        arrayOf(mApiRequest, simpleMsg),
                        this,
                        listenerChangeQuickRedirect,
                        false,
                        "8d29e1c1bf0279f942e5d6f05ca2f612"
                    )
                    return
                }

                // The reply can arrive after the fragment is detached, when activity!! would
                // throw, so both callbacks check activity and isAdded first.
                if (this@RemarkListFragment.activity != null && this@RemarkListFragment.isAdded) {
                    ToastUtils2.show(this@RemarkListFragment.activity!!, "删除失败，请重试")
                    handler(false)
                }
            }

            override fun onRequestFinish(@Nullable mApiRequest: MApiRequest<OQWResponse>?, @Nullable response: OQWResponse?) {
                if (PatchProxy.isSupport(
                        arrayOf(mApiRequest, response),
                        this,
                        listenerChangeQuickRedirect,
                        false,
                        "d4437252c80c9c2a03c893486148c22d",
                        4611686018427387904L
                    )
                ) {
                    PatchProxy.accessDispatch(
                        arrayOf(mApiRequest, response),
                        this,
                        listenerChangeQuickRedirect,
                        false,
                        "d4437252c80c9c2a03c893486148c22d"
                    )
                    return
                }

                if (this@RemarkListFragment.activity != null && this@RemarkListFragment.isAdded) {
                    // A null response makes response?.statusCode null, which is not 2000, so it
                    // takes the failure branch. For example, 2000 leads to the success toast and
                    // handler(true), while 500 or null leads to handler(false).
                    if (response?.statusCode != 2000) {
                        ToastUtils2.show(this@RemarkListFragment.activity!!, "删除失败，请重试")
                        handler(false)
                    } else {
                        ToastUtils2.show(this@RemarkListFragment.activity!!, "删除成功")
                        handler(true)
                    }
                }
            }
        })
        // The request is handed to the base fragment's addAutoAbortRequest after exec has started
        // it.
        addAutoAbortRequest(mapiRequest)
    }

    override fun onStop() {
        if (PatchProxy.isSupport(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                "20e96df3d309a5a20d0250e603fd3ff4",
                4611686018427387904L
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                "20e96df3d309a5a20d0250e603fd3ff4"
            )
            return
        }

        super.onStop()
        // Runs on every stop, after super.onStop(), whether or not any remark changed while this
        // screen was shown.
        ShopConfigManager.getInstance().resaveShopConfig()
    }

    /**
     * Handles the adapter's delete, edit and add clicks. Its own companion changeQuickRedirect,
     * separate from the fragment's, guards these methods and every lambda they create.
     */
    private class RemarkActionListener(private val fragment: RemarkListFragment) : RemarkListAdapter.OnItemClickListener {
        companion object {
            @JvmField
            @Nullable
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun onDeleteClick(@NotNull remark: String) {
            if (PatchProxy.isSupport(
                    arrayOf(remark),
                    this,
                    changeQuickRedirect,
                    false,
                    "55bc105572ba8de9f64f1cb979f29338",
                    4611686018427387904L
                )
            ) {
                PatchProxy.accessDispatch(
                    arrayOf(remark),
                    this,
                    changeQuickRedirect,
                    false,
                    "55bc105572ba8de9f64f1cb979f29338"
                )
                return
            }

            // 弹出确认删除的弹窗
            val dialog = ConfirmDialog("", "确认删除该备注吗?", fragment.activity!!)
            // Cancel only closes the dialog; neither the shared list nor the server is touched.
            dialog.setNegativeButton("取消") {
                if (PatchProxy.isSupport(
                        arrayOf(it),
                        this,
                        changeQuickRedirect,
                        false,
                        "95980aff1d3cadaa36e55c2631696c54",
                        4611686018427387904L
                    )
                ) {
                    PatchProxy.accessDispatch(
                        arrayOf(it),
                        this,
                        changeQuickRedirect,
                        false,
                        "95980aff1d3cadaa36e55c2631696c54"
                    )
                    return@setNegativeButton
                }

                dialog.dismiss()
            }
            // Confirming does not change the shared list directly; the list changes only after the
            // server accepts the new one.
            dialog.setPositiveButton("确定") {
                if (PatchProxy.isSupport(
                        arrayOf(it),
                        this,
                        changeQuickRedirect,
                        false,
                        "b82727549756cb0368f9afeecd918582",
                        4611686018427387904L
                    )
                ) {
                    PatchProxy.accessDispatch(
                        arrayOf(it),
                        this,
                        changeQuickRedirect,
                        false,
                        "b82727549756cb0368f9afeecd918582"
                    )
                    return@setPositiveButton
                }

                // 将列表中的该项目删除
                val newList = mutableListOf<String>().apply {
                    // Works on a fresh list, so ShopConfigManager's list stays as it was while the
                    // request is in flight.
                    addAll(ShopConfigManager.getInstance().remarkList)
                    // remove drops only the first equal entry, so deleting A from [A, B, A] sends
                    // [B, A]. If the remark is no longer present, the list is sent unchanged.
                    remove(remark)
                }
                // 保存数据到服务器
                fragment.saveRemarks(newList) {
                    if (PatchProxy.isSupport(
                            arrayOf(it),
                            this,
                            changeQuickRedirect,
                            false,
                            "645ed1b382b3b2fa451203bb78e545a0",
                            4611686018427387904L
                        )
                    ) {
                        PatchProxy.accessDispatch(
                            arrayOf(it),
                            this,
                            changeQuickRedirect,
                            false,
                            "645ed1b382b3b2fa451203bb78e545a0"
                        )
                        return@saveRemarks
                    }

                    // On failure the dialog stays open and the shared list still holds the remark,
                    // so the user can confirm again or cancel.
                    if (it) {
                        // 刷新列表
                        ShopConfigManager.getInstance().remarkList.clear()
                        // Clearing and refilling updates the list object held by ShopConfigManager
                        // in place instead of replacing it, so other holders of that list object
                        // see the new contents.
                        ShopConfigManager.getInstance().remarkList.addAll(newList)
                        // The adapter is fed the shared list again, so it shows exactly what was
                        // just written and accepted.
                        fragment.getAdapter().setData(ShopConfigManager.getInstance().remarkList)
                        dialog.dismiss()
                    }
                }
            }

            // Shown only after both buttons are wired, so no click can arrive without a handler.
            dialog.show()
        }

        /**
         * In offline mode only a tip is shown. Otherwise the remark's current text is passed to
         * AddRemarkDialog as the remark_content argument.
         */
        override fun onEditClick(@NotNull remark: String) {
            if (PatchProxy.isSupport(
                    arrayOf(remark),
                    this,
                    changeQuickRedirect,
                    false,
                    "8b8c332ce508f106b4c005a5f96f3c1d",
                    4611686018427387904L
                )
            ) {
                PatchProxy.accessDispatch(
                    arrayOf(remark),
                    this,
                    changeQuickRedirect,
                    false,
                    "8b8c332ce508f106b4c005a5f96f3c1d"
                )
                return
            }


            if (HoraiInitApp.getInstance().isOfflineMode()) {
                HoraiInitApp.getInstance().showOfflineModeTip(fragment.activity)
            } else {
                val dialog = AddRemarkDialog()
                val args = Bundle()
                // Arguments are attached before show, so they are in place when the dialog is
                // created.
                args.putString("remark_content", remark)
                dialog.arguments = args
                dialog.show(fragment.childFragmentManager, "addRemarkDialog")
                // Set after show. The listener receives no data and rebuilds the adapter from
                // ShopConfigManager's remarkList, so the rows shown are whatever that list holds
                // when it fires.
                dialog.setListener {
                    if (PatchProxy.isSupport(
                            arrayOf(),
                            this,
                            changeQuickRedirect,
                            false,
                            "e770568df5923cde3c5f9aeb2b6489c4",
                            4611686018427387904L
                        )
                    ) {
                        PatchProxy.accessDispatch(
                            arrayOf(),
                            this,
                            changeQuickRedirect,
                            false,
                            "e770568df5923cde3c5f9aeb2b6489c4"
                        )
                        return@setListener
                    }

                    // 更新列表
                    fragment.getAdapter().setData(ShopConfigManager.getInstance().remarkList)
                }
            }
        }

        /**
         * Follows the same path as onEditClick, including the offline check, but passes no
         * arguments, so the dialog gets no existing remark text.
         */
        override fun onAddClick() {
            if (PatchProxy.isSupport(
                    arrayOf(),
                    this,
                    changeQuickRedirect,
                    false,
                    "1920010f23a33169ef739fd138f698f9",
                    4611686018427387904L
                )
            ) {
                PatchProxy.accessDispatch(
                    arrayOf(),
                    this,
                    changeQuickRedirect,
                    false,
                    "1920010f23a33169ef739fd138f698f9"
                )
                return
            }


            if (HoraiInitApp.getInstance().isOfflineMode()) {
                HoraiInitApp.getInstance().showOfflineModeTip(fragment.activity)
            } else {
                val dialog = AddRemarkDialog()
                dialog.show(fragment.childFragmentManager, "addRemarkDialog")
                // As with editing, the refresh re-reads the shared list rather than receiving the
                // new remark from the dialog.
                dialog.setListener {
                    if (PatchProxy.isSupport(
                            arrayOf(),
                            this,
                            changeQuickRedirect,
                            false,
                            "020c31a43be919b09f20cbbfc72da783",
                            4611686018427387904L
                        )
                    ) {
                        PatchProxy.accessDispatch(
                            arrayOf(),
                            this,
                            changeQuickRedirect,
                            false,
                            "020c31a43be919b09f20cbbfc72da783"
                        )
                        return@setListener
                    }

                    // 更新列表
                    fragment.getAdapter().setData(ShopConfigManager.getInstance().remarkList)
                }
            }
        }
    }
}
