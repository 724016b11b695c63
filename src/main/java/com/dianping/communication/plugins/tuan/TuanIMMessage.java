/*
 * Holds the data of a group-buy chat message on top of BaseMessage: deal id, names, cover image
 * and two prices. Each setter stores one field and returns this, so TuanMessageTranslator can
 * chain the setters after build() creates an empty instance. The getters read the fields back for
 * TuanItemInChatViewHolder. getTranslate ties the message to the translator that BellKit keeps
 * under type 6.
 */
package com.dianping.communication.plugins.tuan;

import com.dianping.parrot.kit.commons.BellKit;
import com.dianping.parrot.kit.commons.model.BaseMessage;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import com.dianping.parrot.parrotlib.interfaces.MessageTranslator;

public class TuanIMMessage extends BaseMessage {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String tuanName;
    public String tuanTitle;
    public String coverImgUrl;
    /**
     * Filled from the unit's sale price by TuanMessageTranslator and shown without strikethrough
     * by the chat holder. originPrice holds the unit's market price and is shown struck through.
     */
    public double originPrice;
    public double maketPrice;
    public String dealID;
    static {
        a.c(9191025471229947329L);
    }

    public static TuanIMMessage build(){
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TuanIMMessage.changeQuickRedirect;
        // This is a static method, so the patch check uses a null target. With no redirect, it
        // returns a new message whose strings are null and whose prices are 0.0.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9643949) ? (TuanIMMessage) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9643949) : new TuanIMMessage();
    }


    public  TuanIMMessage dealID(String dealID){
        this.dealID = dealID;
        return  this;
    }

    public  String getDealID(){
        return dealID;
    }

    /**图片*/
    public TuanIMMessage coverImageUrl(String coverImgUrl){
        this.coverImgUrl = coverImgUrl;
        return this;
    }
    public String getCoverImgUrl(){
        return coverImgUrl;
    }

    public TuanIMMessage tuanName(String tuanName){
        this.tuanName = tuanName;
        return this;
    }

    public String getTuanName() {
        return tuanName;
    }


    public TuanIMMessage tuanTitle(String tuanTitle){
        this.tuanTitle = tuanTitle;
        return this;
    }

    public String getTuanTitle() {
        return tuanTitle;
    }

    public TuanIMMessage maketPrice(double maketPrice){
        Object[] objArr = {new Double(maketPrice)};
        ChangeQuickRedirect changeQuickRedirect = TuanIMMessage.changeQuickRedirect;
        // A patch redirect may return its own object, so callers should keep the returned value
        // rather than assume this instance was changed.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7181057)) {
            return (TuanIMMessage) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7181057);
        }
        this.maketPrice = maketPrice;
        return this;
    }

    public double getMaketPrice() {
        return maketPrice;
    }

    public TuanIMMessage oringinPrice(double originPrice){
        Object[] objArr = {new Double(originPrice)};
        ChangeQuickRedirect changeQuickRedirect = TuanIMMessage.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2980749)) {
            return (TuanIMMessage) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2980749);
        }
        this.originPrice = originPrice;
        return this;
    }

    public double getOriginPrice() {
        return originPrice;
    }

    @Override
    public MessageTranslator getTranslate() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TuanIMMessage.changeQuickRedirect;
        // Looks up the translator by type 6 on every call rather than caching it, matching
        // TuanFuntionItem.getType.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10473645) ? (MessageTranslator) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10473645) : BellKit.getInstance().getTranslate(6);
    }
}
