/*
 * Shows one staff member's card (avatar, name, duty list and phone) from an EmployeeInfo, with
 * complaint, dial and send-message actions. On first creation, employeeInfo and currentPagePoiId
 * come from the launching intent. After recreation they come from the saved bundle, which
 * onSaveInstanceState fills under the same keys. onCreate builds every view and listener once, and
 * each click logs a statistics event with the poi id and the employee role. The result of
 * employeeInfo.hasAuth() decides whether the dial and send actions are shown.
 */
package com.sankuai.merchant.home.message.im

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.meituan.android.paladin.a
import com.sankuai.meituan.merchant.R
import com.sankuai.merchant.home.message.data.EmployeeInfo
import com.sankuai.merchant.platform.fast.baseui.BaseActivity
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog
import com.sankuai.merchant.platform.fast.widget.MerchantButton
import unnamed.ListUtils
import unnamed.MerchantStatistics
import unnamed.ImageLoader5 as ImageLoader
import unnamed.ToastUtils
import unnamed.UriRouter

class ImDetailActivity : BaseActivity() {
    /**
     * Null when the intent had no such extra; every read uses safe calls, so the page then shows
     * empty or hidden fields instead of failing.
     */
    private var employeeInfo: EmployeeInfo? = null
    /**
     * Defaults to -1 when not passed and is reported unchanged in every statistics map.
     */
    private var currentPagePoiId: Long = -1
    override fun getContentViewLayoutId(): Int {
        return a.d(R.layout.home_activity_im_detail)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(getString(R.string.home_im_detail_title))
        // A non-null bundle means the activity is being recreated, so the saved values take
        // precedence over the original intent extras.
        if (savedInstanceState == null) {
            employeeInfo = intent.getParcelableExtra("employeeInfo") //初始传入的数据
            currentPagePoiId = intent.getLongExtra("currentPagePoiId", -1)
        } else {
            employeeInfo = savedInstanceState.getParcelable("employeeInfo")
            currentPagePoiId = savedInstanceState.getLong("currentPagePoiId")
        }

        //添加投诉按钮
        if (employeeInfo?.complainUrl?.isNotEmpty() == true) {
            toolbar.setRightView(getString(R.string.home_im_detail_complaint), View.OnClickListener {
                val map: HashMap<String, Any?> = hashMapOf("currentPage_poi_id" to currentPagePoiId, "SalesRole" to employeeInfo?.role)
                MerchantStatistics.writeClickTagWithParams("b_merchant_uslte0jk_mc", map, "c_merchant_bv8npna6")
                if (!employeeInfo?.complainUrl.isNullOrEmpty()) {
                    UriRouter.openUriString(this@ImDetailActivity, employeeInfo?.complainUrl)
                }
            })
        }

        //更新客户经理信息
        val headerUrl: String? = employeeInfo?.headUrl
        val name: String? = employeeInfo?.name
        // Joins duty texts with "/ ", so ["A", "B"] gives "A/ B"; a null or empty list gives an
        // empty string, which hides the intro row below.
        val intro: String = if (!ListUtils.isEmpty(employeeInfo?.bizTexts)) employeeInfo?.bizTexts?.let { TextUtils.join("/ ", it.toTypedArray()) } ?: "" else ""
        val phone: String? = employeeInfo?.phone
        // Without a URL the avatar keeps whatever the layout sets; with one, a placeholder shows
        // while loading and the image is center-cropped.
        if (!TextUtils.isEmpty(headerUrl)) {
            ImageLoader.getInstance().load(headerUrl)
                    .loading(R.mipmap.biz_ic_message_chat_am_head)
                    .centerCrop()
                    .into(findViewById<ImageView>(R.id.homeImDetailHeadAvatar))
        }
        if (TextUtils.isEmpty(name)) {
            findViewById<TextView>(R.id.homeImDetailName).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.homeImDetailName).visibility = View.VISIBLE
            findViewById<TextView>(R.id.homeImDetailName).text = name
        }

