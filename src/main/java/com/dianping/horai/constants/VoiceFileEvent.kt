/*
 * Holds a numeric id and a file path as one value, with equals and hashCode built from both fields
 * so that events match only when id and path agree.
 */
package com.dianping.horai.constants

data class VoiceFileEvent constructor(val id: Long, val path: String) {

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + path.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VoiceFileEvent) return false
        if (id != other.id || path != other.path) return false
        return true
    }

    override fun toString(): String {
        return "VoiceFileEvent(id=$id, path=$path)"
    }
}
