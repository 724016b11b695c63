/*
 * Marker interface with no members that extends Serializable, so its implementations are
 * Serializable, and @Keep keeps it through shrinking.
 */
package com.meituan.ai.speech.base.net.data

import android.support.annotation.Keep
import java.io.Serializable

@Keep
interface IResult : Serializable
