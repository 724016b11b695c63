/*
 * Holds the fields of a case card message: id, title, name, description and cover image URL. They
 * are set through chained setters that each return this. build() creates an empty instance.
 * getTranslate looks up the translator registered under type 4 in BellKit, the same type the case
 * function item and view holder use.
 */
package com.dianping.communication.plugins.cases;

import com.dianping.parrot.kit.commons.BellKit;
import com.dianping.parrot.kit.commons.model.BaseMessage;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import com.dianping.parrot.parrotlib.interfaces.MessageTranslator;

public class CaseIMMessage extends BaseMessage {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.c(-7090083706746208750L);
    }

    /**
     * Static factory. PatchProxy may supply the instance; otherwise the result is a fresh message
     * with every case field null.
     */
    public static CaseIMMessage build() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CaseIMMessage.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6035109)){
            return (CaseIMMessage)PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6035109);
        }
        return new CaseIMMessage();
    }

    public String getCaseTitle() {
        return caseTitle;
    }

    public String getCaseID() {
        return caseID;
    }

    public String getCaseName() {
        return caseName;
    }

    public String getCaseDes() {
        return caseDes;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    /**
     * The fields are public, so they can be written directly as well as through the chained
     * setters.
     */
    public String caseTitle;

    public String caseID;

    public String caseName;

    public String caseDes;

    public String coverImgUrl;

    /**
     * Each setter mutates this instance and returns it so calls chain, e.g.
     * build().caseID(id).caseTitle(t). Fields never set stay null.
     */
    public CaseIMMessage caseTitle(String title){
        this.caseTitle = title;
        return this;
    }

    public CaseIMMessage caseID (String id){
        this.caseID = id;
        return this;
    }
    public CaseIMMessage caseName (String name){
        this.caseName = name;
        return this;
    }
    public CaseIMMessage caseDes (String des){
        this.caseDes = des;
        return this;
    }

    /**
     * The setter name differs from the field coverImgUrl and from the getter getCoverImgUrl.
     */
    public CaseIMMessage coverImageUrl (String url){
        this.coverImgUrl = url;
        return this;
    }


    @Override
    public MessageTranslator getTranslate() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CaseIMMessage.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6311118)){
            return (MessageTranslator)PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6311118);
        }
        // Id 4 has to agree with the type the translator was registered under, or a different
        // translator is returned.
        return BellKit.getInstance().getTranslate(4);
    }
}
