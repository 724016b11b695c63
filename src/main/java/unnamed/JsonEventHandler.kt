/*
 * Contract for a JSON payload handler: a type id, a priority, ResultCallback14 listeners, a
 * PlayerCallback config, and hooks for sent, received and plain payloads.
 */
package unnamed

import org.json.JSONObject

interface JsonEventHandler {
    fun getType(): Int

    fun addListener(listener: ResultCallback14?)

    fun removeListener(listener: ResultCallback14?)

    fun setConfig(config: PlayerCallback)

    fun handleData(payload: JSONObject)

    fun onSend(payload: JSONObject, callback: ResultCallback14?)

    fun onReceive(payload: JSONObject, callback: ResultCallback14?)

    fun priority(): Int
}
