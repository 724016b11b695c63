/*
 * Shows an emoji grid that edits a bound EditText: tapping a cell inserts that emoji's display
 * text at the cursor, and the delete button sends a backspace. Grid clicks and the delete button
 * both go through onEmotionSelected, which works on the EditText given to setDisplay. Nothing is
 * edited until setDisplay has been called. The grid adapter is sized from the inherited measured
 * width, so that width has to be known before initView runs. Each method first checks PatchProxy;
 * when a patch is registered for it, the call is sent there instead.
 */
package com.dianping.parrot.kit.widget.function;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.dianping.parrot.kit.adapter.EmojiAdapter;
import com.dianping.parrot.kit.commons.BellEmotionKit;
import com.dianping.parrot.kit.commons.EmojiManager;
import com.dianping.parrot.kit.utils.MoonUtils;
import com.dianping.parrot.kit.widget.EFLayout;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class EmotionLayout extends EFLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-5377303265579535346L);
    }

    public EmotionLayout(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 1165788)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 1165788);
        }
    }

    public EmotionLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 1424995)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 1424995);
        }
    }

    public EmotionLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, 159181)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, 159181);
        }
    }

    /**
     * Handles both the "/DEL" marker and real emoji text.
     */
    private void onEmotionSelected(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 10786646)) {
            PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 10786646);
            return;
        }
        if (mMessageEditText == null) {
            return;
        }
        Editable mEditable = mMessageEditText.getText();
        // "/DEL" is simulated as a key press rather than as a direct edit, so the EditText's
        // normal backspace handling decides what is removed.
        if (key.equals("/DEL")) {
            mMessageEditText.dispatchKeyEvent(new KeyEvent(
                    KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            int start = mMessageEditText.getSelectionStart();
            int end = mMessageEditText.getSelectionEnd();
            // A negative selection (no cursor) is clamped to 0, so the text goes in at the start
            // instead of making replace throw.
            start = (start < 0 ? 0 : start);
            end = (end < 0 ? 0 : end);
            // Replacing the range start..end overwrites any selected text. When nothing is
            // selected, start equals end and the key is simply inserted.
            mEditable.replace(start, end, key);
            // Reads the cursor again after the insert, because it has moved past the new text. For
            // example, inserting a 4-character key at position 1 of "ab" leaves the cursor at 5.
            end = mMessageEditText.getSelectionEnd();
            // Scans the whole text, from 0 to its length, and not just the inserted part.
            MoonUtils.replaceEmoticons(BellEmotionKit.getContext(),
                    mEditable, 0, mEditable.toString().length());
            // Puts the cursor back at the position taken right after the insert.
            mMessageEditText.setSelection(end);
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4651295)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4651295);
            return;
        }
        ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(a.d(R.layout.layout_emotion), this);
        GridView gv = findViewById(R.id.gv);
        gv.setGravity(Gravity.CENTER);
        gv.setVerticalScrollBarEnabled(false);
        gv.setSelector(new ColorDrawable(Color.TRANSPARENT));//使用透明色代替系统默认焦点颜色
        // The adapter is given the inherited measured width, so that value must already be set
        // when initView runs.
        gv.setAdapter(new EmojiAdapter(getContext(), mMeasuredWidth));
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {

                // The clicked grid position is mapped to emoji text through EmojiManager.
                // Positions that map to no text are ignored.
                String dispName = EmojiManager.getDisplayText(position);
                if (!TextUtils.isEmpty(dispName)) {
                    onEmotionSelected(dispName);
                }
            }
        });
        findViewById(R.id.deleteEmotion).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                onEmotionSelected("/DEL");
            }
        });
    }

    public int getLayoutHeight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6928729)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6928729);
        }
        // A fixed 230dp height, converted to pixels.
        return BellEmotionKit.dip2px(230);
    }

    /**
     * Until this is called, every emoji or delete selection is dropped by the null check in
     * onEmotionSelected.
     */
    public void setDisplay(EditText editText) {
        mMessageEditText = editText;
    }
}
