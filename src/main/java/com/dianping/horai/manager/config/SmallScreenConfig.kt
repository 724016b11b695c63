/*
 * Supplies the route schema names for the small-screen layout through IGlobalConfig; only the
 * queue route differs from BigScreenConfig.
 */
package com.dianping.horai.manager.config

class SmallScreenConfig : IGlobalConfig {
    override fun LoginSchema(): String {
        return "login"
    }

    override fun QueueSchema(): String {
        // BigScreenConfig returns queuehd here instead.
        return "queue"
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
