/*
 * Callback with the same parameters as an Android broadcast receiver's onReceive: a Context and
 * the delivered Intent.
 */
package com.dianping.shield.runtime

import android.content.Context
import android.content.Intent

interface ReceiverCallback {
    fun onReceive(context: Context, intent: Intent)
}
