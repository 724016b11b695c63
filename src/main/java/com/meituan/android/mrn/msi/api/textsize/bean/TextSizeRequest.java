/*
 * Plain request beans for a text-size call: a maximum width plus a tree of nodes, each holding a
 * view name, untyped props and optional child nodes.
 */
package com.meituan.android.mrn.msi.api.textsize.bean;

import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@MsiSupport
public class TextSizeRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-1436289597848390094L);
    }

    public Params params;

    @MsiSupport
    public static class Params {
        public static ChangeQuickRedirect changeQuickRedirect;
        public double maxWidth;
        public Node node;
    }


    @MsiSupport
    public static class Node {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String viewName;
        public Object props;
        /**
         * Children are more Node objects, so a request can describe a nested tree of any depth.
         */
        public List<Node> subNodes;
    }


}
