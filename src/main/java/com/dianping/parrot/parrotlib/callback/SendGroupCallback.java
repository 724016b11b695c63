/*
 * Reports a group send: an ImSendGroupDo array on success, otherwise nothing.
 */
package com.dianping.parrot.parrotlib.callback;

import com.dianping.models.ImSendGroupDo;

public interface SendGroupCallback {

    void onSuccess(ImSendGroupDo[] imSendGroupDos);

    void onFailure();

}
