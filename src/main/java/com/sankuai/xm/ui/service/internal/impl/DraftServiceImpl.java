package com.sankuai.xm.ui.service.internal.impl;

import android.support.annotation.NonNull;

import com.sankuai.xm.base.callback.OnChangeListener;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.ui.entity.InputDraft;
import com.sankuai.xm.ui.service.DraftService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * DraftService of the kit: the drafts of this run, one a chat, told to the listeners of the
 * chat's channel (sourceType) and to those of every channel (-1) when saved or removed (null).
 */
public class DraftServiceImpl implements DraftService {

    private final Map<SessionId, InputDraft> mDrafts = new ConcurrentHashMap<>();
    private final Map<Short, List<OnChangeListener<InputDraft>>> mListeners = new ConcurrentHashMap<>();

    @Override
    public InputDraft getInputDraft(@NonNull SessionId id) {
        return mDrafts.get(id);
    }

    @Override
    public List<InputDraft> getInputDrafts() {
        return new ArrayList<>(mDrafts.values());
    }

    @Override
    public void saveDraft(@NonNull InputDraft draft) {
        if (draft.getSessionId() == null) {
            return;
        }
        mDrafts.put(draft.getSessionId(), draft);
        notifyChange(draft.getSessionId(), draft);
    }

    @Override
    public void removeDraft(@NonNull SessionId id) {
        if (mDrafts.remove(id) != null) {
            notifyChange(id, null);
        }
    }

    @Override
    public void registerInputDraftChangeListener(short sourceType, OnChangeListener<InputDraft> onChangeListener) {
        if (onChangeListener == null) {
            return;
        }
        List<OnChangeListener<InputDraft>> list = mListeners.get(sourceType);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            mListeners.put(sourceType, list);
        }
        if (!list.contains(onChangeListener)) {
            list.add(onChangeListener);
        }
    }

    @Override
    public void unregisterInputDraftChangeListener(short sourceType, OnChangeListener<InputDraft> onChangeListener) {
        List<OnChangeListener<InputDraft>> list = mListeners.get(sourceType);
        if (list != null) {
            list.remove(onChangeListener);
        }
    }

    private void notifyChange(SessionId id, InputDraft draft) {
        notify(mListeners.get(id.getChannel()), draft);
        if (id.getChannel() != -1) {
            notify(mListeners.get((short) -1), draft);
        }
    }

    private static void notify(List<OnChangeListener<InputDraft>> listeners, InputDraft draft) {
        if (listeners == null) {
            return;
        }
        for (OnChangeListener<InputDraft> listener : listeners) {
            listener.onChange(draft);
        }
    }
}
