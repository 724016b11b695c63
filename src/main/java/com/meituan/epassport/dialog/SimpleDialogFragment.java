/*
 * A message dialog with up to two buttons, configured through the nested DialogBuilder. The
 * builder collects a title, content, button labels and a ButtonListener, and build() hands the
 * builder to a new fragment. In onViewCreated the fragment fills its views from the builder, hides
 * the empty ones and takes over the listener. show() sets DialogFragment's internal shown flags by
 * reflection, then adds the fragment with state loss allowed. The builder must be set before the
 * view is created for any text or listener to take effect.
 */
package com.meituan.epassport.dialog;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.lang.reflect.Field;

@Deprecated
public class SimpleDialogFragment extends DialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * View references stay null until onViewCreated, so getLeftBtn and getRightBtn return null
     * before then.
     */
    private TextView mTitle;
    private TextView mContent;
    private TextView mLeftBtn;
    private TextView mRightBtn;

    /**
     * Callback
     */
    private ButtonListener listener;

    static {
        PaladinResolver.record("cce30aba289e9689efdef4cf35f7636e");
    }

    public interface ButtonListener {
        void onLeftClick(View sender, DialogFragment dialog);

        void onRightClick(View sender, DialogFragment dialog);
    }

    /**
     * builder
     */
    private DialogBuilder mBuilder;

    /**
     * The builder is only stored here; its values are applied in onViewCreated, so calling this
     * after the view exists changes nothing on screen.
     */
    public void setBuilder(DialogBuilder builder) {
        mBuilder = builder;
    }

    public TextView getLeftBtn() {
        return mLeftBtn;
    }

    public TextView getRightBtn() {
        return mRightBtn;
    }

    /**
     * A mutable holder whose setters each return this, so calls can be chained before build().
     */
    public static class DialogBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private ButtonListener listener;

        public String title;
        public String content;
        public String leftText;
        public String rightText;

        /**
         * Static accessor for the private listener, which the fragment uses when copying the
         * builder's settings.
         */
        public static ButtonListener getListener(DialogBuilder builder) {
            return builder.listener;
        }

        public DialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public DialogBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public DialogBuilder setLeftText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public DialogBuilder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public DialogBuilder setListener(ButtonListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The fragment keeps a reference to this builder, not a copy, so any change to the builder
         * before the view is created changes what is shown.
         */
        public SimpleDialogFragment build() {
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "66e2d41172565d168db9606c9b34212d", 4611686018427387904L)) {
                return (SimpleDialogFragment) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "66e2d41172565d168db9606c9b34212d");
            }
            final SimpleDialogFragment fragment = new SimpleDialogFragment();
            fragment.setBuilder(this);
            return fragment;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e142e53ec7083029d0272173ead2927c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e142e53ec7083029d0272173ead2927c");
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "82e25744e6c43a5883c72a3dbd26406c", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "82e25744e6c43a5883c72a3dbd26406c");
        }
        // The title bar is turned off here because requestWindowFeature must run before the
        // dialog's content is set, and DialogFragment sets that content only after onCreateView
        // returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // attachToRoot is false because DialogFragment places the returned view into the dialog
        // itself.
        return inflater.inflate(PaladinResolver.resolve(R.layout.epassport_dialog_simple), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "6a726c2c46c3cde1c34cfa51c4f91f1c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "6a726c2c46c3cde1c34cfa51c4f91f1c");
            return;
        }
        mTitle = (TextView) view.findViewById(R.id.title);
        mContent = (TextView) view.findViewById(R.id.content);
        mLeftBtn = (TextView) view.findViewById(R.id.left_btn);
        mRightBtn = (TextView) view.findViewById(R.id.right_btn);

        final int color;
        // Reads the theme's colorAccent, falling back to Color.BLACK when the attribute is absent,
        // and applies it to both buttons.
        final int[] attrs = new int[]{R.attr.colorAccent};
        final TypedArray ta = getContext().obtainStyledAttributes(attrs);
        color = ta.getColor(0, Color.BLACK);
        mLeftBtn.setTextColor(color);
        mRightBtn.setTextColor(color);
        // The TypedArray is recycled after use; the color has already been copied into a local.
        ta.recycle();
        // The listener field is read at click time, so it can still be assigned further down after
        // these handlers exist. While it is null, taps do nothing and the dialog stays open.
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View sender) {
                if (listener != null) {
                    listener.onLeftClick(sender, SimpleDialogFragment.this);
                }
            }
        });
        mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View sender) {
                if (listener != null) {
                    listener.onRightClick(sender, SimpleDialogFragment.this);
                }
            }
        });

        // Without a builder, the layout's own texts remain and the listener stays null.
        if (mBuilder != null) {
            mTitle.setText(mBuilder.title);
            mContent.setText(mBuilder.content);
            mLeftBtn.setText(mBuilder.leftText);
            mRightBtn.setText(mBuilder.rightText);
            listener = DialogBuilder.getListener(mBuilder);
            // A null or empty string hides its view with GONE, so the view takes no space. For
            // example, a builder with only rightText set shows just the right button, with no
            // title or content.
            mTitle.setVisibility(TextUtils.isEmpty(mBuilder.title) ? View.GONE : View.VISIBLE);
            mContent.setVisibility(TextUtils.isEmpty(mBuilder.content) ? View.GONE : View.VISIBLE);
            mLeftBtn.setVisibility(TextUtils.isEmpty(mBuilder.leftText) ? View.GONE : View.VISIBLE);
            mRightBtn.setVisibility(TextUtils.isEmpty(mBuilder.rightText) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (PatchProxy.isSupport(new Object[]{manager, tag}, this, changeQuickRedirect, false, "7ee86b281edda894f43f1390760af46b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{manager, tag}, this, changeQuickRedirect, false, "7ee86b281edda894f43f1390760af46b");
            return;
        }
        // The flags are set before the add, so DialogFragment treats this call as the one that
        // showed it.
        setField();
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state, where plain commit would throw. In that case the add may not survive a state
        // restore.
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    // Marks the dialog as shown through reflection, since the fragment is added without DialogFragment.show()
    private void setField() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "53c5f7c27cbaa79affded73c1fe9becb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "53c5f7c27cbaa79affded73c1fe9becb");
            return;
        }
        // If the DialogFragment in use lacks these field names, the exception is printed and
        // show() still adds the fragment.
        try {
            Field dismissField = DialogFragment.class.getDeclaredField("mDismissed");
            dismissField.setAccessible(true);
            dismissField.set(this, false);
            Field shownField = DialogFragment.class.getDeclaredField("mShownByMe");
            shownField.setAccessible(true);
            shownField.set(this, true);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }

    }
}
