/*
 * Serializable holder pairing a scheme string with a string-to-string convert map; it has no
 * behaviour, and both fields start as null.
 */
package com.sankuai.mesh.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.HashMap;

public class DeGradeValue implements Serializable {
    // Hot-patch hook, set by the patching framework
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -4958099291141187732L;
    public String scheme;
    public HashMap<String, String> convert;
}
