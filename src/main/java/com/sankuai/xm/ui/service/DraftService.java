/*
 * Declares the contract for per-session input drafts: callers read one draft by session id or list
 * them all, save or remove drafts, and register or unregister change listeners under a short
 * source type.
 */
package com.sankuai.xm.ui.service;

import android.support.annotation.NonNull;

import com.sankuai.xm.base.callback.OnChangeListener;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.ui.entity.InputDraft;

import java.util.List;

public interface DraftService {
    /**
     * Looks up the draft for one session, whose id must not be null.
     */
    InputDraft getInputDraft(@NonNull SessionId id);

    List<InputDraft> getInputDrafts();

    void saveDraft(@NonNull InputDraft draft);

    void removeDraft(@NonNull SessionId id);

    /**
     * 注册草稿变更监听
     */
    void registerInputDraftChangeListener(short sourceType,
                                          OnChangeListener<InputDraft> onChangeListener);

    /**
     * 取消注册
     */
    void unregisterInputDraftChangeListener(short sourceType,
                                            OnChangeListener<InputDraft> onChangeListener);
}
