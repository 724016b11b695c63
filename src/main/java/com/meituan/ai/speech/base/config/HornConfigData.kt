/*
 * Holds a websocket on/off flag that is false by default and can be read but not set from outside
 * the class.
 */
package com.meituan.ai.speech.base.config

import android.support.annotation.Keep

@Keep
class HornConfigData {

    /**
     * 控制ws服务总开关
     */
    var isUseWebsocket = false
        private set
}
