/*
 * Carries three strings, a name, a link and a special action, as a serializable value object
 * marked for JSON mapping. Each field is read and replaced through its own getter and setter. The
 * three-argument constructor fills all three at once unless a patch redirect handles the call.
 */
package com.meituan.android.paybase.widgets.actionsheetdialog;

import com.meituan.android.paladin.b;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class ActionItem implements Serializable {

    /**
     * robust patch
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A fixed serialVersionUID keeps earlier serialized forms readable while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = -2071819420580563743L;

    private String name;
    private String link;
    private String specialAction;

    static {
        b.a("47ed5402f2cda069fa4a659917bd1249");
    }

    /**
     * Leaves all three fields null until the setters fill them.
     */
    public ActionItem(){

    }

    public ActionItem(String name, String link, String specialAction) {
        // When a patch is registered for this constructor, the same three arguments go to it and
        // the body returns early, so these fields stay unassigned here.
        if (PatchProxy.isSupport(new Object[]{name, link, specialAction}, this, changeQuickRedirect, false, "7a1dce00bfc60879cf43d7c77a342b3b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{name, link, specialAction}, this, changeQuickRedirect, false, "7a1dce00bfc60879cf43d7c77a342b3b");
            return;
        }
        // Values are stored as given, with no null or empty check.
        this.name = name;
        this.link = link;
        this.specialAction = specialAction;
    }

    /**
     * get name
     *
     * @return  name
     */
    public String getName() {
        return name;
    }

    /**
     * get link
     *
     * @return  link
     */
    public String getLink() {
        return link;
    }

    /**
     * Returns null when neither the constructor nor the setter has supplied a value.
     */
    public String getSpecialAction() {
        return specialAction;
    }

    /**
     * set name
     *
     * @param name  name
     */
    public void setName(String name){
        this.name = name;
    }

    /**
     * set link
     *
     * @param link  link
     */
    public void setLink(String link) {
        this.link = link;
    }

    public void setSpecialAction(String specialAction) {
        this.specialAction = specialAction;
    }
}
