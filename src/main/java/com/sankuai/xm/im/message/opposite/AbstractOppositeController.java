/*
 * Base for controllers that each pick their own messages out of one shared receive listener. The
 * constructor registers the instance as a server config handler under a key chosen by message
 * category. initMessageCache adds the instance to a static set and, the first time only, registers
 * one listener with IMClient that passes every received batch to each controller in the set.
 * releaseMessageCache takes the instance out of the set, after which it gets no more batches.
 */
package com.sankuai.xm.im.message.opposite;

import android.support.annotation.CallSuper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.config.IMUserConfigService;
import com.sankuai.xm.im.message.bean.IMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class AbstractOppositeController implements IMUserConfigService.ServerConfigHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Synchronized set, but iterating it still needs a lock on the set itself, which the listener
     * takes before copying it.
     */
    public static Set<AbstractOppositeController> sControllers = Collections.synchronizedSet(new HashSet<AbstractOppositeController>(3));
    /**
     * Volatile so the unlocked null check in initMessageCache sees a listener that is fully built.
     */
    public static volatile IMClient.ReceiveMessageListener sReceiveMessageListener = null;

    /**
     * @param msgCategory IMClient.PROTO_TYPE
     */
    public AbstractOppositeController(int msgCategory) {
        if (PatchProxy.isSupport(new Object[]{msgCategory}, this, changeQuickRedirect, 3452434)) {
            PatchProxy.accessDispatch(new Object[]{msgCategory}, this, changeQuickRedirect, 3452434);
            return;
        }
        // Category 2 maps to "groupOpposite", 3 to "pubOpposite", and any other value, for example
        // 1, to "imOpposite".
        String serviceKey = (msgCategory == 2) ? "groupOpposite" :
                ((msgCategory == 3) ? "pubOpposite" :
                        "imOpposite");
        IMUserConfigService.registerConfigParser(serviceKey, this);
    }

    /**
     * 监听消息通道并缓存数据
     */
    @CallSuper
    public void initMessageCache() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15180658)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15180658);
            return;
        }
        // Added before the listener check, so every controller joins the set even when the
        // listener already exists; adding the same controller twice has no effect because it is a
        // set.
        sControllers.add(this);
        if (sReceiveMessageListener != null) {
            return;
        }
        synchronized (AbstractOppositeController.class) {
            // Checked again under the class lock so two threads that both passed the first check
            // register only one listener.
            if (sReceiveMessageListener != null) {
                return;
            }
            sReceiveMessageListener = new IMClient.ReceiveMessageListener() {
                @Override
                public void onReceived(List<IMMessage> messages, boolean offline) {
                    // 遍历当前的所有 在线/轮询 发送者
                    List<AbstractOppositeController> snapshot;
                    synchronized (sControllers) {
                        // Copying under the set's lock lets controllers add or remove themselves
                        // during the callbacks without a ConcurrentModificationException, and the
                        // lock is not held while they run.
                        snapshot = new ArrayList<AbstractOppositeController>(sControllers);
                    }
                    for (AbstractOppositeController controller : snapshot) {
                        controller.onReceiveMessages(messages, offline);
                    }
                }
            };
            IMClient.getInstance().registerReceiveMessageListener((short) -1, sReceiveMessageListener);
        }
    }

    /**
     * 在这里过滤掉不是自身的消息
     */
    public abstract void onReceiveMessages(List<IMMessage> messages, boolean offline);

    /**
     * 释放
     */
    public void releaseMessageCache() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14325707)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14325707);
            return;
        }
        // The shared listener stays registered with IMClient even when the set becomes empty.
        sControllers.remove(this);
    }
}
