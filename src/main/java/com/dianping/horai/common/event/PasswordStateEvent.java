package com.dianping.horai.common.event;

/**
 * EventBus event after the settings password was set, changed or removed, so that the settings
 * pages update their lock state.
 */
public class PasswordStateEvent {
}
