/*
 * Portrait base that locks orientation, sets the subclass's layoutId, then installs a custom
 * action bar whose back button calls onBackPressed; title and rightText look up views that this
 * bar supplies.
 */
package com.dianping.horaibase.activity

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.v7.app.ActionBar
import android.widget.ImageView
import android.widget.TextView
import com.dianping.horai.R

abstract class BasePortraitActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // The content view is set before initActionBar, so an override of initActionBar can
        // already find views from layoutId.
        setContentView(layoutId())
        initActionBar()
    }

    @LayoutRes
    abstract fun layoutId(): Int

    open fun initActionBar() {
        supportActionBar?.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        supportActionBar?.setCustomView(R.layout.actionbar_common_layout)
        supportActionBar?.setElevation(0f)
        findViewById<ImageView>(R.id.backBtn).setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Looks the view up on every call; it is null if an override of initActionBar never installed
     * the custom layout.
     */
    fun title() = findViewById<TextView>(R.id.titleTextView)

    fun rightText() = findViewById<TextView>(R.id.rightText)


}
