/*
 * Declares an empty singleton object with no state or members.
 */
package com.dianping.agentsdk.framework

object AgentFrameworkHolder
