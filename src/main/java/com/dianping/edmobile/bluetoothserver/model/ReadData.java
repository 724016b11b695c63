/*
 * Splits a text stream into messages separated by an end tag. Chunks passed to append build up in
 * a buffer. Each complete message before the tag goes to the registered listener and is removed
 * along with its tag. A trailing partial message waits for later chunks. clear throws away
 * whatever partial message is buffered.
 */
package com.dianping.edmobile.bluetoothserver.model;

public class ReadData {
    private String processingData = "";
    private String endTag;
    private ReadDataListener onReadDataListener;

    public ReadData(String endTag) {
        this.endTag = endTag;
    }

    // Buffers incoming data and hands on every complete message ending with the end tag.
    public synchronized void append(String s) {
        processingData = processingData + s;
        while (true) {
            int index;
            if ((index = processingData.indexOf(endTag)) != -1) {
                String message = processingData.substring(0, index);
                if (onReadDataListener != null) {
                    onReadDataListener.onReadData(message);
                }
                // Example: with the tag "#", the buffer "ab#c" hands "ab" to the listener and
                // keeps "c". With no listener set, messages are still removed and lost.
                processingData = processingData.substring(message.length() + endTag.length(), processingData.length());
            } else {
                return;
            }
        }
    }

    public void clear() {
        processingData = "";
    }

    public void setOnReadDataListener(ReadDataListener onReadDataListener) {
        this.onReadDataListener = onReadDataListener;
    }

    public interface ReadDataListener {
        void onReadData(String data);
    }
}
