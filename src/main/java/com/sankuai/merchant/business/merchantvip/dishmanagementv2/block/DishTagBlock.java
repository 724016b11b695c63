/*
 * Shows a titled, single-choice set of tag chips in a FlowLayout, followed by a trailing chip that
 * opens a text dialog for adding a tag of up to 6 characters. setTagList rebuilds the chips from
 * the caller's list plus tags saved earlier in the activity's "local_tag" SharedPreferences under
 * tagKey. A tag typed into the dialog is saved there, inserted before the trailing chip and
 * selected. selectedView holds the checked chip that getChoosedTag reads, and tagViews holds the
 * chips that selectTag unchecks. The layout is built only by the AttributeSet constructor with
 * non-null attrs outside edit mode, and the dialog only for a FragmentActivity context, so
 * setTagList needs that setup first.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagementv2.block;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.coremodule.net.GsonProvider;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils2;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils2;
import com.sankuai.merchant.coremodule.ui.widget.EditReplyView;

import java.util.ArrayList;
import java.util.List;

public class DishTagBlock extends FrameLayout {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The chip currently checked, or null when none is; getChoosedTag returns its text, or an
     * empty string when it is null.
     */
    private CheckedTextView selectedView;
    private FlowLayout tagListLayout;
    /**
     * Chips that selectTag unchecks before checking a new one; setTagList refills it and
     * addTagView appends to it, while the trailing add chip is never placed in it.
     */
    private List<CheckedTextView> tagViews;
    private EditReplyView editView;
    /**
     * Read from the first DishTagBlock styleable attribute, with a fixed fallback; it is both the
     * header text and the SharedPreferences key for saved tags, so blocks with the same key share
     * their saved tags.
     */
    private String tagKey;
    private TextView descView;


    /**
     * Only creates the chip list; it neither inflates the layout nor builds the dialog, so
     * tagListLayout and editView stay null after this constructor.
     */
    public DishTagBlock(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "07b277cf5beb345a9983bc89b54b1dc7", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "07b277cf5beb345a9983bc89b54b1dc7", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        this.tagViews = new ArrayList();
    }

    public DishTagBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "79c2d0eacaa51856addbeaf8ca174a90", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "79c2d0eacaa51856addbeaf8ca174a90", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        this.tagViews = new ArrayList();
        // initView must run before anything touches tagListLayout, because the dialog built next
        // adds chips to that layout from its save callback.
        initView(context, attrs);
        initEditView();
    }

    /**
     * Reads the stored list, appends tag and writes the whole list back as JSON with apply(), so
     * the disk write is asynchronous. There is no duplicate check: saving the same text twice
     * stores it twice, and setTagList then shows two chips for it. Nothing is stored when the
     * context is not a FragmentActivity or the activity is finishing.
     */
    private void saveLocalTag(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, patchRedirect, false, "fe65528774e63f259dc4dbbe95ff7e33", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag}, this, patchRedirect, false, "fe65528774e63f259dc4dbbe95ff7e33", new Class[]{String.class}, Void.TYPE);
        } else if (getContext() instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) getContext();
            if (!activity.isFinishing()) {
                SharedPreferences sp = activity.getSharedPreferences("local_tag", Context.MODE_PRIVATE);
                List<String> tagList = getLocalTagList();
                tagList.add(tag);
                sp.edit().putString(this.tagKey, GsonProvider.getGson().toJson(tagList)).apply();
            }
        }
    }


    /**
     * Returns a new empty list when the context is not a FragmentActivity, the activity is
     * finishing, or nothing is stored under tagKey; otherwise it parses the JSON array written by
     * saveLocalTag, so ["A","B"] becomes a two-element list.
     */
    private List<String> getLocalTagList() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "014336b59e05ac1cef47f05032a70207", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "014336b59e05ac1cef47f05032a70207", new Class[0], List.class);
        }
        List<String> tagList = new ArrayList();
        if (!(getContext() instanceof FragmentActivity)) {
            return tagList;
        }
        FragmentActivity activity = (FragmentActivity) getContext();
        if (activity.isFinishing()) {
            return tagList;
        }
        String local = activity.getSharedPreferences("local_tag", Context.MODE_PRIVATE).getString(this.tagKey, "");
        // The anonymous TypeToken carries the generic List<String> type to Gson, which a plain
        // List.class could not express.
        return TextUtils.isEmpty(local) ? tagList : (List) GsonProvider.getGson().fromJson(local, new TypeToken<List<String>>() {
        }.getType());
    }

    /**
     * Builds the dialog once, with its hint text, save button text and a maximum length of 6.
     * Without a FragmentActivity context editView stays null.
     */
    private void initEditView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "5ef572b63d79ee450d35b3c885cca506", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "5ef572b63d79ee450d35b3c885cca506", new Class[0], Void.TYPE);
        } else if (getContext() instanceof FragmentActivity) {
            final FragmentActivity activity = (FragmentActivity) getContext();
            this.editView = new EditReplyView().setModelVisible(false).setHint("自定义标签").setSendText("保存").setMaxLength(6).setListener(new EditReplyView.ReplyCallback() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onTextChanged(String s) {
                    if (PatchProxy.isSupport(new Object[]{s}, this, patchRedirect, false, "09db84c46481134237027320862b969b", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{s}, this, patchRedirect, false, "09db84c46481134237027320862b969b", new Class[]{String.class}, Void.TYPE);
                    } else if (!TextUtils.isEmpty(s) && s.length() == 6) {
                        ToastUtils2.showToast(activity, String.format("最多输入%d个字", new Object[]{Integer.valueOf(6)}));
                    }
                }

                @Override
                public void onModelClick(View view) {
                }

                @Override
                public void onSendClick(String content, View view) {
                    if (PatchProxy.isSupport(new Object[]{content, view}, this, patchRedirect, false, "503095b01d90b816557ea1e247539a35", 4611686018427387904L, new Class[]{String.class, View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{content, view}, this, patchRedirect, false, "503095b01d90b816557ea1e247539a35", new Class[]{String.class, View.class}, Void.TYPE);
                    } else if (!TextUtils.isEmpty(content)) {
                        DishTagBlock.this.saveLocalTag(content);
                        DishTagBlock.this.addTagView(content, DishTagBlock.this.tagListLayout);
                        DishTagBlock.this.editView.setContentText("");
                        DishTagBlock.this.editView.dismiss();
                    }
                }

                @Override
                public void onLayoutChanged(float height, float bottomMargin, int flag) {
                }
            });
        }
    }

    /**
     * Does nothing in the layout editor or when attrs is null, which leaves tagKey, descView and
     * tagListLayout null. The TypedArray is recycled in finally, so it is released even if
     * getString throws.
     */
    private void initView(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "128ce099052c95d1a63131cfe8a1c6b3", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "128ce099052c95d1a63131cfe8a1c6b3", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else if (!isInEditMode() && attrs != null) {
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DishTagBlock, 0, 0);
            try {
                this.tagKey = typedArray.getString(0);
            } finally {
                typedArray.recycle();
            }
            if (TextUtils.isEmpty(this.tagKey)) {
                this.tagKey = "标签";
            }
            // Inflates with attach set to true, so tag_desc and tag_list are found among this
            // view's own children.
            LayoutInflater.from(context).inflate(R.layout.dish_tag_block, this, true);
            this.descView = (TextView) findViewById(R.id.tag_desc);
            this.tagListLayout = (FlowLayout) findViewById(R.id.tag_list);
            this.descView.setText(this.tagKey);
        }
    }

    /**
     * Rebuilds all chips: the given tags first, then saved local tags, then the add chip last.
     * When the argument is non-null, local tags are appended into that same list object. Any
     * previous selection is dropped. Example: given ["A"] with saved ["B"], the layout ends as A,
     * B, add chip, with none checked.
     */
    public void setTagList(List<String> tagList) {
        if (PatchProxy.isSupport(new Object[]{tagList}, this, patchRedirect, false, "1f0b68859e0b4276ac9b1d8314f9b5da", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tagList}, this, patchRedirect, false, "1f0b68859e0b4276ac9b1d8314f9b5da", new Class[]{List.class}, Void.TYPE);
            return;
        }
        List<String> localTagList = getLocalTagList();
        if (tagList == null) {
            tagList = new ArrayList();
        }
        if (!CollectionUtils2.isEmpty(localTagList)) {
            tagList.addAll(localTagList);
        }
        this.tagListLayout.removeAllViews();
        this.selectedView = null;
        // With no tags at all, only the add chip is added, and tagViews keeps its previous
        // contents.
        if (CollectionUtils2.isEmpty(tagList)) {
            addCustomTagButton("自定义标签", this.tagListLayout);
            return;
        }
        this.tagViews.clear();
        for (String tag : tagList) {
            // Inflated with a null parent, so the chip has no layout params until FlowLayout
            // supplies its default spacing params in addView.
            final CheckedTextView tagView = (CheckedTextView) LayoutInflater.from(getContext()).inflate(R.layout.dish_tag_text, null);
            tagView.setText(tag);
            tagView.setOnClickListener(new OnClickListener() {

                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "c4df89a853565990f3022c0f44965ca2", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "c4df89a853565990f3022c0f44965ca2", new Class[]{View.class}, Void.TYPE);
                    }else if (tagView.isChecked()) {
                        tagView.setChecked(false);
                        DishTagBlock.this.selectedView = null;
                    } else {
                        DishTagBlock.this.selectTag(tagView, DishTagBlock.this.tagViews);
                    }
                }
            });
            this.tagListLayout.addView(tagView);
            this.tagViews.add(tagView);
        }

        // Added last, so setChoosedTag and addTagView can treat the final child as the add chip.
        addCustomTagButton("自定义标签", this.tagListLayout);
    }

    /**
     * Checks the chip whose text equals tag, searching every child before the add chip. If none
     * matches, or only the add chip exists, a new chip is inserted and selected through
     * addTagView, but it is not saved to SharedPreferences. A null or empty tag does nothing.
     */
    public void setChoosedTag(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, patchRedirect, false, "5f3c2f3c391dea89a7dbe5f8768dd5c2", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag}, this, patchRedirect, false, "5f3c2f3c391dea89a7dbe5f8768dd5c2", new Class[]{String.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(tag)) {
            // Unchecks the previous selection first, so a match leaves a single checked chip.
            if (this.selectedView != null) {
                this.selectedView.setChecked(false);
            }
            int count = this.tagListLayout.getChildCount();
            if (count > 1) {
                int i = 0;
                // the last child is the custom tag button
                while (i < count - 1) {
                    // The cast holds because every child is inflated from dish_tag_text as a
                    // CheckedTextView.
                    CheckedTextView child = (CheckedTextView) this.tagListLayout.getChildAt(i);
                    if (tag.equals(child.getText().toString())) {
                        child.setChecked(true);
                        this.selectedView = child;
                        return;
                    } else {
                        i++;
                    }
                }
                addTagView(tag, this.tagListLayout);
                return;
            }
            addTagView(tag, this.tagListLayout);
        }
    }

    /**
     * Builds a chip with the same toggle behavior as setTagList's chips, inserts it just before
     * the last child, and selects it. Example: with children A, B and the add chip (count 3), it
     * is inserted at index 2, giving A, B, new chip, add chip. With an empty layout the index is
     * -1, which ViewGroup treats as appending.
     */
    private void addTagView(String tag, FlowLayout layout) {
        if (PatchProxy.isSupport(new Object[]{tag, layout}, this, patchRedirect, false, "32ad3d192a908c6ea04419a7f1805d86", 4611686018427387904L, new Class[]{String.class, FlowLayout.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, layout}, this, patchRedirect, false, "32ad3d192a908c6ea04419a7f1805d86", new Class[]{String.class, FlowLayout.class}, Void.TYPE);
            return;
        }
        final CheckedTextView tagView = (CheckedTextView) LayoutInflater.from(getContext()).inflate(R.layout.dish_tag_text, null);
        tagView.setText(tag);
        tagView.setOnClickListener(new OnClickListener() {

            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "a95775d56398e4deecb823ae2980ded5", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "a95775d56398e4deecb823ae2980ded5", new Class[]{View.class}, Void.TYPE);
                } else if (tagView.isChecked()) {
                    tagView.setChecked(false);
                    DishTagBlock.this.selectedView = null;
                } else {
                    DishTagBlock.this.selectTag(tagView, DishTagBlock.this.tagViews);
                }
            }
        });
        layout.addView(tagView, layout.getChildCount() - 1);
        this.tagViews.add(tagView);
        // The chip is in tagViews before selectTag runs, so the uncheck loop covers it and it ends
        // up as the only checked chip.
        selectTag(tagView, this.tagViews);
    }

    /**
     * Does nothing if chosenView is already checked or list is empty. Otherwise it unchecks every
     * chip in list, then checks chosenView and records it as selectedView.
     */
    private void selectTag(CheckedTextView chosenView, List<CheckedTextView> list) {
        if (PatchProxy.isSupport(new Object[]{chosenView, list}, this, patchRedirect, false, "4bc6b4f9d482cecae53c01efc9d9a4d1", 4611686018427387904L, new Class[]{CheckedTextView.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{chosenView, list}, this, patchRedirect, false, "4bc6b4f9d482cecae53c01efc9d9a4d1", new Class[]{CheckedTextView.class, List.class}, Void.TYPE);
        } else if (!chosenView.isChecked() && !CollectionUtils2.isEmpty(list)) {
            for (CheckedTextView textView : list) {
                textView.setChecked(false);
            }
            chosenView.setChecked(true);
            this.selectedView = chosenView;
        }
    }

    /**
     * Appends the chip that opens the dialog instead of toggling. It is kept out of tagViews, so
     * selectTag never changes its checked state.
     */
    private void addCustomTagButton(String tag, FlowLayout layout) {
        if (PatchProxy.isSupport(new Object[]{tag, layout}, this, patchRedirect, false, "9154b0cf5296380dbb9b4ef9426aeaff", 4611686018427387904L, new Class[]{String.class, FlowLayout.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, layout}, this, patchRedirect, false, "9154b0cf5296380dbb9b4ef9426aeaff", new Class[]{String.class, FlowLayout.class}, Void.TYPE);
            return;
        }
        CheckedTextView tagView = (CheckedTextView) LayoutInflater.from(getContext()).inflate(R.layout.dish_tag_text, null);
        tagView.setText(tag);
        tagView.setOnClickListener(new OnClickListener() {

            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "40b4605974be3f3d7d8ab9855da5d153", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "40b4605974be3f3d7d8ab9855da5d153", new Class[]{View.class}, Void.TYPE);
                } else if (DishTagBlock.this.getContext() instanceof FragmentActivity) {
                    DishTagBlock.this.editView.show(((FragmentActivity) DishTagBlock.this.getContext()).getSupportFragmentManager(), "edittext");
                }
            }
        });
        layout.addView(tagView);
    }

    /**
     * Returns the checked chip's text, or an empty string when nothing is selected.
     */
    public String getChoosedTag() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e2d5ef21cbb6c17169d48ceb0f35a034", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e2d5ef21cbb6c17169d48ceb0f35a034", new Class[0], String.class);
        }
        return this.selectedView == null ? "" : this.selectedView.getText().toString();
    }
}
