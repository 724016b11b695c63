package com.dianping.horai.dataservice;

/**
 * EventBus event after the local queue data changed (taken, called, passed...), so that the
 * queue lists reload.
 */
public class QueueChangedEvent {
}
