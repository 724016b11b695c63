package com.dianping.horai.common.event;

/**
 * EventBus event after the shop has switched its call-number voice (a custom package or a
 * built-in one).
 */
public class CustomVoiceChangedEvent {
}
