/*
 * Message model for Picasso content whose reported type can be overridden by an attached IMsgType.
 * getType returns that object's type once setMultiType has been given one, and otherwise the type
 * from BaseMessage. build is the factory the translator uses to create empty instances before it
 * fills them in.
 */
package com.dianping.communication.plugins.picasso;

import com.dianping.parrot.kit.commons.interfaces.IMsgType;
import com.dianping.parrot.kit.commons.model.BaseMessage;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PicassoMessage extends BaseMessage {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-3070795348394367408L);
    }

    public IMsgType multiType;

    @Override
    public String getType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10294095)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10294095);
        }

        if (multiType != null) {
            return multiType.getType();
        }

        return super.getType();
    }

    public PicassoMessage() {
    }

    public static PicassoMessage build() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 12956359)) {
            return (PicassoMessage) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 12956359);
        }

        return new PicassoMessage();
    }

    public void setMultiType(IMsgType multiType) {
        this.multiType = multiType;
    }
}
