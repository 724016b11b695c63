/*
 * Shows the queue promotions in a fragment. It takes the list from PromotionManager and shows
 * either the RecyclerView or an empty-state text, then reorders the items each time it resumes or
 * its hidden state changes. setupList must run first, on view creation, because refreshList and
 * the delete callback use the lateinit adapter it builds. Action bar and item taps lead to the
 * create page, a delete confirmation, or an edit of the chosen item. A confirmed delete posts a
 * request and, on success, removes the item from both the manager and the shown list.
 */
package com.dianping.horai.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dianping.dataservice.mapi.BasicMApiRequest
import com.dianping.dataservice.mapi.MApiRequest
import com.dianping.dataservice.mapi.ModelRequestHandler
import com.dianping.horai.adapter.PromotionListAdapter
import com.dianping.horai.common.R
import com.dianping.horai.initapplication.HoraiInitApp
import com.dianping.horai.manager.PromotionManager
import com.dianping.horai.mapimodel.OQWResponse
import com.dianping.horai.model.PromotionInfo
import com.dianping.horai.utils.DeviceUtils
import com.dianping.horai.utils.FreeLoginManager
import com.dianping.horai.utils.RequestExecutor
import com.dianping.horai.view.ConfirmDialog
import com.dianping.horai.view.ToastUtils2
import com.dianping.model.SimpleMsg
import java.util.ArrayList
import java.util.Comparator
import java.util.LinkedHashMap

class PromotionListFragment : HoraiBaseFragment() {
    /**
     * Holds the list object returned by PromotionManager's promotionInfos; refreshList sorts,
     * clears and refills this same object in place.
     */
    lateinit var data: MutableList<PromotionInfo>
    /**
     * Created in setupList; refreshList and the delete callback read it, so they must not run
     * before setupList.
     */
    lateinit var adapter: PromotionListAdapter


