package com.dianping.horai.constants

/**
 * Names the queue screens use for the values of CommonConstants: page modes, call speeds, call
 * times, take-number patterns, guide steps, table-type prefix flags and message kinds.
 * CallNumType holds them; `instance` and `callNumType` are the same holder for callers that go
 * through a field.
 */
object AppConstants {

    @JvmField
    val CUSTOM_FLAG_NORMAL = CommonConstants.FLAG_OTHER
    @JvmField
    val CUSTOM_FLAG_NONE = CommonConstants.FLAG_NONE
    @JvmField
    val CUSTOM_FLAG_CUSTOM = CommonConstants.FLAG_CUSTOM

    @JvmField
    val instance = CallNumType
    @JvmField
    val callNumType = CallNumType

    object CallNumType {
        // page modes
        @get:JvmName("mobileModeValue")
        @JvmStatic
        val mobileMode: Int get() = CommonConstants.MOBILE_MODE
        @get:JvmName("tabletModeValue")
        @JvmStatic
        val tabletMode: Int get() = CommonConstants.TABLET_MODE
        @JvmStatic fun mobileMode() = CommonConstants.MOBILE_MODE
        @JvmStatic fun tabletMode() = CommonConstants.TABLET_MODE
        @JvmStatic fun mobileMode180() = CommonConstants.MOBILE_MODE_180
        @JvmStatic fun tabletMode180() = CommonConstants.TABLET_MODE_180
        @JvmStatic fun getPhoneMode() = CommonConstants.MOBILE_MODE
        @JvmStatic fun getPadMode() = CommonConstants.TABLET_MODE
        @JvmStatic fun getPhoneRotatedMode() = CommonConstants.MOBILE_MODE_180
        @JvmStatic fun getPadRotatedMode() = CommonConstants.TABLET_MODE_180
        /** The tablet mode shows the screen in landscape, the rotated modes turn it by 180 degrees. */
        @JvmStatic fun landscape() = CommonConstants.TABLET_MODE
        @JvmStatic fun reverseLandscape() = CommonConstants.TABLET_MODE_180
        @JvmStatic fun reversePortrait() = CommonConstants.MOBILE_MODE_180

        // call speeds
        @JvmStatic fun normalSpeed() = CommonConstants.CALL_SPEED_NORMAL
        @JvmStatic fun fastSpeed() = CommonConstants.CALL_SPEED_FAST
        @JvmStatic fun mostFastSpeed() = CommonConstants.CALL_SPEED_MOSTFAST
        @JvmStatic fun getNormalSpeed() = CommonConstants.CALL_SPEED_NORMAL
        @JvmStatic fun getFastSpeed() = CommonConstants.CALL_SPEED_FAST
        @JvmStatic fun getMostFastSpeed() = CommonConstants.CALL_SPEED_MOSTFAST
        @JvmStatic fun getSuperFastSpeed() = CommonConstants.CALL_SPEED_MOSTFAST
        @JvmStatic fun getMostMostFastSpeed() = CommonConstants.CALL_SPEED_MOST_MOSTFAST
        @JvmStatic fun getExtremeFastSpeed() = CommonConstants.CALL_SPEED_MOST_MOSTFAST

        // times a number is called
        @JvmStatic fun getCallOnceTimes() = CommonConstants.CALL_ONE_MODE
        @JvmStatic fun getCallTwiceTimes() = CommonConstants.CALL_TWO_MODE
        @JvmStatic fun getCallThreeTimes() = CommonConstants.CALL_THREE_MODE
        @JvmStatic fun getTwoCallTimes() = CommonConstants.CALL_TWO_MODE
        @JvmStatic fun getThreeCallTimes() = CommonConstants.CALL_THREE_MODE

        // take-number patterns
        @JvmStatic fun getStandardPattern() = CommonConstants.CALLNUM_STANDARD_MODE
        @JvmStatic fun getQuickPattern() = CommonConstants.CALLNUM_QUICK_MODE
        @JvmStatic fun getQuickCallMode() = CommonConstants.CALLNUM_QUICK_MODE
        @JvmStatic fun standardMode() = CommonConstants.CALLNUM_STANDARD_MODE
        @JvmStatic fun quickMode() = CommonConstants.CALLNUM_QUICK_MODE

        // guide steps
        @JvmField val defaultStep = CommonConstants.GUIDE_STEP_0
        @JvmStatic fun defaultGuideStep() = CommonConstants.GUIDE_STEP_0
        @JvmStatic fun guideStepInit() = CommonConstants.GUIDE_STEP_0
        @JvmStatic fun guideStepFirst() = CommonConstants.GUIDE_STEP_1
        @JvmStatic fun guideStepSecond() = CommonConstants.GUIDE_STEP_2
        @JvmStatic fun guideStepThird() = CommonConstants.GUIDE_STEP_3
        @JvmStatic fun guideStepDone() = CommonConstants.GUIDE_STEP_FINISH
        @JvmStatic fun getGuideStepDefault() = CommonConstants.GUIDE_STEP_0
        @JvmStatic fun getGuideStepMode() = CommonConstants.GUIDE_STEP_1
        @JvmStatic fun getGuideStepDesk() = CommonConstants.GUIDE_STEP_2
        @JvmStatic fun getGuideStepAfterDesk() = CommonConstants.GUIDE_STEP_3
        @JvmStatic fun tableGuideStep() = CommonConstants.GUIDE_STEP_2
        @JvmStatic fun printerGuideStep() = CommonConstants.GUIDE_STEP_3

        // table-type prefixes
        @JvmStatic fun getCustomFlagType() = CommonConstants.FLAG_CUSTOM
        @JvmStatic fun getFlags(): Array<String> = CommonConstants.FLAG_ALL

        // messages
        @JvmField val topMessageType = CommonConstants.MESSAGE_YELLOW_TIP
        @JvmField val popupMessageType = CommonConstants.MESSAGE_DIALOG
        @JvmField val messageCategory = CommonConstants.MESSAGE_DEFAULT
        @JvmField val messageStatus = CommonConstants.MESSAGE_UNREAD
        @JvmStatic fun getUnreadStatus() = CommonConstants.MESSAGE_UNREAD
        @JvmStatic fun getReadStatus() = CommonConstants.MESSAGE_READ

        @JvmStatic fun getShopId(): Int = com.dianping.horai.utils.getShopId()
    }
}
