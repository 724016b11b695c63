/*
 * Carries a physician card: name, title, description, cover image URL and physician ID, on top of
 * the base message. PhysicianMessageTranslator fills it through the fluent setters, each of which
 * returns this so calls can be chained, and reads the ID back when sending.
 * PhysicianChatViewHolder reads the display fields through the getters.
 */
package com.dianping.communication.plugins.physician;

import com.dianping.parrot.kit.commons.model.BaseMessage;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PhysicianMessage extends BaseMessage {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String physicianName;

    public String physicianTitle;

    public String physicianDes;

    public String coverImgUrl;

    /**
     * The only field sent outward; setContentToSend writes it as the outgoing message text.
     */
    public String physicianID;

    static {
        a.c(-1688174356478550336L);
    }

    /**
     * Like the other setters below, this stores the value and returns this for chaining.
     */
    public PhysicianMessage physicianName(String physicianName) {
        this.physicianName = physicianName;
        return this;
    }

    public PhysicianMessage physicianTitle(String physicianTitle) {
        this.physicianTitle = physicianTitle;
        return this;
    }

    public PhysicianMessage physicianDes(String physicianDes) {
        this.physicianDes = physicianDes;
        return this;
    }

    public PhysicianMessage coverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
        return this;
    }

    public PhysicianMessage physicianID(String physicianID) {
        this.physicianID = physicianID;
        return this;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public String getPhysicianDes() {
        return physicianDes;
    }

    public String getPhysicianID() {
        return physicianID;
    }

    public String getPhysicianName() {
        return physicianName;
    }

    public String getPhysicianTitle() {
        return physicianTitle;
    }

    /**
     * Factory that PhysicianMessageTranslator.getMessageInstance uses to create each message.
     */
    public static PhysicianMessage build() {
        // Robust hotfix hook: a loaded patch may replace this method
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PhysicianMessage.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 12366161)) {
            return (PhysicianMessage) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 12366161);
        }
        return new PhysicianMessage();
    }
}
