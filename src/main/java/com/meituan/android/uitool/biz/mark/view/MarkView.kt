/*
 * Contract the presenter needs: a context, and a way to launch an intent.
 */
package com.meituan.android.uitool.biz.mark.view

import android.content.Context
import android.content.Intent

interface MarkView {
    val fragment: Context
    fun jumpActivity(intent: Intent)
}
