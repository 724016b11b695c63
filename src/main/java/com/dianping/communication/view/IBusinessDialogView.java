/*
 * A dialog view that shows an error message or closes.
 */
package com.dianping.communication.view;

public interface IBusinessDialogView {
    void error(String message);

    void close();
}
