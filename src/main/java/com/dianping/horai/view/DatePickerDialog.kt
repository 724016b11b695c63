/*
 * A dialog that lets the user pick a calendar day, passes it to the submit callback as epoch
 * milliseconds for midnight of that day in local time, and then closes.
 */
package com.dianping.horai.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.Button
import android.widget.DatePicker
import com.dianping.horai.common.R
import java.util.Calendar
import java.util.Date

class DatePickerDialog(context: Context, nowDate:Long, submit: ((Long) -> Unit)?): Dialog(context) {


    override fun onCreate(savedInstanceState: Bundle?) {
        setCanceledOnTouchOutside(true)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_date_picker_layout)
        initView()
    }

    fun initView() {
        // Days before today are blocked, while today stays selectable.
        findViewById<DatePicker>(R.id.datePickView).minDate = System.currentTimeMillis() - 1000
        if(nowDate > 0) {
            val now = Calendar.getInstance()
            now.time = Date(nowDate)
            // Calendar.MONTH and DatePicker both count months from 0, with January as 0, so the
            // value passes through unchanged.
            findViewById<DatePicker>(R.id.datePickView).init(now.get(Calendar.YEAR), now.get(Calendar.MONTH) , now.get(Calendar.DAY_OF_MONTH), null)
        }
        findViewById<Button>(R.id.submitBtn).setOnClickListener {
            val year = findViewById<DatePicker>(R.id.datePickView).year
            val month = findViewById<DatePicker>(R.id.datePickView).month
            val day = findViewById<DatePicker>(R.id.datePickView).dayOfMonth
            val calendar = Calendar.getInstance()
            calendar.set(year, month, day, 0, 0, 0)
            // With a null callback, the button only closes the dialog.
            submit?.invoke(calendar.timeInMillis)
            dismiss()
        }
    }
    private var nowDate = nowDate
    val submit = submit
}