    override fun onBaseCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_promotion_list_layout, container, false)
    }

    override fun onBaseViewCreated(view: View, savedInstanceState: Bundle?) {
        setupList()
    }

    override fun initActionBar() {
        val toolbarView = LayoutInflater.from(activity)
            .inflate(R.layout.actionbar_promition_btn_view, null)
        toolbarView.setOnClickListener {
            gotoCreate()
        }
        // Both branches use the same title and button view; only the bar placement differs.
        if (DeviceUtils.shouldUseCenterActionBar()) {
            addCenterActionBar("排队优惠设置", toolbarView)
        } else {
            addCustomActionbar("排队优惠设置", toolbarView)
        }

    }

    /**
     * Attaches a vertical adapter over the manager's list and shows the list or the empty text
     * depending on whether any promotion exists; items keep the manager's order until refreshList
     * runs.
     */
    fun setupList() {
        data = PromotionManager.getInstance().promotionInfos
        val listView = view!!.findViewById<RecyclerView>(R.id.couponListView)
        listView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        adapter = PromotionListAdapter(data)
        adapter.setItemClickListener(ItemActionListener(this))
        view!!.findViewById<RecyclerView>(R.id.couponListView).adapter = adapter
        if (data.size > 0) {
            view!!.findViewById<TextView>(R.id.noneView).visibility = View.GONE
            view!!.findViewById<RecyclerView>(R.id.couponListView).visibility = View.VISIBLE
        } else {
            view!!.findViewById<TextView>(R.id.noneView).visibility = View.VISIBLE
            view!!.findViewById<RecyclerView>(R.id.couponListView).visibility = View.GONE
        }
    }

    fun gotoCreate() {
        activity?.let {
            // In offline mode no page opens; only the FreeLoginManager dialog is shown.
            if (HoraiInitApp.getInstance().isOfflineMode()) {
                FreeLoginManager.showCommonDialog(it)
            } else {
                // Blocks creation when the count is at or above maxCount, e.g. 5 promotions with
                // maxCount 5 shows the limit dialog instead of opening the page.
                if (PromotionManager.getInstance().promotionInfos.size >= PromotionManager.getInstance().maxCount) {
                    ConfirmDialog(it).apply {
                        setMessage("优惠活动数量已达上限，请删除后再添加")
                        setPositiveButton("知道了") { dismiss() }
                    }.show()
                } else {
                    DeviceUtils.openPage(it, "couponcreate")
                }
            }
        }
    }

    /**
     * Rebuilds the display order from the current manager list; on an empty list it only swaps to
     * the empty text and leaves the adapter's previous contents untouched.
     */
    fun refreshList() {
        data = PromotionManager.getInstance().promotionInfos
        if (data.size > 0) {
            view!!.findViewById<TextView>(R.id.noneView).visibility = View.GONE
            view!!.findViewById<RecyclerView>(R.id.couponListView).visibility = View.VISIBLE
            // Sorting by end time first means each status group below keeps ascending end-time
            // order, because forEach appends items in sorted order.
            data.sortWith(EndTimeComparator())
            // 1: not started yet, 2: already ended, 3: running
            val groupData = LinkedHashMap<Int, ArrayList<PromotionInfo>?>()
            data.forEach {
                // Each item gets its status from the time read at that moment: with now 100, an
                // item beginning at 150 is type 1, one ending at 90 is type 2, one spanning 50 to
                // 200 is type 3; an item whose end equals now still counts as running.
                val now = System.currentTimeMillis()
                val type =
                    when {
                        now < it.beginTime -> 1
                        now > it.endTime -> 2
                        else -> 3
                    }
                var group = groupData[type]
                if (group == null) {
                    group = ArrayList<PromotionInfo>()
                    groupData[type] = group
                }
                group.add(it)
            }
            // Running first, then upcoming, then ended
            data.clear()
            if (groupData.containsKey(3)) {
                data.addAll(groupData.getValue(3)!!)
            }
            if (groupData.containsKey(1)) {
                data.addAll(groupData.getValue(1)!!)
            }
            if (groupData.containsKey(2)) {
                data.addAll(groupData.getValue(2)!!)
            }

            if (data.size > 0) {
                adapter.refreshData(data)
            }
        } else {
            view!!.findViewById<TextView>(R.id.noneView).visibility = View.VISIBLE
            view!!.findViewById<RecyclerView>(R.id.couponListView).visibility = View.GONE
        }
    }

    /**
     * Refreshes on both hide and show, since each item's status depends on the current time.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        refreshList()
    }

    /**
     * Re-reads the manager list on every resume so changes made while the fragment was paused are
     * shown.
     */
    override fun onResume() {
        super.onResume()
        refreshList()
    }

    /**
     * Orders by endTime ascending; it casts both arguments, so it only works on lists of
     * PromotionInfo.
     */
    class EndTimeComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T) =
            compareValues((o1 as PromotionInfo).endTime, (o2 as PromotionInfo).endTime)
    }

    fun deletePromotion(item: PromotionInfo) {
        // The vararg to mapiPost takes alternating key and value strings, here promotionid
        // followed by the item's id.
        val params = ArrayList<String>()
        params.add("promotionid")
        params.add(item.promotionId.toString())
        val request = BasicMApiRequest.mapiPost(
            "http://mapi.example/mapi/queue/deletewaitpromotion.oqw",
            OQWResponse.DECODER, *params.toTypedArray()
        )
        RequestExecutor.getInstance().exec(request, object : ModelRequestHandler<OQWResponse>() {
            // Inside activity?.apply, isAdded resolves to the fragment's own property, so no toast
            // is shown once the fragment is detached.
            override fun onRequestFailed(req: MApiRequest<OQWResponse>?, msg: SimpleMsg?) {
                activity?.apply {
                    if (isAdded) {
                        ToastUtils2.showToast(this, "删除失败，请重试")
                    }
                }
            }

            override fun onRequestFinish(req: MApiRequest<OQWResponse>?, resp: OQWResponse?) {
                activity?.apply {
                    if (isAdded) {
                        // Only a non-null response with statusCode 2000 counts as success; any
                        // other response leaves the list unchanged and shows no message.
                        if (resp != null && resp.statusCode == 2000) {
                            ToastUtils2.showToast(this, "删除成功")
                            // The item is removed from the manager and from data, then the adapter
                            // is given the shortened list.
                            PromotionManager.getInstance().removePromotion(item)
                            data.remove(item)
                            adapter.refreshData(data)
                            // Safe calls on view are used here because the fragment's view may be
                            // gone by the time the response arrives.
                            if (data.isEmpty()) {
                                this@PromotionListFragment.view?.findViewById<TextView>(R.id.noneView)?.visibility = View.VISIBLE
                                this@PromotionListFragment.view?.findViewById<RecyclerView>(R.id.couponListView)?.visibility = View.GONE
                            }
                        }
                    }
                }
            }

        })
        addAutoAbortRequest(request)
    }

    /**
     * Routes item taps back to the fragment it was built with.
     */
    class ItemActionListener(private val fragment: PromotionListFragment) :
        PromotionListAdapter.OnItemClickListener {
        override fun onDeleteClick(info: PromotionInfo) {
            fragment.activity?.let {
                ConfirmDialog(it).apply {
                    setTitle("确定要删除吗？")
                    setMessage("确定要删除该优惠活动吗？")
                    // The delete request is sent only from the positive button; the negative
                    // button just dismisses.
                    setPositiveButton("确定") {
                        fragment.deletePromotion(info)
                        dismiss()
                    }
                    setNegativeButton("取消") {
                        dismiss()
                    }
                }.show()
            }
        }

        override fun onEditClick(info: PromotionInfo) {
            val intent = Intent()
            // Opens the same page name as gotoCreate with the tapped PromotionInfo attached under
            // promotion_data; unlike gotoCreate, no offline or count-limit check is made.
            intent.putExtra("promotion_data", info)
            fragment.activity?.apply {
                DeviceUtils.openPage(this, intent, "couponcreate")
            }
        }

    }

}
