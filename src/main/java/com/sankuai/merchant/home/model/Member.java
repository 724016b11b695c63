/*
 * Holds a titled member summary made of a memberCnt figure of type TotalAmount.Data and a list of
 * MemberContentsModel entries. The getters and setters pass references through unchanged, so the
 * list given to setMemberContents is the same list that getMemberContents later returns, and a
 * change to it shows through both.
 */
package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class Member {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String title;
    private List<MemberContentsModel> memberContents;
    private TotalAmount.Data memberCnt;

    static {
        b.a("6a7db303306e46df94de0ef59a578799");
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public TotalAmount.Data getMemberCnt() {
        return memberCnt;
    }

    public void setMemberCnt(TotalAmount.Data memberCnt) {
        this.memberCnt = memberCnt;
    }

    public List<MemberContentsModel> getMemberContents() {
        return memberContents;
    }

    public void setMemberContents(List<MemberContentsModel> memberContents) {
        this.memberContents = memberContents;
    }
}
