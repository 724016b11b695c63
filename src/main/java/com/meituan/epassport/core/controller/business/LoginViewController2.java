package com.meituan.epassport.core.controller.business;

import android.view.ViewGroup;

import com.meituan.epassport.core.basis.BasisView;
import com.meituan.epassport.core.controller.extra.DefaultPagerAdapter;
import com.meituan.epassport.core.controller.extra.PrettyPagerAdapter;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.network.model.BizApiResponse;

/**
 * The login form of the pretty sign-in screens: the form of {@link LoginViewController} with the
 * pretty pages, in the login mode the screen gives.
 */
public class LoginViewController2 extends LoginViewController {

    public LoginViewController2(BasisView<BizApiResponse<User>> host, ViewGroup root, int mode) {
        super(host, root, mode);
    }

    @Override
    protected DefaultPagerAdapter createPagerAdapter() {
        return new PrettyPagerAdapter(this);
    }

    public void pause() {
        onPause();
    }

    public void destroy() {
        onDestroy();
    }
}
