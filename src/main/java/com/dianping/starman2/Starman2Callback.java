/*
 * Notified with the client when a download starts, and again when it finishes with its
 * DownloadStatus.
 */
package com.dianping.starman2;

public interface Starman2Callback {

    void onDownloadStart(Starman2Client client);

    void onDownloadFinished(Starman2Client client, DownloadStatus status);
}
