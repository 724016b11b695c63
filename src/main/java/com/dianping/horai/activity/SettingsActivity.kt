/*
 * Shows the settings layout with the action bar hidden, and reports "horai_setting" as its page
 * name.
 */
package com.dianping.horai.activity

import android.os.Bundle
import com.dianping.horai.R

class SettingsActivity : BaseHoraiActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        hideActionBar()
    }

    override fun pageName(): String {
        return "horai_setting"
    }
}
