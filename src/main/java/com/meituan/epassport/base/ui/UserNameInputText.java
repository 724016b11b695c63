/*
 * Provides a username input whose popup lists stored account usernames and can copy the stored
 * password into a linked text view. Two XML attributes give the auto-fill switch and the id of the
 * password view. That view is resolved on the first global layout by searching outward through the
 * ancestors. At that same moment, the password for the current username is filled in once. Later
 * picks from the popup fill the password through historyListener, which is registered at
 * construction and removed on detach.
 */
package com.meituan.epassport.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.IdRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.meituan.epassport.base.datastore.AccountHistoryStore;
import com.meituan.epassport.base.datastore.HistoryAccountInfo;
import com.sankuai.meituan.merchant.R;

import java.util.List;

public class UserNameInputText extends PopWindowInputText {

    /**
     * Holds -1 when the attribute is absent, which disables the ancestor search.
     */
    public int passwordViewId;
    public TextView passwordView;
    public boolean autoFillPwd;
    /**
     * Each constructor assigns this before calling initView, because initView registers it with
     * addListener.
     */
    public OnItemSelectedListener historyListener;

    static {
        com.meituan.android.paladin.a.c(-4968327179634732923L);
    }

    public UserNameInputText(Context context) {
        super(context);
        historyListener = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(String item) {
                HistoryAccountInfo historyAccountInfo = AccountHistoryStore.getAccountInfo(item);
                if (autoFillPwd && historyAccountInfo != null && passwordView != null) {
                    passwordView.setText(historyAccountInfo.getPassword());
                }
            }
        };
        initView(context, null);
    }


    public UserNameInputText(Context context, AttributeSet attrs) {
        super(context, attrs);
        historyListener = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(String item) {
                HistoryAccountInfo historyAccountInfo = AccountHistoryStore.getAccountInfo(item);
                if (autoFillPwd && historyAccountInfo != null && passwordView != null) {
                    passwordView.setText(historyAccountInfo.getPassword());
                }
            }
        };
        initView(context, attrs);
    }

    public UserNameInputText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        historyListener = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(String item) {
                HistoryAccountInfo historyAccountInfo = AccountHistoryStore.getAccountInfo(item);
                if (autoFillPwd && historyAccountInfo != null && passwordView != null) {
                    passwordView.setText(historyAccountInfo.getPassword());
                }
            }
        };
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        autoFillPwd = false;
        if (attrs != null) {
            // The indices used below follow this array's order: 0 is ep_autoFillPwd and 1 is
            // ep_passwordTextView.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.ep_autoFillPwd, R.attr.ep_passwordTextView});
            this.passwordViewId = typedArray.getResourceId(1, -1);
            this.autoFillPwd = typedArray.getBoolean(0, false);
            typedArray.recycle();
        }
        // During construction the view has no parent yet, so the password view is looked up after
        // layout instead.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (passwordViewId != -1) {
                    passwordView = findTextView(UserNameInputText.this.getParent(), passwordViewId);
                }
                if (autoFillPwd) {
                    HistoryAccountInfo historyAccountInfo = AccountHistoryStore.getAccountInfo(getText().toString());
                    if (historyAccountInfo != null && passwordView != null) {
                        passwordView.setText(historyAccountInfo.getPassword());
                    }
                }
                // Removing the listener makes the lookup and initial fill run only once, on the
                // first layout pass.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        addListener(historyListener);
    }

    /**
     * At each ancestor, findViewById searches that group's whole subtree. The first match ends the
     * search: it is returned if it is a TextView and gives null otherwise, without trying higher
     * ancestors. The search also yields null once a parent is not a ViewGroup.
     */
    private TextView findTextView(ViewParent viewGroup, @IdRes int id) {
        if (!(viewGroup instanceof ViewGroup)) {
            return null;
        }
        View view = ((ViewGroup) viewGroup).findViewById(id);
        if (view != null) {
            if (view instanceof TextView) {
                return (TextView) view;
            }
            return null;
        }
        return findTextView(viewGroup.getParent(), id);
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeListener(historyListener);
    }

    @Override
    public void initPopup() {
        super.initPopup();
        List<String> usernameList = AccountHistoryStore.getUserNames();
        boolean hasHistory = usernameList != null && !usernameList.isEmpty();
        setRightCompoundDrawableVisibility(hasHistory);
        super.initPopup();

        if (hasHistory) {
            setItems(usernameList);
        }

        // The size check equals hasHistory here. Example: history ["a", "b"] with
        // clearContentFirstTime false prefills "a".
        if (!clearContentFirstTime && usernameList != null && usernameList.size() > 0) {
            setText(usernameList.get(0));
        }
    }

    @Override
    public void onBeforeShow() {
        // Reloads the names from the history store on each call, so names stored after initPopup
        // are listed too.
        setItems(AccountHistoryStore.getUserNames());
    }

    /**
     * Applies to later popup picks, and to the first-layout fill if that has not run yet.
     */
    public void setAutoFillPwd(boolean autoFillPwd) {
        this.autoFillPwd = autoFillPwd;
    }
}
