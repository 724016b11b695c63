package com.meituan.epassport.libcore.modules.modifypassword;

/**
 * The password change of the manage module (request, update of the saved password, outcome to the
 * view) for the libcore screen.
 */
public class ModifyPasswordPresenterImpl extends com.meituan.epassport.manage.modifypassword.ModifyPasswordPresenter
        implements ModifyPasswordPresenter {

    public ModifyPasswordPresenterImpl(ModifyPasswordView view) {
        super(view);
    }
}