        if (TextUtils.isEmpty(intro)) {
            findViewById<TextView>(R.id.homeImDetailIntro).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.homeImDetailIntro).visibility = View.VISIBLE
            findViewById<TextView>(R.id.homeImDetailIntro).text = "负责：$intro"
        }
        // The phone row is always visible; a null phone leaves only the label.
        findViewById<TextView>(R.id.homeImDetailPhone).text = "联系电话：${phone ?: ""}"
        val dialClick: View.OnClickListener = object : View.OnClickListener {
            override fun onClick(view: View) {
                // An empty phone or the literal "0" counts as unreadable, and that dialog's
                // confirm button closes the whole page, not just the dialog.
                if (TextUtils.isEmpty(phone) || "0" == phone) {
                    val dialog: BaseDialog = BaseDialog.Builder<BaseDialog.Builder<*>>()
                            .setTitle("电话号码读取失败，请稍后尝试")
                            .addButtonText("确定", 1) { finish() }
                            .create()
                    dialog.show(this@ImDetailActivity)
                } else {
                    val map: HashMap<String, Any?> = hashMapOf("currentPage_poi_id" to currentPagePoiId, "SalesRole" to employeeInfo?.role)
                    MerchantStatistics.writeClickTagWithParams("b_merchant_nlfx9p44_mc", map, "c_merchant_bv8npna6")
                    val dialog: BaseDialog = BaseDialog.Builder<BaseDialog.Builder<*>>()
                            .setTitle("呼叫$name")
                            .setMessage(phone)
                            .addButtonText("确定", 1) {
                                try {
                                    // ACTION_DIAL only opens the dialer with the number filled in,
                                    // so no call starts without the user; if no app can handle it,
                                    // the catch shows a toast.
                                    val dialIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
                                    startActivity(dialIntent)
                                } catch (t: Exception) {
                                    ToastUtils.showToast(this@ImDetailActivity, getString(R.string.biz_more_dial_fail))
                                }
                            }
                            .addButtonText("取消", 0, null)
                            .create()
                    dialog.show(this@ImDetailActivity)
                }
            }
        }
        // Only an explicit false from hasAuth hides the actions; a null employeeInfo makes this
        // comparison false, so the else branch still wires the dial and send buttons.
        if (employeeInfo?.hasAuth() == false) {
            findViewById<TextView>(R.id.homeImDetailPhone).isClickable = false
            findViewById<TextView>(R.id.homeImDetailPhone).setOnClickListener(null)
            findViewById<MerchantButton>(R.id.homeImDetailDialPhone).visibility = View.GONE
            findViewById<MerchantButton>(R.id.homeImDetailSendMsg).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.homeImDetailPhone).setOnClickListener(dialClick)
            findViewById<MerchantButton>(R.id.homeImDetailDialPhone).setOnClickListener(dialClick)
            findViewById<MerchantButton>(R.id.homeImDetailSendMsg).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // finish() only schedules the close, so the statistics call after it still
                    // runs.
                    finish()
                    val map: HashMap<String, Any?> = hashMapOf("currentPage_poi_id" to currentPagePoiId, "SalesRole" to employeeInfo?.role)
                    MerchantStatistics.writeClickTagWithParams("b_merchant_ddjffea0_mc", map, "c_merchant_bv8npna6")
                }
            })
        }
    }

    override fun onResume() {
        // Runs on every resume, including a return from the dialer or the complaint page, and
        // registers the page parameters with the poi id again.
        MerchantStatistics.setPageParams("merchant", this, "c_merchant_bv8npna6", hashMapOf("currentPage_poi_id" to currentPagePoiId as Any))
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys match those read in onCreate's restore branch; changing one side alone loses
        // the state on recreation.
        outState.putParcelable("employeeInfo", employeeInfo)
        outState.putLong("currentPagePoiId", currentPagePoiId)
    }

    companion object {
        init {
            a.c(-3770815283807392482L)
        }
    }
}
