/*
 * Forces landscape orientation right after the base class has registered the activity in
 * ActivityUtils.
 */
package com.dianping.horaibase.activity

import android.content.pm.ActivityInfo
import android.os.Bundle

open class BaseLandscapeActivity:BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

}
