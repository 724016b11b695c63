/*
 * Lists table types in a vertical RecyclerView and handles the edit and select actions the adapter
 * reports. Data comes from TableDataService, or from ShopConfigManager when the service list is
 * empty. It is loaded before the adapter is built, reloaded and handed to the adapter on every
 * onStart, and redrawn when the fragment is unhidden. ItemActionListener opens the edit page for a
 * type: by EventBus event on pad layouts, or by page route otherwise. It also flips a type's
 * status between selected and unselected, but refuses to unselect the last selected type. Each
 * method first offers its call to PatchProxy and returns early when a patch handles it.
 */
package com.dianping.horai.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dianping.horai.adapter.TableTypeListAdapter
import com.dianping.horai.common.R
import com.dianping.horai.common.event.HDSettingsShowFragmentEvent
import com.dianping.horai.dataservice.TableDataService
import com.dianping.horai.fragment.TableTypeListFragment.ItemActionListener
import com.dianping.horai.initapplication.HoraiInitApp
import com.dianping.horai.manager.config.ShopConfigManager
import com.dianping.horai.model.TableTypeInfo
import com.dianping.horai.utils.DeviceUtils
import com.dianping.horai.utils.commonTableTypeCheck
import com.dianping.horai.utils.updateTableType
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.greenrobot.eventbus.EventBus

/**
 * 取号桌型设置界面
 */
class TableTypeListFragment : HoraiBaseFragment() {

    companion object {

        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Assigned only in initRecycler. onStart and onHiddenChanged use it, so they rely on the view
     * having been created first; otherwise accessing the lateinit field throws.
     */
    lateinit var adapter: TableTypeListAdapter
    /**
     * loadTableData replaces this list wholesale. ItemActionListener reads it to count selected
     * types, so it must stay the same list the adapter shows.
     */
    var tableList: List<TableTypeInfo> = ArrayList()
        private set

    override fun onBaseCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (PatchProxy.isSupport(arrayOf(inflater, container, savedInstanceState), this, patchRedirect, false, "4dfe07d0e583513af380ed956b9cdc7b", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(arrayOf(inflater, container, savedInstanceState), this, patchRedirect, false, "4dfe07d0e583513af380ed956b9cdc7b")as View?
        }
        return inflater.inflate(R.layout.fragment_table_type_list, container, false)
    }

    override fun onBaseViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.isSupport(arrayOf(view, savedInstanceState), this, patchRedirect, false, "781f5016f8edd1393de7a52f5f67893b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(view, savedInstanceState), this, patchRedirect, false, "781f5016f8edd1393de7a52f5f67893b")
            return
        }
        // Order matters: the adapter is constructed with whatever tableList holds at that moment.
        loadTableData()
        initRecycler()
    }

