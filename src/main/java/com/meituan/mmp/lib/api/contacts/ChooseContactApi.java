/*
 * Registers the chooseContact extension API. It requires the Contacts.read permission, and
 * getFunction returns a new ChooseContactModule.MTChooseContact on each call.
 */
package com.meituan.mmp.lib.api.contacts;

import com.meituan.android.paladin.b;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.extension.ExtensionStandardApiFactory;

public class ChooseContactApi implements ExtensionStandardApiFactory {
    static {
        b.a(-8157104885149960105L);
    }
    @Override
    public String[] getPermissions() {
        return new String[]{"Contacts.read"};
    }

    @Override
    public ApiFunction<?, ?> getFunction() {
        return new ChooseContactModule.MTChooseContact();
    }

    @Override
    public String getName() {
        return "chooseContact";
    }
}
