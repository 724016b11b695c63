package com.dianping.horai.dataservice;

/**
 * EventBus event posted when the queue page comes back to the front, so that what shows the
 * queue's data refreshes it. Carries no data.
 */
public class DataRefreshEvent {
}
