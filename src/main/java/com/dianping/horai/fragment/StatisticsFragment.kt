/*
 * Shows queue statistics for yesterday, yesterday's week or yesterday's month, chosen by a
 * three-position tab. Each tab change runs update, which first recomputes the shared startTime and
 * endTime window. It then refreshes the date label, the summary counts and the per-table-type
 * rows, all of which read those two fields. Counts come from queueInfoDao queries that keep only
 * AddTime inside the window. Rows are rebuilt into the data list and handed to the adapter, and
 * the other buttons open dialogs or start login.
 */
package com.dianping.horai.fragment

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dianping.horai.R
import com.dianping.horai.adapter.StatisticsTableAdapter
import com.dianping.horai.model.QueueInfoDao
import com.dianping.horai.model.StatisticsTableData
import com.dianping.horai.model.TableTypeInfoDao
import com.dianping.horai.utils.commonLogin
import com.dianping.horai.utils.getScreenConfig
import com.dianping.horai.utils.queueInfoDao
import com.dianping.horai.utils.tableTypeInfoDao
import com.dianping.horai.view.CommonDialog
import com.dianping.horai.view.CustomDividerItemDecoration
import com.dianping.horai.view.PicTipDialog
import com.meituan.android.common.statistics.a

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap

import kotlinx.android.synthetic.main.fragment_statistics.*

class StatisticsFragment : Fragment() {
    // Lower bound of the window in epoch milliseconds; queries keep AddTime >= startTime.
    private var startTime: Long = 0L
    // Upper bound, recomputed on every update as yesterday 23:59:59.000; queries keep AddTime <
    // endTime.
    private var endTime: Long = 0L