    override fun initActionBar() {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, patchRedirect, false, "a72704fef59748a48f0144136ee49973", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, patchRedirect, false, "a72704fef59748a48f0144136ee49973")
            return
        }
        // Pad layouts get a centered bar; all other devices get the custom one.
        if (DeviceUtils.isPadLayout()) {
            addCenterActionBar("取号桌型设置")
        } else {
            addCustomActionbar("取号桌型设置")
        }
    }

    private fun initRecycler() {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, patchRedirect, false, "283864c4af854474c5b79157d096a994", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, patchRedirect, false, "283864c4af854474c5b79157d096a994")
            return
        }
        requireView().findViewById<RecyclerView>(R.id.tableTypeListRecycler).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // context!! throws if the fragment is detached; here the view is being set up, so a
        // context is expected.
        adapter = TableTypeListAdapter(tableList, context!!)
        adapter.setOnTableActionListener(ItemActionListener(this))
        requireView().findViewById<RecyclerView>(R.id.tableTypeListRecycler).adapter = adapter
    }

    private fun loadTableData() {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, patchRedirect, false, "528ef41832a95e994b9da2e05f0afc5c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, patchRedirect, false, "528ef41832a95e994b9da2e05f0afc5c")
            return
        }
        tableList = TableDataService.getInstance().tableList
        // For example, an empty service list with three configured types yields those three. If
        // both sources are empty, the list stays empty.
        if (tableList.size == 0) {
            tableList = ShopConfigManager.getInstance().tableList
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (PatchProxy.isSupport(arrayOf<Any?>(if (hidden) 1.toByte() else 0.toByte()), this, patchRedirect, false, "186fd8e061ea2bfd04e0dd30270190c9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(if (hidden) 1.toByte() else 0.toByte()), this, patchRedirect, false, "186fd8e061ea2bfd04e0dd30270190c9")
            return
        }
        super.onHiddenChanged(hidden)
        // Only when the fragment becomes visible again does the adapter redraw its current list;
        // unlike onStart, nothing is reloaded here.
        if (hidden == false) {
            adapter.notifyDataSetChanged()
        }
    }

    override fun onStart() {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, patchRedirect, false, "cb3d6bc6fa0683532e64a3ddee165e8e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, patchRedirect, false, "cb3d6bc6fa0683532e64a3ddee165e8e")
            return
        }
        super.onStart()
        // The data is reloaded on each start, and setData is needed because loadTableData may
        // assign a new list object that the adapter was not built with.
        loadTableData()
        adapter.setData(tableList)
        adapter.notifyDataSetChanged()
    }

    class ItemActionListener(private val fragment: TableTypeListFragment) : TableTypeListAdapter.OnTableActionListener {

        companion object {

            @JvmField
            var patchRedirect: ChangeQuickRedirect? = null
        }

        override fun onItemAction(action: String, data: Any) {
            if (PatchProxy.isSupport(arrayOf(action, data), this, patchRedirect, false, "4a30468d41be76a9a31696da3763f42f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf(action, data), this, patchRedirect, false, "4a30468d41be76a9a31696da3763f42f")
                return
            }
            // Only "editTable" is handled; any other action is ignored. data is cast to
            // TableTypeInfo, so any other type throws ClassCastException.
            when (action) {
                "editTable" -> {
                    if (DeviceUtils.isPadLayout()) {
                        val args = Bundle()
                        // The type travels as a string, in the bundle for the pad event and as a
                        // query parameter in the route otherwise.
                        args.putString("type", "${(data as TableTypeInfo).type}")
                        EventBus.getDefault().post(HDSettingsShowFragmentEvent(TableTypeAddFragment::class.java, args))
                    } else {
                        DeviceUtils.openPage(fragment.context!!, "tabletypeadd?type=${(data as TableTypeInfo).type}")
                    }
                }
            }
        }

        override fun onSelectTable(action: String, info: TableTypeInfo, handler: (status: Int) -> Unit) {
            if (PatchProxy.isSupport(arrayOf(action, info, handler), this, patchRedirect, false, "1b23cadb3e0b431fa7bfe0138ae0ceaf", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf(action, info, handler), this, patchRedirect, false, "1b23cadb3e0b431fa7bfe0138ae0ceaf")
                return
            }
            when (action) {
                "selectTable" -> {
                    val status = info.status
                    // Flips 1 to 0 and 0 to 1; any other value is not a toggle, for example 3
                    // becomes 2.
                    val resultStatus = Math.abs(status - 1)
                    /**
                     * 保存桌型在本地缓存中
                     */
                    val saveTable = {
                        info.status = resultStatus
                        TableDataService.getInstance().updateTable(info)
                        if(!HoraiInitApp.getInstance().isOfflineMode()){
                            // The local update above happens in every mode; the server update is
                            // only queued when not offline.
                            fragment.addAutoAbortRequest(updateTableType())
                        }
                    }
                    fun tableCountCheck(info: TableTypeInfo) {
                        // Example: with exactly one type selected, tapping that type (status 1,
                        // count 1) shows the toast. Nothing is saved and the handler is not
                        // called, so the adapter keeps it selected.
                        val selectCount = fragment.tableList.filter { it.status == 1 }.size
                        if (status == 1 && selectCount <= 1) {
                            fragment.shortToast("请至少选择一个桌型")
                        } else {
                            // The table is saved before the handler runs, so the adapter learns
                            // the new status only after the service has been updated.
                            saveTable()
                            handler(resultStatus)
                        }
                    }
                    // The count check and save run only through the third callback; the first two
                    // callbacks do nothing here.
                    commonTableTypeCheck({ }, { },{ tableCountCheck(info)}, fragment.context!!)
                }
            }
        }
    }
}
