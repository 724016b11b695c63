/*
 * Mutable holder for a session's voiceName, sessionId, audioSink, position, lastIndex and a
 * synchronized byte list whose reference only this class can replace.
 */
package unnamed

import java.util.Collections

class SynthesisBuffer {
    lateinit var voiceName: String

    lateinit var sessionId: String


    lateinit var audioSink: TextItem
    var position: Int = 0
    var lastIndex = -1
    var bytes: MutableList<Byte> = Collections.synchronizedList(ArrayList<Byte>())
        private set
}
