/*
 * Extends the Titans title bar so that every button setter first delegates to the base class and
 * then recolours the matching button from a colour resource in the current KnbEnvironment
 * settings. The settings are read again on every call, so a changed colour applies the next time a
 * button is set. Web titles that are empty or look like addresses are kept from replacing the
 * shown title. The class is abstract, so it is used through a concrete subclass.
 */
package com.sankuai.merchant.h5.configuration;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.dianping.titans.widget.BaseTitleBar;

import unnamed.HostConfig2;
import unnamed.KnbEnvironment;

public abstract class AbstractTitleBar extends BaseTitleBar {

    public AbstractTitleBar(Context context) {
        super(context);
    }

    public AbstractTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setLLButton(String s, int i, boolean isVisible, View.OnClickListener onClickListener) {
        // The colour is set after the super call, so it wins over any text colour the base setter
        // applied to mButtonLL.
        super.setLLButton(s, i, isVisible, onClickListener);
        Resources res = getContext().getResources();
        HostConfig2 settings = KnbEnvironment.getInstance().getSettings();
        // The settings value is a colour resource id that Resources.getColor resolves; an id
        // missing from the app's resources throws Resources.NotFoundException.
        mButtonLL.setTextColor(res.getColor(settings.getButtonLLColor()));
    }

    @Override
    public void setLRButton(String s, int i, boolean isVisible, View.OnClickListener onClickListener) {
        // Same order as setLLButton: delegate first, then recolour mButtonLR from
        // getButtonLRColor.
        super.setLRButton(s, i, isVisible, onClickListener);
        Resources res = getContext().getResources();
        HostConfig2 settings = KnbEnvironment.getInstance().getSettings();
        mButtonLR.setTextColor(res.getColor(settings.getButtonLRColor()));
    }

    @Override
    public void setRLButton(String s, int i, boolean isVisible, View.OnClickListener onClickListener) {
        // Delegates, then colours mButtonRL from getButtonRLColor.
        super.setRLButton(s, i, isVisible, onClickListener);
        Resources res = getContext().getResources();
        HostConfig2 settings = KnbEnvironment.getInstance().getSettings();
        mButtonRL.setTextColor(res.getColor(settings.getButtonRLColor()));
    }

    @Override
    public void setRRButton(String s, int i, boolean isVisible, View.OnClickListener onClickListener) {
        // Delegates, then colours mButtonRR from getButtonRRColor.
        super.setRRButton(s, i, isVisible, onClickListener);
        Resources res = getContext().getResources();
        HostConfig2 settings = KnbEnvironment.getInstance().getSettings();
        mButtonRR.setTextColor(res.getColor(settings.getButtonRRColor()));
    }

    @Override
    public void setLLButton(String title, String option, boolean isVisible, View.OnClickListener clickListener) {
        // This overload takes a string option instead of an int but applies the same colour, so
        // both ways of setting a button end with the configured colour.
        super.setLLButton(title, option, isVisible, clickListener);
        Resources res = getContext().getResources();
        HostConfig2 settings = KnbEnvironment.getInstance().getSettings();
        mButtonLL.setTextColor(res.getColor(settings.getButtonLLColor()));
    }

    @Override
    public void setLRButton(String title, String option, boolean isVisible, View.OnClickListener clickListener) {
        // String-option form for the left-right button, recoloured with the same setting as the
        // int form.
        super.setLRButton(title, option, isVisible, clickListener);
        Resources res = getContext().getResources();
        HostConfig2 settings = KnbEnvironment.getInstance().getSettings();
        mButtonLR.setTextColor(res.getColor(settings.getButtonLRColor()));
    }

    @Override
    public void setRLButton(String title, String option, boolean isVisible, View.OnClickListener clickListener) {
        // String-option form for the right-left button, with the same recolouring.
        super.setRLButton(title, option, isVisible, clickListener);
        Resources res = getContext().getResources();
        HostConfig2 settings = KnbEnvironment.getInstance().getSettings();
        mButtonRL.setTextColor(res.getColor(settings.getButtonRLColor()));
    }

    @Override
    public void setRRButton(String title, String option, boolean isVisible, View.OnClickListener clickListener) {
        // String-option form for the right-right button, with the same recolouring.
        super.setRRButton(title, option, isVisible, clickListener);
        Resources res = getContext().getResources();
        HostConfig2 settings = KnbEnvironment.getInstance().getSettings();
        mButtonRR.setTextColor(res.getColor(settings.getButtonRRColor()));
    }

    @Override
    public void setWebTitle(String title) {
        // Empty titles and titles containing ".com" or "//" are ignored, so the current title
        // stays. This is a plain substring test, so words such as "Welcome" are still shown.
        if (!TextUtils.isEmpty(title) && !(title.contains(".com") || title.contains("//"))) {
            // TextUtils.isEmpty treats null as empty, so super never receives null. For example
            // "Orders" is passed on, while "shop.com" is dropped.
            super.setWebTitle(title);
        }
    }

}
