package unnamed

fun blackhole() : StreamSink {
    return BlackholeSink()
}

/**
 * Every call builds a new wrapper around this sink.
 */
fun StreamSink.buffer() : BufferedSink {
    return RealBufferedSink(this)
}

fun StreamSource.buffer() : BufferedSource {
    return RealBufferedSource(this)
}
