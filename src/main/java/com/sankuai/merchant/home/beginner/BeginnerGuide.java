package com.sankuai.merchant.home.beginner;

import android.arch.lifecycle.ViewModelProviders;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.merchant.home.viewmodel.BeginnerGuiderViewModel;
import com.sankuai.merchant.platform.base.intent.IntentLauncher;

/**
 * The beginner guide's link into the home menus: a guide uri naming a menu (query "menuName")
 * opens that menu as a tap on it would, once the menus are laid out; the uri is then cleared.
 */
public final class BeginnerGuide {
    private static final String PARAM_MENU_NAME = "menuName";

    private BeginnerGuide() {
    }

    public static void attach(final FragmentActivity activity, final ViewGroup container, final MenuClickListener menus) {
        final BeginnerGuiderViewModel viewModel = ViewModelProviders.of(activity).get(BeginnerGuiderViewModel.class);
        viewModel.getUriLiveData().observe(activity, uri -> {
            final String name = menuName(uri);
            if (TextUtils.isEmpty(name)) {
                return;
            }
            container.post(() -> {
                View menuView = menus.findMenuView(name);
                String url = menuView == null ? null : menus.getJumpUrl(menuView);
                if (!TextUtils.isEmpty(url)) {
                    IntentLauncher.open(activity, Uri.parse(url));
                    viewModel.setUri(null);
                }
            });
        });
    }

    private static String menuName(Uri uri) {
        if (uri == null || uri.isOpaque()) {
            return null;
        }
        return uri.getQueryParameter(PARAM_MENU_NAME);
    }
}
