/*
 * Callbacks for one TtsSynthesisParams request: opening, byte data, and errors with a code.
 */
package unnamed

interface DataCallback2 {
    fun onOpen(params: TtsSynthesisParams)

    fun onData(params: TtsSynthesisParams, data: ByteArray)

    fun onError(params: TtsSynthesisParams, code: Int, message: String)
}
