package unnamed

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.Socket

/**
 * Returns a sink that writes to `file`.
 */
@Throws(FileNotFoundException::class)
public fun File.fileSink(): StreamSink = JvmStreamSupport.fileSink(this)

/**
 * Returns a sink that writes nowhere.
 */
@JvmName(name = "blackhole")
public fun blackhole(): StreamSink = CommonStreamSupport.blackhole()

/**
 * Returns this buffered sink.
 */
public fun StreamSink.buffer(): BufferedSink = CommonStreamSupport.buffer(this)

/**
 * Returns this buffered source.
 */
public fun BufferSource.buffered(): BufferedSource = CommonStreamSupport.buffer(this)

public fun AssertionError.isAssertionError(): Boolean = JvmStreamSupport.isAssertionError(this)

/**
 * Returns a sink that writes to `file`.
 *
 * @param append whether to append to the file
 */
@JvmOverloads
@Throws(FileNotFoundException::class)
public fun File.sink(append: Boolean = false): StreamSink = JvmStreamSupport.sink(this, append)

/**
 * Returns a sink that writes to `out`.
 */
public fun OutputStream.sink(): StreamSink = JvmStreamSupport.sink(this)

/**
 * Returns a sink that writes to `socket`.
 */
@Throws(IOException::class)
public fun Socket.sink(): StreamSink = JvmStreamSupport.sink(this)

/**
 * Returns a source that reads from `file`.
 */
@Throws(FileNotFoundException::class)
public fun File.source(): BufferSource = JvmStreamSupport.source(this)

/**
 * Returns a source that reads from `in`.
 */
public fun InputStream.source(): BufferSource = JvmStreamSupport.source(this)

/**
 * Returns a source that reads from `socket`.
 */
@Throws(IOException::class)
public fun Socket.source(): BufferSource = JvmStreamSupport.source(this)
