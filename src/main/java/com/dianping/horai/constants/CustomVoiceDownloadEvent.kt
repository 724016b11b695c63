/*
 * Reports one custom voice download by its id and whether it succeeded.
 */
package com.dianping.horai.constants

data class CustomVoiceDownloadEvent(val id: Long, val isSuccess: Boolean)
