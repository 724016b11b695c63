/*
 * ButterKnife binder for TabVerifyFragment. inject looks up three views by id through the Finder
 * and gives each a debouncing listener that calls poiSelect, verifyQR or verifyHistory on the
 * target.
 */
package com.sankuai.meituan.merchant.main;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.sankuai.meituan.merchant.R;

public class TabVerifyFragment$$ViewInjector<T extends TabVerifyFragment> implements Injector<T>
{
    /**
     * findRequiredView fails if source lacks the id, and the quoted method name goes into that
     * failure's message.
     */
    @Override
    public void inject(Finder finder, T target, Object source)
    {
        ((View)finder.findRequiredView(source, R.id.verify_poiselect, "method 'poiSelect'")).setOnClickListener(new TabVerifyFragment$$ViewInjector$1(this, target));

        ((View)finder.findRequiredView(source, R.id.verify_qr, "method 'verifyQR'")).setOnClickListener(new TabVerifyFragment$$ViewInjector$2(this, target));

        ((View)finder.findRequiredView(source, R.id.verify_history, "method 'verifyHistory'")).setOnClickListener(new TabVerifyFragment$$ViewInjector$3(this, target));
    }

    /**
     * Nothing to clear, because inject stores no views in target fields.
     */
    @Override
    public void reset(T target)
    {
    }
}
