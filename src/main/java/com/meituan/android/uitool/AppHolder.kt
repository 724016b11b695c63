package com.meituan.android.uitool

import android.app.Application

/**
 * The host's Application, handed to the tool by its content provider when the process starts.
 */
object AppHolder {

    var app: Application? = null

    @JvmStatic
    fun init(application: Application) {
        app = application
    }
}
