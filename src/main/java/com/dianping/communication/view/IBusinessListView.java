/*
 * A list view that shows a dialog, summaries, a survey entry with its text and id, a status it can
 * hide again, a status-change success and network errors.
 */
package com.dianping.communication.view;

import com.dianping.archive.DPObject;

public interface IBusinessListView {
    void showDialog(String title, String message);

    void showSummary(DPObject[] summaries);

    void showChangeStatusSuccess();

    void showSurvey(boolean visible, String text, long id);

    void showStatus(int status);

    void hideStatus();

    void networkError(String message);
}
