/*
 * Declares the eight route schema names that a screen layout must supply; BigScreenConfig and
 * SmallScreenConfig implement it with fixed strings.
 */
package com.dianping.horai.manager.config

interface IGlobalConfig {
    fun LoginSchema(): String
    fun QueueSchema(): String
    fun QueueSettingSchema(): String
    fun shopListSchema(): String
    fun statisticsSchema(): String
    fun messageListSchema(): String
    fun guideSchema(): String
    fun guideStepSchema(): String

}
