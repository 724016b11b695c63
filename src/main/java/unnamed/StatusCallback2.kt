package unnamed

interface StatusCallback2 {
    /**
     * Reports the new playing flag instead of one call per state.
     */
    fun onStateChanged(isPlaying:Boolean)
    fun onComplete()
    fun onError(code : Int, msg: String)
}
