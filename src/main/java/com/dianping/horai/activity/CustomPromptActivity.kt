/*
 * Hosts a CustomPromptFragment on the prompt settings screen and talks to it only by posting
 * constants on the default EventBus. Tapping the right-hand "完成" text posts PROMPT_SAVE, and the
 * back key posts PROMPT_BACK. The fragment is created in init and added to customPromptLayout in
 * onCreate, so init must run first. Each method is wrapped in the same PatchProxy check and skips
 * its body when the call is dispatched.
 */
package com.dianping.horai.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.dianping.horai.R
import com.dianping.horai.constants.EventManager
import com.dianping.horai.fragment.CustomPromptFragment
import com.dianping.horaibase.activity.BasePortraitActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.greenrobot.eventbus.EventBus

/*
* 提示语设置activity
* */
class CustomPromptActivity : BasePortraitActivity() {

    /**
     * Set in init and added in onCreate. The !! at the add relies on init having taken its else
     * branch.
     */
    private var customPromptFragment: CustomPromptFragment? = null
    private lateinit var rightTextView: TextView

    init {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, "e3ea11200446691d5538f33d5c537d5b", 4611686018427387904L, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, "e3ea11200446691d5538f33d5c537d5b", arrayOf<Class<*>>(), Void.TYPE)
        } else {
            customPromptFragment = CustomPromptFragment()
        }
    }

    override fun layoutId() = R.layout.activity_custom_prompt

    override fun pageName(): String {
        return "horai_prompt"
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.isSupport(arrayOf(savedInstanceState), this, changeQuickRedirect, false, "676ad199b9dfbe121bf3a38f20040b8a", 4611686018427387904L, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(savedInstanceState), this, changeQuickRedirect, false, "676ad199b9dfbe121bf3a38f20040b8a", arrayOf<Class<*>>(Bundle::class.java), Void.TYPE)
        } else {
            super.onCreate(savedInstanceState)
            title().text = "提示语设置"
            // The lateinit field is assigned only here, so reading it before onCreate reaches this
            // line throws.
            rightTextView = rightText()
            rightTextView.text = "完成"
            rightTextView.setTextColor(resources.getColor(R.color.tab_select_text_theme))
            rightTextView.visibility = View.VISIBLE
            rightTextView.setOnClickListener {
                // The activity saves nothing itself. Saving is left to whatever subscribes to
                // PROMPT_SAVE on the default bus.
                EventBus.getDefault().post(EventManager.PROMPT_SAVE)
            }
            // commit() schedules the add instead of running it at once, so the fragment's views
            // appear after onCreate returns.
            supportFragmentManager.beginTransaction().add(R.id.customPromptLayout, customPromptFragment!!).commit()
        }
    }

    override fun onBackPressed() {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, "e88217497ad42d6aa131bccc26d7c3ec", 4611686018427387904L, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, "e88217497ad42d6aa131bccc26d7c3ec", arrayOf<Class<*>>(), Void.TYPE)
        } else {
            // super.onBackPressed is not called, so this method does not finish the activity.
            // Whether the screen closes depends on the subscribers of PROMPT_BACK.
            EventBus.getDefault().post(EventManager.PROMPT_BACK)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
