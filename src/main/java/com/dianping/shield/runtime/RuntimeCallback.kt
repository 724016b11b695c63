/*
 * Combines MonitorListener and ReceiverCallback into one type, adding no members of its own.
 */
package com.dianping.shield.runtime

import com.dianping.shield.monitor.MonitorListener

interface RuntimeCallback : MonitorListener,ReceiverCallback
