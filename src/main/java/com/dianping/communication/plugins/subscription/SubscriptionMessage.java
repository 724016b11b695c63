/*
 * Holds a deposit collection message: an amount kept as a string, a state code and an extra data
 * string. Instances come from build() and are filled by chained setters that return this.
 * getTranslate passes conversion to SubscriptionMessageTranslator.
 */
package com.dianping.communication.plugins.subscription;

import com.dianping.parrot.kit.commons.model.BaseMessage;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import com.dianping.parrot.parrotlib.interfaces.MessageTranslator;

public class SubscriptionMessage extends BaseMessage {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Amount kept as text; nothing here parses or checks it.
     */
    public String money;
    public int state;
    public String extraData;

    static {
        a.c(4949110940448963314L);
    }

    public SubscriptionMessage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6809438)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6809438);
            return;
        }
        // state starts at 0 unless state(int) sets another value.
        this.state = 0;
    }


    public static SubscriptionMessage build() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 7329510)) {
            return (SubscriptionMessage) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 7329510);
        }
        return new SubscriptionMessage();
    }


    /**
     * Each setter returns this so calls chain, e.g. build().money("10").state(1).extraData(json).
     */
    public SubscriptionMessage extraData(String extraData){
        this.extraData = extraData;
        return this;
    }
    public String getExtraData(){
        return this.extraData;
    }

    public SubscriptionMessage money(String money) {
        this.money = money;
        return this;
    }

    public String getMoney() {
        return money;
    }

    public SubscriptionMessage state(int state) {
        this.state = state;
        return this;
    }

    public int getState() {
        return state;
    }


    @Override
    public MessageTranslator getTranslate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16649907)) {
            return (MessageTranslator) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16649907);
        }
        return SubscriptionMessageTranslator.getInstance();
    }

}
