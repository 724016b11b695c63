/*
 * Supplies the route schema names for the big-screen layout through IGlobalConfig; every value
 * matches SmallScreenConfig except the queue route.
 */
package com.dianping.horai.manager.config

class BigScreenConfig : IGlobalConfig {
    override fun LoginSchema(): String {
        return "login"
    }

    override fun QueueSchema(): String {
        // This is the only schema that differs from SmallScreenConfig, which returns queue here.
        return "queuehd"
    }

    override fun QueueSettingSchema(): String {
        return "settings"
    }

    override fun shopListSchema(): String {
        return "shoplist"
    }

    override fun statisticsSchema(): String {
        return "statistics"
    }

    override fun messageListSchema(): String {
        return "messagelist"
    }

    override fun guideSchema(): String {
        return "guide"
    }

    override fun guideStepSchema(): String {
        return "guidestep"
    }
}
