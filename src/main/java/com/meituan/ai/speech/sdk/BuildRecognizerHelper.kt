/*
 * Builds a speech recognizer from an environment's app id, UUID, log level and keys, returning
 * null when audio recording is not granted or no environment is given. A successful build replaces
 * the shared SpeechRecognizer.instance, then authorizes and registers it.
 */
package com.meituan.ai.speech.sdk

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.support.annotation.Keep
import android.support.v4.content.e
import com.meituan.ai.speech.base.environment.IBaseEnvironment
import com.meituan.ai.speech.base.sdk.ISpeechRecognizerV2
import com.meituan.android.paladin.b

@Keep
class BuildRecognizerHelper {
    companion object {
        init {
            b.a("06bb83bb3358f042c185390d72ee1f1f")
        }
    }

    fun buildSpeechRecognizer(context: Context?, environment: IBaseEnvironment?): ISpeechRecognizerV2?{
        // A null context fails here with NullPointerException, before any permission check.
        context!!
        // Recognition needs the audio recording permission
        if (e.b(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            return null
        }
        val builder = SpeechRecognizer.Builder()
        environment?.apply {
            builder.setCatAppId(appId)
            builder.setUUID(UUID)
            builder.setLog(logLevel)
            // The new recognizer is stored first because the next two calls go through the shared
            // field.
            SpeechRecognizer.instance = builder.build(context)
            SpeechRecognizer.instance.appendAuthParams(appKey, secretKey)
            SpeechRecognizer.instance.register(context, UUID, appKey)
            return SpeechRecognizer.instance
        }
        // Reached only when environment is null, since the apply block returns.
        return null
    }
}
