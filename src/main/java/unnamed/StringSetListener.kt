/*
 * Receives a set of string keys through onKeysChanged.
 */
package unnamed

interface StringSetListener {
    fun onKeysChanged(keys: Set<String>)
}
