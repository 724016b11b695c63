/*
 * Demonstrates the BaseDialog and EditDialog builders. Each public show* method builds one dialog
 * variant through the fluent builder and shows it on this activity, and most button listeners
 * answer a tap with a toast. Every method body and most anonymous listeners begin with a
 * PatchProxy.isSupport check against their own class's static changeQuickRedirect field; when it
 * returns true, the call goes to accessDispatch and the local body is skipped. In the edit
 * variant, the final editDialog reference is shared by a showing-complete listener and the text
 * watcher it attaches, which toggles a button as the input changes.
 */
package com.sankuai.merchant.business.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.meituan.android.paladin.PaladinRegistry;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.fast.baseui.basedialog.EditDialog;
import com.sankuai.merchant.platform.utils.ToastUtils2;

/**
 * Each show* method has the public void (View) shape that Android's XML onClick binding requires.
 * None of them reads its View argument, and each call builds and shows a new dialog instead of
 * keeping one in a field.
 */
public class DialogSampleActivity extends BaseActivity {

    /**
     * Static redirect slot read by the PatchProxy.isSupport checks in the activity's own methods.
     * Each anonymous listener below declares its own static field with this name, which shadows
     * this one inside it, so a value set here is not seen by those listeners' checks.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Runs once when the class is initialised, before any instance exists, and hands
        // PaladinRegistry a fixed key string.
        PaladinRegistry.register("a648d96968e02030c866610744074069");
    }

    /**
     * Override through which BaseActivity obtains this screen's layout resource id.
     */
    @Override
    public int getContentViewLayoutId() {
        return R.layout.activity_dialogsample;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Guard used throughout the file. The method's arguments are boxed into an Object[] in
        // parameter order, or new Object[0] for no-argument methods. When isSupport returns true,
        // accessDispatch handles the call and the method returns at once, so nothing after the
        // guard runs, including super.onCreate here.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "b8680786bb4e276b4635081be960b8e7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "b8680786bb4e276b4635081be960b8e7");
            return;
        }
        // super.onCreate runs before setTitleText, so the base activity finishes its own creation
        // step before the title text is changed.
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.biz_dialog_sample_title));
    }

    /**
     * Two-button dialog with a title and content. The integer after each label (1 for the first
     * button, 0 for the second) is passed to BaseDialog unchanged; nothing in this class reads it
     * back.
     */
    public void showStandard(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "6dcdbe91b6d7c707ecab70cb92f0c67a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "6dcdbe91b6d7c707ecab70cb92f0c67a");
            return;
        }
        // The diamond on Builder lets Java infer its type argument. Each setter returns the
        // builder so the calls chain, build() produces the dialog, and show(this) displays it on
        // this activity. Both setCancelable and setCanceledOnTouchOutside are set to true here,
        // while the last four variants leave them at the builder's defaults.
        new BaseDialog.Builder<>()
                .setTitle(getString(R.string.biz_dialog_sample_basedialog_standard_title))
                .setContent(getString(R.string.biz_dialog_sample_basedialog_standard_content))
                .addButton(getString(R.string.biz_dialog_sample_basedialog_standard_button_yunxu), 1, new BaseDialog.OnButtonClickListener<BaseDialog>() {
                    // Per-listener redirect slot, checked only by this listener's own
                    // onButtonClick guard.
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onButtonClick(BaseDialog dialog) {
                        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "7ab6e4bf32db67848b3f97368d92850f", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "7ab6e4bf32db67848b3f97368d92850f");
                            return;
                        }
                        // The toast text is read from the same string resource as the button's
                        // label, so tapping the button shows the word it displays.
                        ToastUtils2.showToast(DialogSampleActivity.this, DialogSampleActivity.this.getString(R.string.biz_dialog_sample_basedialog_standard_button_yunxu));
                    }
                })
                .addButton(getString(R.string.biz_dialog_sample_basedialog_standard_button3), 0, new BaseDialog.OnButtonClickListener<BaseDialog>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onButtonClick(BaseDialog dialog) {
                        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "9aec372602459a768b76bfca1de75bc8", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "9aec372602459a768b76bfca1de75bc8");
                            return;
                        }
                        // Same pattern for the second button: its own label resource becomes the
                        // toast text.
                        ToastUtils2.showToast(DialogSampleActivity.this, DialogSampleActivity.this.getString(R.string.biz_dialog_sample_basedialog_standard_button3));
                    }
                })
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .build()
                .show(this);
    }

    /**
     * Same dialog as showStandard plus setSubTitle. The subtitle receives the same string resource
     * as the title, so both show identical text.
     */
    public void showStandardSubTitle(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "eaf1d0ad0d3d98354d91546959813c37", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "eaf1d0ad0d3d98354d91546959813c37");
            return;
        }
        new BaseDialog.Builder<>()
                .setTitle(getString(R.string.biz_dialog_sample_basedialog_standard_title))
                .setSubTitle(getString(R.string.biz_dialog_sample_basedialog_standard_title))
                .setContent(getString(R.string.biz_dialog_sample_basedialog_standard_content))
                .addButton(getString(R.string.biz_dialog_sample_basedialog_standard_button_yunxu), 1, new BaseDialog.OnButtonClickListener<BaseDialog>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onButtonClick(BaseDialog dialog) {
                        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "8e81d0c72c021d3c3435fcc4387e492c", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "8e81d0c72c021d3c3435fcc4387e492c");
                            return;
                        }
                        // The handlers here mirror showStandard, with separate redirect fields and
                        // guard keys so each listener can be redirected on its own.
                        ToastUtils2.showToast(DialogSampleActivity.this, DialogSampleActivity.this.getString(R.string.biz_dialog_sample_basedialog_standard_button_yunxu));
                    }
                })
                .addButton(getString(R.string.biz_dialog_sample_basedialog_standard_button3), 0, new BaseDialog.OnButtonClickListener<BaseDialog>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onButtonClick(BaseDialog dialog) {
                        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "60b4537cc3291076de6e78244a64df07", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "60b4537cc3291076de6e78244a64df07");
                            return;
                        }
                        ToastUtils2.showToast(DialogSampleActivity.this, DialogSampleActivity.this.getString(R.string.biz_dialog_sample_basedialog_standard_button3));
                    }
                })
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .build()
                .show(this);
    }

    /**
     * Single-button variant with a different title and content. The only button carries the
     * integer 1, and the dialog keeps the cancel flags set to true.
     */
    public void showStandardOneButton(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "e31098f048f1ede40415c6d9cea849a0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "e31098f048f1ede40415c6d9cea849a0");
            return;
        }
        new BaseDialog.Builder<>()
                .setTitle(getString(R.string.biz_dialog_sample_basedialog_standard_title2))
                .setContent(getString(R.string.biz_dialog_sample_basedialog_standard_content2))
                .addButton(getString(R.string.dishmanagement_sure_iknow), 1, new BaseDialog.OnButtonClickListener<BaseDialog>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onButtonClick(BaseDialog dialog) {
                        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "5e82e7624a632fd8bb22bae8b0faf47a", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "5e82e7624a632fd8bb22bae8b0faf47a");
                            return;
                        }
                        // The toast repeats the one button's label resource.
                        ToastUtils2.showToast(DialogSampleActivity.this, DialogSampleActivity.this.getString(R.string.dishmanagement_sure_iknow));
                    }
                })
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .build()
                .show(this);
    }

    /**
     * Content-only dialog: no setTitle call, two buttons carrying 1 and 2. No cancel flags are
     * set, so cancel behaviour comes from the builder's defaults.
     */
    public void showStandardOnlyContent(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "bdebfa7707a9f1ef383dbeca8054f666", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "bdebfa7707a9f1ef383dbeca8054f666");
            return;
        }

        // setContent receives an already-resolved String, unlike the next method, which passes
        // resource ids straight to the builder.
        new BaseDialog.Builder<>()
                .setContent(getString(R.string.biz_dialog_sample_basedialog_standard_content2))
                .addButton(getString(R.string.dishmanagement_sure), 1, new BaseDialog.OnButtonClickListener<BaseDialog>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onButtonClick(BaseDialog dialog) {
                        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "35f022037229e4c66493514bc342fda4", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "35f022037229e4c66493514bc342fda4");
                            return;
                        }
                        ToastUtils2.showToast(DialogSampleActivity.this, DialogSampleActivity.this.getString(R.string.dishmanagement_sure));
                    }
                })
                .addButton(getString(R.string.dishmanagement_cancel), 2, new BaseDialog.OnButtonClickListener<BaseDialog>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onButtonClick(BaseDialog dialog) {
                        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "9b3945f9957d5d0fa536daff1ba9b704", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "9b3945f9957d5d0fa536daff1ba9b704");
                            return;
                        }
                        // The second button's handler toasts its own cancel label, just as the
                        // first toasts its confirm label.
                        ToastUtils2.showToast(DialogSampleActivity.this, DialogSampleActivity.this.getString(R.string.dishmanagement_cancel));
                    }
                })
                .build()
                .show(this);
    }

    /**
     * Uses the resource-id overloads setMessage and addButton instead of resolving strings first.
     * The button's listener is null, so no callback in this class runs when it is tapped and no
     * PatchProxy check covers the click.
     */
    public void showStandardOnlyContentLineOne(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "89453afd15ff5849e385d8c76e921dc3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "89453afd15ff5849e385d8c76e921dc3");
            return;
        }
        new BaseDialog.Builder<>()
                .setMessage(R.string.biz_dialog_sample_basedialog_standard_content4)
                .addButton(R.string.dishmanagement_sure_iknow, 1, null)
                .build()
                .show(this);
    }

    /**
     * Three-button variant with integers 0, 0 and 1, in that order. Like the other later variants,
     * it sets no cancel flags.
     */
    public void showStandardThreeButton(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "0e7282522cf62019a61d5ef1a16c47bb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "0e7282522cf62019a61d5ef1a16c47bb");
            return;
        }
        new BaseDialog.Builder<>()
                .setTitle(getString(R.string.biz_dialog_sample_basedialog_standard_title))
                .setContent(getString(R.string.biz_dialog_sample_basedialog_standard_content3))
                .addButton(getString(R.string.biz_dialog_sample_basedialog_standard_button1), 0, new BaseDialog.OnButtonClickListener<BaseDialog>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onButtonClick(BaseDialog dialog) {
                        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "cb8aedf39a910618e2cf6bebfe97727a", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "cb8aedf39a910618e2cf6bebfe97727a");
                            return;
                        }
                        // The first button toasts its label, resolved to a String through the
                        // outer activity's getString.
                        ToastUtils2.showToast(DialogSampleActivity.this, DialogSampleActivity.this.getString(R.string.biz_dialog_sample_basedialog_standard_button1));
                    }
                })
                .addButton(getString(R.string.biz_dialog_sample_basedialog_standard_button2), 0, new BaseDialog.OnButtonClickListener<BaseDialog>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onButtonClick(BaseDialog dialog) {
                        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "b239241dcfc7b8b88e2fe42488b869f3", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "b239241dcfc7b8b88e2fe42488b869f3");
                            return;
                        }
                        // Passes the resource id itself to ToastUtils2, relying on an overload
                        // that takes an int id rather than a String. The text shown is the same
                        // button label as in the sibling handlers.
                        ToastUtils2.showToast(DialogSampleActivity.this, R.string.biz_dialog_sample_basedialog_standard_button2);
                    }
                })
                .addButton(getString(R.string.dishmanagement_cancel), 1, new BaseDialog.OnButtonClickListener<BaseDialog>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onButtonClick(BaseDialog dialog) {
                        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "07e96df161a199b70095a73fc8b3beae", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "07e96df161a199b70095a73fc8b3beae");
                            return;
                        }
                        // The third button's handler toasts the cancel label.
                        ToastUtils2.showToast(DialogSampleActivity.this, DialogSampleActivity.this.getString(R.string.dishmanagement_cancel));
                    }
                })
                .build()
                .show(this);
    }

    /**
     * Two-button variant with its own title and a separate content resource. The save-labelled
     * button gets 1 and cancel gets 0.
     */
    public void showStandardMaxDialog(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "9cd20465ea2279947122c107002594bf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "9cd20465ea2279947122c107002594bf");
            return;
        }
        new BaseDialog.Builder<>()
                .setTitle(getString(R.string.biz_dialog_sample_basedialog_standard_title4))
                .setContent(getString(R.string.biz_dialog_sample_basedialog_standard_maxcontent))
                .addButton(getString(R.string.biz_dialog_sample_basedialog_standard_button_baocun), 1, new BaseDialog.OnButtonClickListener<BaseDialog>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onButtonClick(BaseDialog dialog) {
                        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "8675f5ee35527b1f99df12aff12f0635", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "8675f5ee35527b1f99df12aff12f0635");
                            return;
                        }
                        // Save handler: toasts its own label and nothing else.
                        ToastUtils2.showToast(DialogSampleActivity.this, DialogSampleActivity.this.getString(R.string.biz_dialog_sample_basedialog_standard_button_baocun));
                    }
                })
                .addButton(getString(R.string.dishmanagement_cancel), 0, new BaseDialog.OnButtonClickListener<BaseDialog>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onButtonClick(BaseDialog dialog) {
                        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "4fda506588e28f48978a9e96430e5d1a", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "4fda506588e28f48978a9e96430e5d1a");
                            return;
                        }
                        // Cancel handler: toasts the cancel label.
                        ToastUtils2.showToast(DialogSampleActivity.this, DialogSampleActivity.this.getString(R.string.dishmanagement_cancel));
                    }
                })
                .build()
                .show(this);
    }

    /**
     * Editable dialog with a hint, title, content and two buttons. Setup order: build, show, then
     * attach a showing-complete listener that wires a text watcher, and finally attach a dismiss
     * listener. editDialog is final so the anonymous classes below can capture it.
     */
    public void showStandardEditDialog(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "aa6fba8b04bf8aeed9f760634578486b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "aa6fba8b04bf8aeed9f760634578486b");
            return;
        }
        // The two outer casts restore the EditDialog types: one on the builder so
        // setAutoDismiss(false) can be called, one on build's result so editDialog has the
        // EditDialog methods used later. Both casts hold only if the chained calls return this
        // same EditDialog.Builder and build produces an EditDialog, otherwise a ClassCastException
        // is raised here.
        final EditDialog editDialog = (EditDialog) ((EditDialog.Builder) new EditDialog.Builder()
                .setHint(getString(R.string.biz_dialog_sample_edittext_hint))
                .setTitle(getString(R.string.biz_dialog_sample_basedialog_standard_title5))
                .setContent(getString(R.string.biz_dialog_sample_basedialog_standard_content4))
                .addButton(getString(R.string.biz_dialog_sample_basedialog_standard_button_baocun), 1, new BaseDialog.OnButtonClickListener() {
                    // Raw listener type, so onButtonClick receives a plain BaseDialog.
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onButtonClick(BaseDialog dialog) {
                        // Casts to EditDialog before delegating. A dialog of another type would
                        // throw a ClassCastException before handleClick's guard runs.
                        handleClick((EditDialog) dialog);
                    }

                    // The PatchProxy guard sits here rather than in onButtonClick, so the cast
                    // always happens first and only handleClick's body can be redirected.
                    public void handleClick(EditDialog dialog) {
                        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "637f68165d0b8c71493ee966c94d9d4d", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "637f68165d0b8c71493ee966c94d9d4d");
                            return;
                        }
                        // The save button's handler only toasts its label; it does not read the
                        // entered text.
                        ToastUtils2.showToast(DialogSampleActivity.this, DialogSampleActivity.this.getString(R.string.biz_dialog_sample_basedialog_standard_button_baocun));
                    }
                })
                .addButton(getString(R.string.dishmanagement_cancel), 0, new BaseDialog.OnButtonClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onButtonClick(BaseDialog dialog) {
                        // Same cast-and-delegate shape as the save button's listener.
                        handleClick((EditDialog) dialog);
                    }

                    public void handleClick(EditDialog dialog) {
                        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "df04e3eda57325993fb784ef34b82ff3", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "df04e3eda57325993fb784ef34b82ff3");
                            return;
                        }
                        // Unlike every other button handler in this file, the cancel button toasts
                        // an error-text resource rather than its own label.
                        ToastUtils2.showToast(DialogSampleActivity.this, DialogSampleActivity.this.getString(R.string.biz_dialog_sample_edittext_errortext));
                    }
                })
                .setAutoDismiss(false))
                .build();
        // The dialog is shown before its two listeners are registered on the same instance. They
        // take effect only for events EditDialog delivers after registration.
        editDialog.show(this);

        // The watcher is attached in this callback rather than right after build, so the EditText
        // is fetched from the dialog only once the dialog reports that showing has completed.
        editDialog.setDialogShowingCompleteListener(new BaseDialog.OnDialogShowingCompleteListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDialogShowingComplete() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c1d0d1dee8827bec549c20493fc43362", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c1d0d1dee8827bec549c20493fc43362");
                    return;
                }

                // If getEditText returns null, no watcher is added, and typing never changes the
                // button's enabled state.
                EditText et = editDialog.getEditText();
                if (et != null) {
                    // Only afterTextChanged does any work. The other two callbacks are empty and
                    // carry no guard.
                    et.addTextChangedListener(new TextWatcher() {
                        // Redirect slot for this watcher, checked only by afterTextChanged.
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        // Runs after each edit. Typing "a" into an empty field gives a non-empty s
                        // and enables the button returned by getButton(-1); deleting it again
                        // gives an empty s and disables it. Until the first edit, the button keeps
                        // whatever state EditDialog gave it.
                        @Override
                        public void afterTextChanged(Editable s) {
                            // The guard boxes the Editable itself, so a redirected handler
                            // receives the live text.
                            if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "033c845d51f47a394b1236a46628753f", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "033c845d51f47a394b1236a46628753f");
                                return;
                            }

                            // The save button is only usable while the input is not empty
                            editDialog.getButton(-1).setEnabled(!TextUtils.isEmpty(s));
                        }
                    });
                }
            }
        });

        // Reports dismissal with a toast. Because this listener is registered after show(this), it
        // covers only dismissals that happen after this line has run.
        editDialog.setDialogDismissListener(new BaseDialog.OnDialogDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDialogDismiss() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c9d0fc4320515105d9f14800f185d4cc", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c9d0fc4320515105d9f14800f185d4cc");
                    return;
                }
                // Uses a fixed literal instead of a string resource, so this text is not localised
                // like the other toasts.
                ToastUtils2.showToast(DialogSampleActivity.this, "Dialog消失事件");
            }
        });
    }
}
