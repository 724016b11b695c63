/*
 * A compound view that shows a label and a flowing row of single-choice tag chips, ending in an
 * add button that opens a text dialog for custom tags. setTagList rebuilds the chips from the
 * given names plus names saved in SharedPreferences under the key tagDesc. Saving from the dialog
 * stores the new name, inserts a chip before the add button and selects it. selectedView and
 * tagViews hold the shared selection state: checkTagView unchecks every tracked chip and checks
 * one, and getChoosedTag reads the selected text. The views exist only after the two-argument
 * constructor inflates the layout, and the tag methods depend on that.
 */
package com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.block;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.widget.EditReplyView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.GsonProvider;
import unnamed.ListUtils;
import unnamed.ToastUtils;

public class DishTagBlock extends FrameLayout {

    static {
        com.meituan.android.paladin.a.c(-3878621004966491317L);
    }

    /**
     * Label text, and also the SharedPreferences key for this block's custom tags, so blocks with
     * different labels keep separate saved lists.
     */
    public String tagDesc;
    public TextView tagDescView;
    public FlowLayout tagListLayout;
    /**
     * Created only when the context is a FragmentActivity, and null otherwise.
     */
    public EditReplyView editDialog;

    /**
     * The chip that is checked now, or null when none is chosen. It is cleared whenever the chips
     * are rebuilt.
     */
    public CheckedTextView selectedView;
    /**
     * Chips that take part in single selection. The add button is never added to this list.
     */
    public List<CheckedTextView> tagViews = new ArrayList<>();

    /**
     * Returns the selected chip's text, or an empty string when nothing is selected.
     */
    public String getChoosedTag() {
        if (this.selectedView == null) {
            return "";
        }
        return selectedView.getText().toString();
    }

