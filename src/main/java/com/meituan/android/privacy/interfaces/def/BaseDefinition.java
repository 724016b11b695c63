/*
 * Base for definitions that hold a name and an application-level context, both set only when a
 * non-null Context is given.
 */
package com.meituan.android.privacy.interfaces.def;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Top level definition
 */
public class BaseDefinition {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected Context context;
    protected String name;

    static {
        com.meituan.android.paladin.b.a("9a4ab502ffce8591ccd1632cacd5b93e");
    }

    public BaseDefinition(Context context, String name) {
        // A null context returns at once and leaves both context and name null, so subclasses must
        // allow for null fields.
        if (context == null) {
            return;
        }
        // The application context is kept instead of the passed one, so an Activity given here is
        // not held by the definition.
        this.context = context.getApplicationContext();
        this.name = name;
    }
}
