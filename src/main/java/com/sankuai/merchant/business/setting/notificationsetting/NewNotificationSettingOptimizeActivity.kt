/*
 * Shows the notification-setting optimization page. onCreate sets the title, looks up a check
 * view, two link texts and a tip image, and wires their clicks. onResume tags the page for
 * statistics and refreshes the check view. Both text links open another screen through UriRouter
 * and then report a click carrying the same page id that onResume registers. The image only shows
 * a short toast.
 */
package com.sankuai.merchant.business.setting.notificationsetting

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.meituan.android.paladin.a
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.meituan.merchant.R
import com.sankuai.merchant.business.setting.notificationsetting.view.NewNotificationSettingOptimizeCheckView
import com.sankuai.merchant.platform.fast.baseui.BaseActivity
import unnamed.MerchantStatistics
import unnamed.NotificationSettingHelper
import unnamed.SettingGuideUrls
import unnamed.ShieldLogger
import unnamed.UiUtils2
import unnamed.UriRouter

class NewNotificationSettingOptimizeActivity: BaseActivity() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            a.c(4378590920729022673L)
        }
    }

    /**
     * Filled by findViewById in onCreate. These are nullable and used with ?., so an id missing
     * from the layout leaves that feature inert instead of crashing.
     */
    var checkView: NewNotificationSettingOptimizeCheckView? = null
    var checkBookView: TextView? = null
    var autoStartHandbookView: TextView? = null
    var tipImageView: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        if(PatchProxy.isSupport(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, 3890330)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, 3890330)
            return
        }

        super.onCreate(savedInstanceState)
        setTitleText(this.getString(R.string.new_notification_setting_optimize_title))

        tipImageView = findViewById(R.id.new_notification_setting_optimize_activity_tip_img)
        checkView = findViewById(R.id.new_notification_setting_optimize_activity_check_view)
        autoStartHandbookView = findViewById(R.id.new_notification_setting_optimize_activity_auto_start_handbook)

        checkBookView = findViewById(R.id.new_notification_setting_optimize_activity_check_book)
        checkBookView?.setOnClickListener(
            object: View.OnClickListener {
                override fun onClick(p0: View?) {
                    // Routing and reporting share one try, so an exception from either is logged
                    // as a warning rather than crashing the click. If routing throws, the click is
                    // not reported.
                    try {
                        UriRouter.openUriWithBundle(
                            this@NewNotificationSettingOptimizeActivity,
                            Uri.parse("merchant://service.example/customService"),
                            UiUtils2.buildCustomerServiceArgs("broadcast_poi_channle_mtShopApp", true, 14)
                        )
                       
                        // The page id passed here is the same one set in onResume, which ties this
                        // click to this page's statistics.
                        NotificationSettingHelper.reportModuleClick("b_merchant_bo8lk0zl_mc", NotificationSettingHelper.buildStatusParams(), "c_merchant_bff03zkz")
                    } catch (e: Exception) {
                        ShieldLogger
                            .logWarn("NewNotificationSettingOptimizeActivity", "startActivity error${e.message}",)
                    }

                }
            }
        )

        autoStartHandbookView?.setOnClickListener(
            object: View.OnClickListener {
                override fun onClick(p0: View?) {
                    try {
                        // Unlike the other link, this target is built by SettingGuideUrls from the
                        // "self-activate" key rather than parsed from a fixed Uri.
                        UriRouter.openUriString(
                            this@NewNotificationSettingOptimizeActivity,
                            SettingGuideUrls.buildSettingGuideUrl("self-activate")
                        )
                        NotificationSettingHelper.reportModuleClick("b_merchant_b9yf4ui1_mc", NotificationSettingHelper.buildStatusParams(), "c_merchant_bff03zkz")

                    } catch (e: Exception) {
                        ShieldLogger
                            .logWarn("NewNotificationSettingOptimizeActivity", "startActivity error${e.message}",)
                    }

                }
            }
        )

        tipImageView?.setOnClickListener(
            object: View.OnClickListener {
                override fun onClick(p0: View?) {
                    Toast.makeText(this@NewNotificationSettingOptimizeActivity, getString(R.string.new_notification_setting_optimize_tip_text), Toast.LENGTH_SHORT).show()
                }
            }
        )
    }

    override fun onResume() {
        if(PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, 604225)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, 604225)
            return
        }
        // Page info is set before super.onResume, so it is already in place when BaseActivity's
        // resume handling runs.
        MerchantStatistics.setPageInfo("merchant", this, "c_merchant_bff03zkz")
        super.onResume()
        // Refreshing on each resume, not only in onCreate, updates the check view after the user
        // returns from the screens this page opens.
        checkView?.refresh()
    }

    override fun getContentViewLayoutId(): Int {
        if(PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, 8707186)) {
            // A redirected result is cast to Int, so a non-Int value would throw
            // ClassCastException.
            return PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, 8707186) as Int
        }

        return R.layout.new_notification_setting_optimize_activity
    }

}
