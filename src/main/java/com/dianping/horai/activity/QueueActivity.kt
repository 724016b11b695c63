/*
 * Sets up the queue screen on top of BaseQueueActivity. initView runs the base setup first, then
 * wires a tip bar whose closed state is kept in shared preferences, a tap toggle for the
 * manual-entry keyboard, and a back button that finishes the activity. The other overrides give
 * the base class its layouts, a grid layout manager, the history route and the page name. They
 * also switch between standard and quick call-number modes and update the keyboard toggle's icon.
 * Each method body is preceded by a PatchProxy guard: when isSupport is true the call goes to
 * accessDispatch, and every guard except the init block then returns without running the body.
 */
package com.dianping.horai.activity

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.dianping.horai.R
import com.dianping.horai.constants.SharedPreferencesConstants
import com.dianping.horai.utils.startActivity
import com.dianping.horai.utils.uriScheme
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class QueueActivity:BaseQueueActivity(){

    /**
     * This guard has no return, so construction carries on after a dispatch; the block has no
     * other work.
     */
    init {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "5928039c1d1437521a89074fbeb495df", 4611686018427387904L, arrayOfNulls<Class<*>>(0), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "5928039c1d1437521a89074fbeb495df", arrayOfNulls<Class<*>>(0), Void.TYPE)
        }
    }

    override fun initView() {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "0017957fa5f7377d0df910d9179661c3", 4611686018427387904L, arrayOfNulls<Class<*>>(0), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "0017957fa5f7377d0df910d9179661c3", arrayOfNulls<Class<*>>(0), Void.TYPE)
            return
        }
        // The base setup runs before any lookup or listener below is installed.
        super.initView()
        /*
         提示栏设置
         */
        val sp = getSharedPreferences(SharedPreferencesConstants.COMMON_CONFIG, Context.MODE_PRIVATE)
        // TIP_STATUS defaults to 0, so the tip bar shows until a value is stored; any nonzero
        // value, such as the 1 written by the close button, hides it. Safe calls skip a layout
        // without tipBar.
        findViewById<RelativeLayout>(R.id.tipBar)?.visibility = if (sp.getInt(SharedPreferencesConstants.TIP_STATUS, 0) != 0) View.GONE else View.VISIBLE
        findViewById<Button>(R.id.tipCloseButton)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (PatchProxy.isSupport(arrayOf(v), this, changeQuickRedirect, false, "e2406f7ca2a053dd710718a2b692e5e3", 4611686018427387904L, arrayOf(View::class.java), Void.TYPE)) {
                    PatchProxy.accessDispatch(arrayOf(v), this, changeQuickRedirect, false, "e2406f7ca2a053dd710718a2b692e5e3", arrayOf(View::class.java), Void.TYPE)
                    return
                }
                findViewById<RelativeLayout>(R.id.tipBar)?.visibility = View.GONE
                // Storing 1 keeps the bar hidden on later launches, because the check above treats
                // any nonzero value as closed; apply() saves asynchronously to the same
                // preferences that were read above.
                sp.edit().putInt(SharedPreferencesConstants.TIP_STATUS, 1).apply()
            }
        })
        // The tag records the keyboard state: 1 after showKeyboard, 0 after hideKeyboard. It
        // starts at 1, so the first tap hides the keyboard.
        findViewById<TextView>(R.id.showKeyboard)?.tag = 1
        //手动输入按钮
        findViewById<TextView>(R.id.showKeyboard)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (PatchProxy.isSupport(arrayOf(v), this, changeQuickRedirect, false, "9297aa9e5cd830303a816cd39f9de45f", 4611686018427387904L, arrayOf(View::class.java), Void.TYPE)) {
                    PatchProxy.accessDispatch(arrayOf(v), this, changeQuickRedirect, false, "9297aa9e5cd830303a816cd39f9de45f", arrayOf(View::class.java), Void.TYPE)
                    return
                }
                // Trace from the initial tag 1: the first tap calls hideKeyboard and stores 0, the
                // second calls showKeyboard and stores 1. If keyboardUtils is null the tag still
                // flips, so it can drift from the real state.
                if (findViewById<TextView>(R.id.showKeyboard)?.tag == 0) {
                    keyboardUtils?.showKeyboard()
                    findViewById<TextView>(R.id.showKeyboard)?.tag = 1
                } else {
                    keyboardUtils?.hideKeyboard()
                    findViewById<TextView>(R.id.showKeyboard)?.tag = 0
                }
            }
        })

        /*
        返回按钮的逻辑
         */
        findViewById<ImageView>(R.id.backBtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (PatchProxy.isSupport(arrayOf(v), this, changeQuickRedirect, false, "456cb708996b0f1f8ad09fa210411ef7", 4611686018427387904L, arrayOf(View::class.java), Void.TYPE)) {
                    PatchProxy.accessDispatch(arrayOf(v), this, changeQuickRedirect, false, "456cb708996b0f1f8ad09fa210411ef7", arrayOf(View::class.java), Void.TYPE)
                    return
                }
                // Only this activity is closed, and no result is set before closing.
                finish()
            }
        })
    }

    override fun layoutId(): Int {
        return R.layout.activity_queue_layout
    }

    override fun actionbarLayoutId(): Int {
        return R.layout.actionbar_queue_layout
    }

    /**
     * GridLayoutManager extends LinearLayoutManager, so a grid satisfies the declared return type;
     * a spanCount of 4 lays items out in four columns. A dispatched call instead casts the patch
     * result to LinearLayoutManager.
     */
    override fun initCallNumLayoutManager(spanCount: Int): LinearLayoutManager {
        return if (PatchProxy.isSupport(arrayOf(spanCount), this, changeQuickRedirect, false, "545c1d127ba0704c7be39d48c1dbd08f", 4611686018427387904L, arrayOf(Integer.TYPE), LinearLayoutManager::class.java)) {
            PatchProxy.accessDispatch(arrayOf(spanCount), this, changeQuickRedirect, false, "545c1d127ba0704c7be39d48c1dbd08f", arrayOf(Integer.TYPE), LinearLayoutManager::class.java) as LinearLayoutManager
        } else GridLayoutManager(this, spanCount)
    }

    override fun transactHistory() {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "78a8336aac36fbba0f7db7940368ffca", 4611686018427387904L, arrayOfNulls<Class<*>>(0), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "78a8336aac36fbba0f7db7940368ffca", arrayOfNulls<Class<*>>(0), Void.TYPE)
            return
        }
        // The target is the uriScheme prefix with "queuehistory" appended, handed to the
        // startActivity helper from the utils package.
        startActivity(uriScheme + "queuehistory")
    }

    override fun pageName(): String {
        return "horai_queue"
    }

    /**
     * Standard mode hides the lower layout and the call tip and shows only the number input.
     * showQuickCallNumLayout sets the opposite value on the same three views, so either call fully
     * switches modes.
     */
    override fun showStandardCallNumLayout() {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "bd1f2b1cf822160bf7016c5001dd4e6b", 4611686018427387904L, arrayOfNulls<Class<*>>(0), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "bd1f2b1cf822160bf7016c5001dd4e6b", arrayOfNulls<Class<*>>(0), Void.TYPE)
            return
        }
        findViewById<LinearLayout>(R.id.lowerLayout)?.visibility = View.GONE

        findViewById<LinearLayout>(R.id.callNumTip)?.visibility = View.GONE

        findViewById<LinearLayout>(R.id.numInputLayout)?.visibility = View.VISIBLE
    }

    override fun showQuickCallNumLayout() {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "61f582c4fbe667c3a6b2f5b4cc8a9c94", 4611686018427387904L, arrayOfNulls<Class<*>>(0), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "61f582c4fbe667c3a6b2f5b4cc8a9c94", arrayOfNulls<Class<*>>(0), Void.TYPE)
            return
        }
        findViewById<LinearLayout>(R.id.lowerLayout)?.visibility = View.VISIBLE

        findViewById<LinearLayout>(R.id.callNumTip)?.visibility = View.VISIBLE

        findViewById<LinearLayout>(R.id.numInputLayout)?.visibility = View.GONE
    }

    /**
     * The super call runs first; then only the compound drawables on showKeyboard change. GONE
     * clears all four, and any other value, INVISIBLE included, puts the close-arrow icon on the
     * right at its intrinsic size. Unlike the lookups in initView this one has no safe call, so
     * the layout must contain showKeyboard.
     */
    override fun onKeyboradStateChange(visibility: Int) {
        if (PatchProxy.isSupport(arrayOf(visibility), this, changeQuickRedirect, false, "45e08364c0a395d7c9fcbafa1fdd8740", 4611686018427387904L, arrayOf(Integer.TYPE), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(visibility), this, changeQuickRedirect, false, "45e08364c0a395d7c9fcbafa1fdd8740", arrayOf(Integer.TYPE), Void.TYPE)
            return
        }
        super.onKeyboradStateChange(visibility)
        if (visibility == View.GONE) {
            findViewById<TextView>(R.id.showKeyboard).setCompoundDrawables(null, null, null, null)
        } else {
            findViewById<TextView>(R.id.showKeyboard).setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.drawable.icon_close_arrow), null)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