    // Placeholder values; the first update(0) in initView replaces both before any query runs.
    init {
        startTime = System.currentTimeMillis()
        endTime = System.currentTimeMillis()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return LayoutInflater.from(context).inflate(R.layout.fragment_statistics, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    // The adapter must be assigned before update(0), because updateTable writes into the lateinit
    // adapter and would throw otherwise.
    private fun initView() {
        table.layoutManager = LinearLayoutManager(context)
        adapter = StatisticsTableAdapter(data)
        table.addItemDecoration(CustomDividerItemDecoration(context, RecyclerView.VERTICAL))
        table.adapter = adapter

        update(0)

        tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            // Positions 0, 1 and 2 match the day, week and month cases in updateRange. Each case
            // first calls a.a().c with a key for that position and then refreshes. A null tab
            // passes null on, so only endTime is recomputed.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                when (tab?.position) {
                    0 -> {
                        val params = HashMap<String, Any>()
                        a.a().c("queue_statistics", "queue_statistics_day_btn", params)
                    }
                    1 -> {
                        val params = HashMap<String, Any>()
                        a.a().c("queue_statistics", "queue_statistics_week_btn", params)
                    }
                    2 -> {
                        val params = HashMap<String, Any>()
                        a.a().c("queue_statistics", "queue_statistics_month_btn", params)
                    }
                }
                update(tab?.position)
            }
        })

        onlineTips.setOnClickListener {
            val params = HashMap<String, Any>()
            a.a().c("queue_statistics", "queue_statistics_topinfo_btn", params)

            val dialog = CommonDialog(requireContext())
            dialog.setTitle("提示")
            dialog.setContent("指通过美团、点评在线取号的订单量")
            dialog.setIgnoreButton("知道了") { dialog.dismiss() }
            dialog.show()
        }

        loginBtn.setOnClickListener {
            context?.let { ctx -> ctx.commonLogin(getScreenConfig().QueueSchema()) }
        }

        trendTips.setOnClickListener {
            val params = HashMap<String, Any>()
            a.a().c("queue_statistics", "queue_statistics_footinfo_btn", params)

            PicTipDialog(requireContext(), R.style.TrainsparentDialog, R.drawable.trend_tip, "").show()
        }
    }

    // Order matters: the three refresh steps read startTime and endTime, which updateRange sets
    // first.
    private fun update(tab: Int?) {
        updateRange(tab)
        updateDate()
        updateSurvey()
        updateTable()
    }

    // Builds the window from yesterday, so records added today fall outside it. For example, if
    // today is Wednesday the 10th, endTime is Tuesday the 9th at 23:59:59. Tab 0 then starts
    // Tuesday at 00:00, tab 1 starts Monday the 8th and tab 2 starts on the 1st. On a Monday or on
    // the 1st, yesterday lies in the previous week or month, so that whole period is shown.
    private fun updateRange(tab: Int?) {
        val calendar = Calendar.getInstance()
        // With Monday as the first day, setting DAY_OF_WEEK to MONDAY below moves back to the
        // Monday of yesterday's week.
        calendar.firstDayOfWeek = Calendar.MONDAY
        calendar.add(Calendar.DAY_OF_MONTH, -1)
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        calendar.set(Calendar.MILLISECOND, 0)
        endTime = calendar.timeInMillis

        // Any other value, including null, keeps startTime from the previous call.
        when (tab) {
            0 -> {
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                startTime = calendar.timeInMillis
            }
            1 -> {
                calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                startTime = calendar.timeInMillis
            }
            2 -> {
                calendar.set(Calendar.DAY_OF_MONTH, 1)
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                startTime = calendar.timeInMillis
            }
        }
        Log.e("time_test", startTime.toString() + "|" + endTime)

    }

    private fun updateDate() {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        // 86400000 ms is one day. The day window spans 86,399,000 ms, so only its start date is
        // printed. A week window whose Monday is yesterday also prints a single date.
        if (endTime - startTime < 86400000) {
            dateDuration.text = "统计时间：${dateFormat.format(startTime)}"
        } else {
            dateDuration.text = "统计时间：${dateFormat.format(startTime)}～${dateFormat.format(endTime)}"
        }
    }

    private fun updateSurvey() {
        totalCount.text = queueInfoDao().queryBuilder()
                .where(
                        QueueInfoDao.Properties.AddTime.ge(startTime),
                        QueueInfoDao.Properties.AddTime.lt(endTime))
                .count().toString()

        onlineCount.text = "0"

        // Same window as totalCount, narrowed to records whose Status equals 5.
        repastCount.text = queueInfoDao().queryBuilder()
                .where(
                        QueueInfoDao.Properties.AddTime.ge(startTime),
                        QueueInfoDao.Properties.AddTime.lt(endTime),
                        QueueInfoDao.Properties.Status.eq(5))
                .count().toString()
    }

    // Rebuilds one row per table type, in ascending Type order.
    private fun updateTable() {
        data.clear()

        tableTypeInfoDao().queryBuilder()
                .orderAsc(TableTypeInfoDao.Properties.Type)
                .list()
                .forEach {
                    val all = queueInfoDao().queryBuilder()
                            .where(
                                    QueueInfoDao.Properties.AddTime.ge(startTime),
                                    QueueInfoDao.Properties.AddTime.lt(endTime),
                                    QueueInfoDao.Properties.TableType.eq(it.type))
                            .count().toInt()
                    // A type with no records in the window is dropped only when its own status is
                    // 0; otherwise it still gets a row of zeros.
                    if (all == 0 && it.status == 0) {
                        return@forEach
                    }

                    val done = queueInfoDao().queryBuilder()
                            .where(
                                    QueueInfoDao.Properties.AddTime.ge(startTime),
                                    QueueInfoDao.Properties.AddTime.lt(endTime),
                                    QueueInfoDao.Properties.Status.eq(5),
                                    QueueInfoDao.Properties.TableType.eq(it.type))
                            .list()

                    // Integer percent, truncated: 3 done out of 7 gives 300 / 7 = 42.
                    val rate = if (all == 0) {
                        0
                    } else {
                        done.size * 100 / all
                    }

                    // Sums mealTime - addTime in milliseconds over the done records, then converts
                    // to whole minutes before averaging. For example, 30 and 45 minutes give
                    // 4,500,000 ms, which is 75 minutes, and 75 / 2 = 37.
                    var meanTime: Long = 0
                    done.forEach {
                        meanTime += it.mealTime - it.addTime
                    }
                    meanTime = if (done.size == 0) {
                        0
                    } else {
                        meanTime / 1000 / 60 / done.size
                    }

                    data.add(StatisticsTableData(it.tableName, all, done.size, rate, meanTime.toInt()))
                }

        // Assigns the rebuilt list and notifies the adapter, so every row redraws.
        adapter.data = data
        adapter.notifyDataSetChanged()
    }

    // Created in initView and read by updateTable.
    lateinit var adapter: StatisticsTableAdapter
    // Table rows, typed Any; each updateTable clears and refills this list.
    val data = mutableListOf<Any>()

    // Removes the tab listener so a tab callback cannot reach update, which touches view fields,
    // after this view is destroyed.
    override fun onDestroyView() {
        tab.clearOnTabSelectedListeners()
        super.onDestroyView()
    }

}
