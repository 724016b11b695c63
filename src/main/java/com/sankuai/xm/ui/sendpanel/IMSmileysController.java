/*
 * Connects the chat panel's smiley picker to the current session. Clicking a big smiley builds an
 * EmotionMessage and sends it straight through MessageTransferManager. The small-smiley parsers
 * and per-category panel styles are read on demand from the SmileysCenter bound to the
 * controller's context. The constructor registers the instance as its own callback, so the base
 * controller's click events reach onBigSmileyClicked.
 */
package com.sankuai.xm.ui.sendpanel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.panel.SmallSmileysPanel;
import com.sankuai.xm.chatkit.panel.SmileyParser;
import com.sankuai.xm.chatkit.panel.controller.DefaultSmileysController;
import com.sankuai.xm.chatkit.panel.entity.Smileys;
import com.sankuai.xm.chatkit.util.CollectionUtils;
import com.sankuai.xm.im.message.bean.EmotionMessage;
import com.sankuai.xm.ui.service.MessageTransferManager;
import com.sankuai.xm.ui.session.SessionActivity;
import com.sankuai.xm.ui.util.IMKitMessageUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IMSmileysController extends DefaultSmileysController implements DefaultSmileysController.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SessionActivity mActivity;

    public IMSmileysController(SessionActivity activity) {
        // The same SmileysCenter lookup used by the getters below is passed to the base controller
        // as its smiley source.
        super(activity, SmileysCenter.get(activity));
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "8c6f6a36479dc48161ba84f9dfdbbd21", 4611686018427387904L, new Class[]{SessionActivity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "8c6f6a36479dc48161ba84f9dfdbbd21", new Class[]{SessionActivity.class}, Void.TYPE);
            return;
        }
        mActivity = activity;
        setCallback(this);
    }

    /**
     * 点击大表情，发送表情消息
     */
    @Override
    public void onBigSmileyClicked(DefaultSmileysController smileysController,
                                   String source, Smileys category) {
        if (PatchProxy.isSupport(new Object[]{smileysController, source, category}, this, changeQuickRedirect, false, "2b316e9f911aa3360ab94d7ddb1eefeb", 4611686018427387904L, new Class[]{DefaultSmileysController.class, String.class, Smileys.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{smileysController, source, category}, this, changeQuickRedirect, false, "2b316e9f911aa3360ab94d7ddb1eefeb", new Class[]{DefaultSmileysController.class, String.class, Smileys.class}, Void.TYPE);
            return;
        }
        // The clicked category's category and extend fields and the clicked source string make up
        // the emotion message.
        EmotionMessage mt = IMKitMessageUtils.createEmotionMessage(category.category, category.extend, source);
        // The message is sent directly through the manager, not through the session fragment the
        // way recorded audio is sent.
        MessageTransferManager.getInstance().sendSimpleMessage(mt, false);

    }

    @Override
    public Map<Smileys, SmileyParser> getSmallSmileysParsers() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "981937fdf2c2b1cfb876b6f0435194eb", 4611686018427387904L, new Class[0], Map.class)) {
            return (Map<Smileys, SmileyParser>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "981937fdf2c2b1cfb876b6f0435194eb", new Class[0], Map.class);
        } else {
            return SmileysCenter.get(getContext()).getSmallParsers();
        }
    }

    @Override
    public Map<Smileys, SmallSmileysPanel.SmileysStyle> getSmallSmileysStyles() {
        // The method returns null rather than an empty map whenever there are no styled
        // categories.
        Map<Smileys, SmallSmileysPanel.SmileysStyle> categoryStyleMap;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d072cad9a60481fcaf226dc1086f882a", 4611686018427387904L, new Class[0], Map.class)) {
            categoryStyleMap = (Map<Smileys, SmallSmileysPanel.SmileysStyle>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d072cad9a60481fcaf226dc1086f882a", new Class[0], Map.class);
        } else {
            List<SmileysCenter.SmallSmileyDetails> list = SmileysCenter.get(getContext())
                    .getAllSmallSmileysDetails();
            // An empty or missing details list gives null immediately.
            if (!CollectionUtils.isEmpty(list)) {
                categoryStyleMap = new HashMap<>();
                for (SmileysCenter.SmallSmileyDetails details : list) {
                    // Categories without a style are skipped. For example, three details of which
                    // only one has a style produce a single-entry map.
                    if (details.style != null) {
                        // Each details object is itself used as the Smileys key.
                        categoryStyleMap.put(details, details.style);
                    }
                }
                // A list in which no entry has a style also ends as null, matching the empty-list
                // case.
                if (categoryStyleMap.isEmpty()) {
                    categoryStyleMap = null;
                }
            } else {
                categoryStyleMap = null;
            }
        }
        return categoryStyleMap;
    }
}
