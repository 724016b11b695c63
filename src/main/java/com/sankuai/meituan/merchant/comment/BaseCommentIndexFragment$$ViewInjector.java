/*
 * Binds the new-comment banner views of BaseCommentIndexFragment from a layout source, and unbinds
 * them again. inject first runs the list fragment's bindings, then finds both required views by id
 * and casts them to TextView and RelativeLayout. It also attaches a debounced click listener that
 * calls target.newComment(). reset clears the parent's bindings, then nulls both fields.
 */
package com.sankuai.meituan.merchant.comment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.recyclerview.BaseListFragment$$ViewInjector;

public class BaseCommentIndexFragment$$ViewInjector<T extends BaseCommentIndexFragment>
        extends BaseListFragment$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);
        target.mNewCommentTv = ((TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.new_comment_tv,
                        "field 'mNewCommentTv'"), R.id.new_comment_tv, "field 'mNewCommentTv'"));
        // One lookup serves both the field and the click handler, so a layout without
        // new_comment_view fails here rather than leaving the banner click unbound.
        View view = (View) finder.findRequiredView(source, R.id.new_comment_view,
                "field 'mNewCommentView' and method 'newComment'");
        target.mNewCommentView = ((RelativeLayout) finder.castView(view, R.id.new_comment_view,
                "field 'mNewCommentView'"));
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.newComment();
            }
        });
    }

    @Override
    public void reset(T target) {
        super.reset(target);
        target.mNewCommentTv = null;
        target.mNewCommentView = null;
    }
}
