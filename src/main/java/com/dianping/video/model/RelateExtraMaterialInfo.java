/*
 * Pairs a list of template extra materials with an integer index, and toString prints both for
 * logging.
 */
package com.dianping.video.model;

import com.dianping.video.template.model.TemplateExtraMaterial;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class RelateExtraMaterialInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-7280546563230997901L);
    }

    public List<TemplateExtraMaterial> templateExtraMaterial;
    public int index;

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10024972)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10024972);
        }
        // The printed label is RelateExtraMaterials rather than the class name, so log searches
        // need that text; the list prints through its own toString.
        return "RelateExtraMaterials{" +
                "templateExtraMaterial=" + templateExtraMaterial +
                ", index=" + index +
                '}';
    }
}
