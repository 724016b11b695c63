/*
 * Lets the user choose which table types are in use during the setup guide, then moves on to
 * printer connection. onBaseViewCreated runs initData, which seeds default selections in the
 * TableDataService singleton, before initView, which hands the service's list to a
 * TableTypeAdapter whose check callback toggles one type's status. Both that toggle and
 * goToPrinterConnect refuse to leave zero types selected. A saved guide_step preference decides
 * whether the page is shown or skipped straight to the printer step.
 */
package com.dianping.horai.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dianping.horai.adapter.TableTypeAdapter
import com.dianping.horai.common.R
import com.dianping.horai.constants.AppConstants
import com.dianping.horai.dataservice.TableDataService
import com.dianping.horai.initapplication.HoraiInitApp
import com.dianping.horai.manager.config.ShopConfigManager
import com.dianping.horai.model.TableTypeInfo
import com.dianping.horai.utils.DeviceUtils
import com.dianping.horai.utils.PageTracker
import com.dianping.horai.utils.RequestUtils
import com.dianping.horai.utils.PreferencesUtils
import com.dianping.horai.utils.ToastUtils2
import kotlinx.android.synthetic.main.fragment_guide_desk_setting_layout.*
import org.greenrobot.eventbus.EventBus

class GuideDeskSettingFragment : HoraiBaseFragment() {

    /**
     * Starts empty from the init block and is replaced by the service's list in initData, so
     * initView must run after initData.
     */
    private var tableTypeInfos: MutableList<TableTypeInfo>
    override fun initActionBar() {
    }

    override fun onBaseCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_guide_desk_setting_layout, container, false)
    }

    override fun onBaseViewCreated(view: View, savedInstanceState: Bundle?) {
        initData()
        initView()
        PageTracker.trackPageView(this, "queue_setting_guide_table")
    }

    private fun initData() {
        val tableDataService = TableDataService.getInstance()
        // Defaults are seeded only when nothing is stored, so choices saved on an earlier visit
        // survive re-entry.
        // Loads the service's cache from the shop config before asking what is selected.
        val tableList = tableDataService.tableList
        if (tableDataService.availableTableList.size == 0) {
            // Only table types 1, 2 and 3 are selected by default
            for (table in tableList) {
                // With types 1 to 5, types 1, 2 and 3 get status 1 and types 4 and 5 get status 0,
                // and each is written back through updateTable.
                if (table.type == 1 ||
                        table.type == 2 ||
                        table.type == 3) {
                    table.setStatus(1)
                } else {
                    table.setStatus(0)
                }
                TableDataService.getInstance().updateTable(table)
            }
        }
        // Read again after the writes so the adapter sees the seeded statuses.
        tableTypeInfos = TableDataService.getInstance().tableList
    }

    private fun initView() {
        nextStepBtn
                .setOnClickListener {
                    PageTracker.trackClick(this, "queue_setting_guide_table", "queue_setting_guide_table_nextbtn")
                    goToPrinterConnect()
                }
        nextStepBtn.text = "下一步"
        tableListView.layoutManager = LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false)
        // getContext()!! throws if the fragment is no longer attached.
        adapter = TableTypeAdapter(this.tableTypeInfos, getContext()!!)
        adapter.setItemClickListener(object : TableTypeAdapter.OnItemClickListener {

            override fun onCheck(action: String, data: TableTypeInfo, handler: (newStatus: Int) -> Unit) {
                if ("selectTable" == action) {
                    val selectInfo = TableDataService.getInstance().getTableByType(data.type)
                    val oldStatus = selectInfo.status
                    // Flips the status between 1 and 0: old 1 gives 0, old 0 gives 1.
                    val newStatus = Math.abs(oldStatus - 1)
                    // Wrapped in a lambda so the write happens only once the guard below allows
                    // it.
                    val updateTableTypeInfo = { selectInfo.status = Integer.valueOf(newStatus); TableDataService.getInstance().updateTable(selectInfo) }
                    val tableTypeInfos = TableDataService.getInstance().tableList
                    val usingTables = tableTypeInfos.filter { it.status === 1 }
                    // Example: if only one type is checked and the user unchecks it, the toast is
                    // shown, nothing is written and handler is not called, so the row keeps its
                    // checked state.
                    if (oldStatus == 1 && usingTables.size <= 1) { //最少保留一个类型
                        activity?.run {
                            ToastUtils2.showToast(this@run,"请至少选择一个桌型")
                        }
                    } else {
                        updateTableTypeInfo()
                        // Reports the new status back so the adapter can redraw the row.
                        handler(newStatus)
                    }
                }
            }

            // Table types are only chosen here; editing them is left to the settings.
            override fun onClick(action: String, item: Any) {
            }
        })
        tableListView.adapter = adapter
        // Skip straight to the printer step when the saved guide step already points there
        if (Integer.valueOf(PreferencesUtils.getInt(getContext(), DeviceUtils.buildKey("guide_step"), AppConstants.CallNumType.defaultGuideStep())) == AppConstants.CallNumType.printerGuideStep()) {
            goToPrinterConnect()
        } else {
            PreferencesUtils.putInt(getContext(), DeviceUtils.buildKey("guide_step"), AppConstants.CallNumType.tableGuideStep())
        }
    }

    /**
     * Checks again for at least one selected type, which also covers the skip path from initView
     * that bypasses the toggle guard.
     */
    fun goToPrinterConnect() {

            val app = HoraiInitApp.getInstance()

        if (!(app.isOfflineMode())) {
            // The request is made only when not in offline mode and is registered so the fragment
            // can abort it.
            this.addAutoAbortRequest(RequestUtils.createRequest())
        }

        val tableTypeInfos1 = TableDataService.getInstance().tableList
        val checkedTables = tableTypeInfos1.filter { it.status === 1 }
        if (checkedTables.size < 1) {
            activity?.run {
                ToastUtils2.showToast(this@run,"请至少选择一个桌型")
            }
        } else {

            val ft = fragmentManager?.beginTransaction()
            ft?.setCustomAnimations(R.anim.layout_in, R.anim.layout_out, R.anim.pop_layout_in, R.anim.pop_layout_out)
            // Adding to the back stack lets Back return to this page.
            ft?.addToBackStack(null)
            ft?.replace(R.id.fragmentContainer, GuidePrinterConnectFragment())
            ft?.commit()
            // Posted even if fragmentManager is null and no transaction ran.
            EventBus.getDefault().post("show_guide_action_bar")
        }
    }

    override fun onStart() {
        super.onStart()
        // Relies on initView having set adapter; accessing the lateinit property before that
        // throws.
        adapter.notifyDataSetChanged()
    }

    lateinit var adapter: TableTypeAdapter

    override fun onDestroyView() {
        super.onDestroyView()
    }

    init {
        tableTypeInfos = ArrayList()
    }

}