    /**
     * Selects the chip whose text equals tag, or adds and selects a new chip if none matches. An
     * empty tag leaves the selection unchanged. The scan stops one short of the child count
     * because the last child is the add button. For example, with children [A, B, add] and tag
     * "B", only indices 0 and 1 are compared.
     */
    public void setChoosedTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }

        // Unchecked first because a match below is checked directly, without checkTagView, and
        // must end as the only checked chip.
        if (this.selectedView != null) {
            this.selectedView.setChecked(false);
        }

        // With one child or none, only the add button or nothing is present, so no chip can match.
        int count = tagListLayout.getChildCount();
        if (count <= 1) {
            addTagView(tag, tagListLayout);
            return;
        }
        for (int i = 0; i < count - 1; i++) {
            CheckedTextView tagView = (CheckedTextView) tagListLayout.getChildAt(i);
            if (tag.equals(tagView.getText().toString())) {
                tagView.setChecked(true);
                selectedView = tagView;
                return;
            }
        }
        addTagView(tag, tagListLayout);
    }

    /**
     * Rebuilds all chips from tagNewList followed by the saved custom tags, then appends the add
     * button last, which setChoosedTag and addTagView rely on. The passed list is extended in
     * place, and null counts as empty. For example, ["Spicy"] with saved ["Mine"] gives Spicy,
     * Mine, add.
     */
    public void setTagList(List<String> tagNewList) {
        List<String> localList = getLocalTagList();
        if (tagNewList == null) {
            tagNewList = new ArrayList<>();
        }
        if (!ListUtils.isEmpty(localList)) {
            tagNewList.addAll(localList);
        }
        tagListLayout.removeAllViews();
        // The old chips are gone, so any earlier selection is dropped.
        selectedView = null;
        // With no tags at all, only the add button is shown.
        if (ListUtils.isEmpty(tagNewList)) {
            addAddButton("自定义标签", tagListLayout);
            return;
        }
        tagViews.clear();
        for (String tag : tagNewList) {
            CheckedTextView tagView = (CheckedTextView) LayoutInflater.from(getContext())
                    .inflate(com.meituan.android.paladin.a.d(R.layout.dish_tag_text), null);
            tagView.setText(tag);
            // Tapping a checked chip unchecks it and clears the selection. Tapping any other chip
            // makes it the single selection.
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tagView.isChecked()) {
                        tagView.setChecked(false);
                        selectedView = null;
                    } else {
                        checkTagView(tagView, tagViews);
                    }
                }
            });
            tagListLayout.addView(tagView);
            tagViews.add(tagView);
        }
        addAddButton("自定义标签", tagListLayout);
    }

    /**
     * Skips inflation and the dialog, so tagListLayout and tagDescView stay null. The tag methods
     * need the two-argument constructor.
     */
    public DishTagBlock(@NonNull Context context) {
        super(context);
    }

    public DishTagBlock(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initViews(context, attrs);
        this.initEditDialog();
    }

    /**
     * Reads the tagDesc attribute and inflates the block layout into this view. In the editor
     * preview, or without attributes, nothing is inflated.
     */
    private void initViews(Context context, AttributeSet attrs) {
        if (isInEditMode()) {
            return;
        }
        if (attrs == null) {
            return;
        }
        // The attribute array has a single entry, so its value is at index 0. The finally block
        // recycles the TypedArray even if reading fails.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, new int[] {
                R.attr.tagDesc
        }, 0, 0);
        try {
            tagDesc = typedArray.getString(0);
        } finally {
            typedArray.recycle();
        }

        if (TextUtils.isEmpty(tagDesc)) {
            tagDesc = "标签";
        }

        LayoutInflater.from(context).inflate(com.meituan.android.paladin.a.d(R.layout.dish_tag_block), this, true);
        tagDescView = findViewById(R.id.tag_desc);
        tagListLayout = findViewById(R.id.tag_list);
        tagDescView.setText(tagDesc);
    }

    /**
     * Builds the custom-tag dialog, limited to six characters, only when hosted in a
     * FragmentActivity, because showing it needs that activity's fragment manager.
     */
    private void initEditDialog() {
        if (!(getContext() instanceof FragmentActivity)) {
            return;
        }
        final FragmentActivity activity = (FragmentActivity) getContext();
        int limit = 6; // 限制
        editDialog = new EditReplyView().setLeftBtnVisible(false).setHint("自定义标签").setSendBtnText("保存")
                .setLimit(limit).setCallback(new EditReplyView.ReplyCallback() {

                    @Override
                    public void onTextChanged2(String str) {
                        // Shows a toast naming the limit once the text reaches it, for example on
                        // the sixth character.
                        if (!TextUtils.isEmpty(str) && str.length() == limit) {
                            ToastUtils.show(activity, String.format("最多输入%d个字", limit));
                        }
                    }

                    @Override
                    public void onSendClick(String str, View view) {
                        if (TextUtils.isEmpty(str)) {
                            return;
                        }
                        // Saving the tag makes it come back the next time setTagList rebuilds the
                        // chips.
                        saveLocalTag(str);
                        addTagView(str, tagListLayout);
                        // Cleared so the dialog opens empty the next time.
                        editDialog.setContent("");
                        editDialog.dismiss();
                    }

                    @Override
                    public void onKeyboardLayout(float dp, float y, int contentHeight) {

                    }

                    @Override
                    public void onModelClick(View view) {

                    }
                });

    }

    /**
     * Inserts a new chip just before the add button, tracks it in tagViews and selects it, so a
     * newly added tag becomes the current choice.
     */
    private void addTagView(String text, FlowLayout container) {
        CheckedTextView tagView = (CheckedTextView) LayoutInflater.from(getContext())
                .inflate(com.meituan.android.paladin.a.d(R.layout.dish_tag_text), null);
        tagView.setText(text);
        // Same toggle behaviour as the chips built in setTagList.
        tagView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tagView.isChecked()) {
                    tagView.setChecked(false);
                    selectedView = null;
                } else {
                    checkTagView(tagView, tagViews);
                }
            }
        });
        // insert before the trailing "add" button
        container.addView(tagView, container.getChildCount() - 1);
        tagViews.add(tagView);
        checkTagView(tagView, tagViews);
    }

    /**
     * Appends the final child, a chip that opens the custom-tag dialog instead of taking part in
     * selection. It is never put in tagViews.
     */
    private void addAddButton(String text, FlowLayout container) {
        CheckedTextView tagView = (CheckedTextView) LayoutInflater.from(getContext())
                .inflate(com.meituan.android.paladin.a.d(R.layout.dish_tag_text), null);
        tagView.setText(text);
        tagView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards the cast, since editDialog is only built for a FragmentActivity context.
                if (!(getContext() instanceof FragmentActivity)) {
                    return;
                }

                editDialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "edittext");
            }
        });

        container.addView(tagView);
    }

    /**
     * Makes tagView the only checked chip. An already checked chip returns early, and with no
     * tracked chips nothing changes.
     */
    private void checkTagView(CheckedTextView tagView, List<CheckedTextView> tagViews) {
        if (tagView.isChecked()) {
            return;
        }
        if (ListUtils.isEmpty(tagViews)) {
            return;
        }
        for (CheckedTextView tv : tagViews) {
            tv.setChecked(false);
        }
        tagView.setChecked(true);
        this.selectedView = tagView;
    }

    /**
     * Appends tag to the saved list and writes it back as JSON under tagDesc in the local_tag
     * preferences. Nothing is saved outside a FragmentActivity or while it is finishing, and a
     * repeated tag is appended again.
     */
    private void saveLocalTag(String tag) {
        if (!(getContext() instanceof FragmentActivity)) {
            return;
        }
        FragmentActivity activity = (FragmentActivity) getContext();
        if (activity.isFinishing()) {
            return;
        }
        SharedPreferences sharedPreferences = activity.getSharedPreferences("local_tag", Context.MODE_PRIVATE);
        List<String> localList = getLocalTagList();
        localList.add(tag);

        String json = GsonProvider.getGson().toJson(localList);
        // apply writes to disk in the background, but the in-memory value is visible to the next
        // getLocalTagList call right away.
        sharedPreferences.edit().putString(tagDesc, json).apply();
    }

    /**
     * Reads the saved JSON list for tagDesc. It returns a new empty list when there is no
     * FragmentActivity, when the activity is finishing, or when nothing is saved.
     */
    private List<String> getLocalTagList() {
        List<String> list = new ArrayList<>();
        if (!(getContext() instanceof FragmentActivity)) {
            return list;
        }
        FragmentActivity activity = (FragmentActivity) getContext();
        if (activity.isFinishing()) {
            return list;
        }
        SharedPreferences sharedPreferences = activity.getSharedPreferences("local_tag", Context.MODE_PRIVATE);
        String json = sharedPreferences.getString(tagDesc, "");
        if (TextUtils.isEmpty(json)) {
            return list;
        }

        // The TypeToken keeps the generic List<String> type so Gson parses the JSON array into
        // strings.
        Type type = new TypeToken<List<String>>() {
        }.getType();

        return GsonProvider.getGson().fromJson(json, type);
    }
}
