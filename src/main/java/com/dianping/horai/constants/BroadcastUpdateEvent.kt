package com.dianping.horai.constants

/**
 * EventBus event after the broadcast list or its settings were updated, so that clients on the
 * LAN get the new broadcast data.
 */
class BroadcastUpdateEvent
