/*
 * Shows a dialog listing reply templates from the comment API and lets the user use one, add one
 * or delete one. onCreateView finds the views and resolves colors, then onViewCreated wires the
 * click handlers, builds a TempletAdapter over the shared templets list and starts loadTemplets.
 * Tapping a row opens an action sheet. Its use item hands the template text to the
 * ReplySelectListener and dismisses, and its delete item goes through a confirm dialog to
 * deleteTemplet. Both add and delete end by calling loadTemplets, which refills the same list in
 * place and notifies the adapter, whose observer switches the empty-state layout on or off.
 * onResume and onStop report page view and stay-duration analytics.
 */
package com.sankuai.merchant.comment.anewcomment.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.comment.R;
import com.sankuai.merchant.comment.model.ReplyTempletModel;
import com.sankuai.merchant.platform.fast.baseui.decoration.DividerDecoration;
import com.sankuai.merchant.comment.api.CommentApi;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.coremodule.net.ResponseCallback;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.coremodule.tools.util.LogUtils;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils2;
import com.sankuai.merchant.coremodule.ui.widget.EditReplyView;
import com.sankuai.merchant.platform.base.component.ui.EmptyLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The dialog reports its result only through replySelectListener: a template's content when one is
 * used, or null when the close button is pressed.
 */
public class ReplyTempletListDialog extends DialogFragment {

    /**
     * Most methods start by passing their arguments to PatchProxy.isSupport with this static
     * field. When that returns true, accessDispatch handles the call and the normal body is
     * skipped; otherwise the body runs as written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public RecyclerView recyclerView;
    public ImageView closeView;
    public TextView addView;
    /**
     * Action sheet for a tapped row, built on the first tap and reused afterwards. Its item
     * listeners are fixed at build time, so they read selectedTemplet instead of the model that
     * was passed when the sheet was built.
     */
    public IOSDialog iosDialog;
    /**
     * Delete confirmation, also built once and reused. Its positive button deletes whatever
     * selectedTemplet holds at the moment it is pressed.
     */
    public CommentAlertDialog alertDialog;
    public TempletAdapter adapter;
    /**
     * Editor for a new template, created on first use and kept. It is cleared and dismissed only
     * after a successful add.
     */
    public EditReplyView editView;
    /**
     * Allocated in the constructor and handed by reference to TempletAdapter, so the rows refilled
     * here are exactly what the adapter shows. Its size also drives the 10-template limit in
     * showEditDialog.
     */
    public List<ReplyTempletModel> templets;
    /**
     * Row last tapped in the list. It is set before the action sheet opens and read later by the
     * use and delete actions.
     */
    public ReplyTempletModel selectedTemplet;
    public EmptyLayout emptyLayout;
    /**
     * Resolved in onCreateView and passed as the text colors of the use and delete items in the
     * action sheet.
     */
    public int primaryColor, dangerColor;
    /**
     * Wall-clock milliseconds stamped in onResume; onStop subtracts it to get how long the dialog
     * stayed in the foreground.
     */
    private long openTime;

    public ReplyTempletListDialog() {
        // On the normal path the constructor only allocates the empty templets list that the
        // adapter will later share.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7663cf2048eb2b7cf5ff15da7e63239b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7663cf2048eb2b7cf5ff15da7e63239b", new Class[0], Void.TYPE);
        } else {
            templets = new ArrayList<>();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "ac30e31c9f096d6e0435563372c316b8", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "ac30e31c9f096d6e0435563372c316b8", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // setStyle runs in onCreate because DialogFragment ignores a style set after its Dialog
        // has been created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ReplyModelListDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "59d13cab02ead2cbaca2f8364fbb1697", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "59d13cab02ead2cbaca2f8364fbb1697", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // The view is inflated without attaching to the container. The found views are kept in
        // fields because onViewCreated and the later callbacks use them.
        View view = inflater.inflate(R.layout.comment_dialog_reply_model, container, false);
        closeView = (ImageView) view.findViewById(R.id.comment_iv_close);
        recyclerView = (RecyclerView) view.findViewById(R.id.comment_rv_reply_model_list);
        addView = (TextView) view.findViewById(R.id.comment_tv_add_reply_model);
        emptyLayout = (EmptyLayout) view.findViewById(R.id.comment_view_empty_layout);
        primaryColor = ContextCompat.getColor(getContext(), R.color.color_20BBA9);
        dangerColor = ContextCompat.getColor(getContext(), R.color.color_FF3B30);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "5c4e2edf1ae2eda07495f90519f69ec7", 4611686018427387904L, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "5c4e2edf1ae2eda07495f90519f69ec7", new Class[]{DialogInterface.class}, Void.TYPE);
            return;
        }
        super.onDismiss(dialog);
        // Sends a tracking event each time the dialog is dismissed, whatever triggered the
        // dismissal.
        AnalyticsTracker.track("merchant", this, "b_lk5svct5", null, "c_a0mmgwwd", null);
    }

    public void setReplySelectListener(ReplySelectListener replySelectListener) {
        this.replySelectListener = replySelectListener;
    }

    /**
     * Optional receiver of the chosen text. Both places that call it check for null first, so
     * leaving it unset just drops the result.
     */
    public ReplySelectListener replySelectListener;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "609bc1f20c17a85ffdeb59165dc1b227", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "609bc1f20c17a85ffdeb59165dc1b227", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Closing dismisses the dialog and then reports null, so a listener learns that no
        // template was picked.
        closeView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "d48995e51f886d4d3919f63fd09167ef", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "d48995e51f886d4d3919f63fd09167ef", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                dismissAllowingStateLoss();
                if (replySelectListener != null) {
                    replySelectListener.onSelect(null);
                }
            }
        });
        // The add button follows the same path as the empty-state button: track the click, then
        // open the editor, where the template limit is enforced.
        addView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "de8684a7d158e53c25cf95c9247122d0", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "de8684a7d158e53c25cf95c9247122d0", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                trackClick(v);
                showEditDialog();
            }
        });
        // The adapter gets the same list object as templets, not a copy, so every refill in
        // loadTemplets is visible to it without handing over a new list.
        adapter = new TempletAdapter(templets);
        adapter.setTempletClickListener(new TempletClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTempletClick(ReplyTempletModel model) {
                if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, "5046eedc2d4dbce9c39a31482308207c", 4611686018427387904L, new Class[]{ReplyTempletModel.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, "5046eedc2d4dbce9c39a31482308207c", new Class[]{ReplyTempletModel.class}, Void.TYPE);
                    return;
                }
                showTempletMenu(model);

            }
        });
        // This observer runs on notifyDataSetChanged, which loadTemplets calls after each
        // successful load. With zero items it configures and shows the empty layout; otherwise it
        // hides it. Example: deleting the only template reloads an empty list, getItemCount
        // returns 0, and the empty state appears with its own new-template button.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a7dd68c0f76e6e81b7e29e89405cb730", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a7dd68c0f76e6e81b7e29e89405cb730", new Class[0], Void.TYPE);
                } else if (adapter.getItemCount() == 0) {
                    // The empty layout's title, image, text and button listener are set again each
                    // time the count reaches zero, not only the first time.
                    emptyLayout.setTitle("还没有模板")
                            .setImageBackground(R.mipmap.merchant_bg_empty_view_no_data_negative)
                            .setContent("建模板可快捷回复用户")
                            .setMinorButtonText("新建模板")
                            .setMinorClickListener(new View.OnClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(View v) {
                                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "ec8a1de8f7ba5231c20d3e2bc8e32cc3", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "ec8a1de8f7ba5231c20d3e2bc8e32cc3", new Class[]{View.class}, Void.TYPE);
                                        return;
                                    }
                                    trackClick(v);
                                    showEditDialog();
                                }
                            });
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.hide();
                }
            }
        });

        // The list is a vertical linear list with a divider decoration in a light gray color
        // between rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerDecoration(LinearLayoutManager.VERTICAL, 2, ContextCompat.getColor(getContext(), R.color.color_E7E7E7)));
        // Loading starts only after the adapter and its observer are in place, so the first
        // response both fills the rows and sets the empty state.
        loadTemplets();
    }

    /**
     * Remembers the tapped row in selectedTemplet before anything else, because the reused sheet's
     * listeners read that field when an item is tapped.
     */
    private void showTempletMenu(ReplyTempletModel model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, "9a8041a9488e313a7ceada7feade2846", 4611686018427387904L, new Class[]{ReplyTempletModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, "9a8041a9488e313a7ceada7feade2846", new Class[]{ReplyTempletModel.class}, Void.TYPE);
            return;
        }
        AnalyticsTracker.track("merchant", this, "b_00dysbh2", null, "c_a0mmgwwd", null);
        selectedTemplet = model;
        // The sheet is built only on the first tap. Later taps reuse it with the same listeners
        // and colors.
        if (iosDialog == null) {
            iosDialog = new IOSDialog.Builder()
                    .addItem("使用", new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "9a9b4ca035a77407b1c1622635924382", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "9a9b4ca035a77407b1c1622635924382", new Class[]{View.class}, Void.TYPE);
                                return;
                            }
                            // Tracks the tap, passes the content of the row stored when the sheet
                            // opened, then dismisses this whole dialog, not just the sheet.
                            AnalyticsTracker.track("merchant", ReplyTempletListDialog.this, "b_vunsumc7", null, "c_a0mmgwwd", v);
                            if (replySelectListener != null) {
                                replySelectListener.onSelect(selectedTemplet.getContent());
                            }
                            dismissAllowingStateLoss();
                        }
                    }, primaryColor)
                    .addItem("删除", new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "ebcafbcadb9a2f49414be5999ad68ccf", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "ebcafbcadb9a2f49414be5999ad68ccf", new Class[]{View.class}, Void.TYPE);
                            } else {
                                // Delete does not call the API directly; it first asks for
                                // confirmation through showDeleteConfirm.
                                showDeleteConfirm();
                            }
                        }
                    }, dangerColor)
                    .addItem("取消", null)
                    .build();
        }
        // The sheet is not shown again while it is already added. Showing the same DialogFragment
        // instance twice would try to add it to the child FragmentManager a second time.
        if (iosDialog != null && !iosDialog.isAdded()) {
            iosDialog.show(getChildFragmentManager(), "iosDialog");
        }
    }

    private void showDeleteConfirm() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7ca767f591b0a50a2d389704df892200", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7ca767f591b0a50a2d389704df892200", new Class[0], Void.TYPE);
            return;
        }
        // The confirmation dialog is created on first use with the current activity and reused
        // after that.
        if (alertDialog == null) {
            alertDialog = new CommentAlertDialog.Builder(getActivity())
                    .setTitle("确认要删除吗？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "a482630bffb8cdde083714ca838350bf", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "a482630bffb8cdde083714ca838350bf", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                                return;
                            }
                            // Tracks the pressed button, then deletes by the id of the currently
                            // selected row. If nothing is selected, nothing is deleted.
                            AnalyticsTracker.track("merchant", ReplyTempletListDialog.this, "b_0xaud0ws", null, "c_a0mmgwwd", alertDialog.getButton(which));
                            if (selectedTemplet != null) {
                                deleteTemplet(selectedTemplet.getTemplateId());
                            }
                        }
                    })
                    .create();
        }
        alertDialog.showDialog();
    }

    /**
     * Blocks adding once the loaded list holds 10 or more templates. With 10 rows the toast
     * appears and no editor opens; with 9 the editor opens. The count is the size of the last
     * loaded list.
     */
    private void showEditDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "88f3ad959c0ab0852e9199f98e558e99", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "88f3ad959c0ab0852e9199f98e558e99", new Class[0], Void.TYPE);
            return;
        }
        if (templets.size() >= 10) {
            showToast("最多10个模板");
            return;
        }
        if (editView == null) {
            editView = new EditReplyView()
                    .setSendText(getString(R.string.comment_save))
                    .setHint(getString(R.string.comment_new_templet))
                    .setMaxLength(1000)
                    .setListener(new EditReplyView.ReplyCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSendClick(String content, View v) {
                            if (PatchProxy.isSupport(new Object[]{content, v}, this, changeQuickRedirect, false, "8d54649f1a08ba5df9cc59e912b8b7c8", 4611686018427387904L, new Class[]{String.class, View.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{content, v}, this, changeQuickRedirect, false, "8d54649f1a08ba5df9cc59e912b8b7c8", new Class[]{String.class, View.class}, Void.TYPE);
                                return;
                            }
                            // Sends the typed text straight to addTemplet. The editor stays open
                            // until the add succeeds.
                            addTemplet(content);
                        }

                        @Override
                        public void onTextChanged(String content) {
                            if (PatchProxy.isSupport(new Object[]{content}, this, changeQuickRedirect, false, "e06e18c08e47cbe766bced225ad65932", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{content}, this, changeQuickRedirect, false, "e06e18c08e47cbe766bced225ad65932", new Class[]{String.class}, Void.TYPE);
                                return;
                            }
                            // Warns only once the text reaches the 1000-character cap. Empty text
                            // or 999 characters return quietly; 1000 characters shows the
                            // over-length toast.
                            if (TextUtils.isEmpty(content) || content.length() < 1000) {
                                return;
                            }
                            showToast(getString(R.string.comment_content_length_over_1000));
                        }

                        // The editor's remaining two callbacks do nothing in this dialog.
                        @Override
                        public void onModelClick(View view) {

                        }

                        @Override
                        public void onLayoutChanged(float softKeyboardHeight, float screenHeight, int softkeyboardViewHeight) {

                        }
                    });
        }
        // The editor is shown as a child fragment of this dialog each time. Because it is reused,
        // any text left after a failed add is still there.
        editView.setModelVisible(false)
                .show(getChildFragmentManager(), "edit");
    }

    /**
     * Clears the text before dismissing, so the next time the reused editor opens it starts empty.
     */
    private void dismissEditDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d939e90648169b65e93e8767196206e1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d939e90648169b65e93e8767196206e1", new Class[0], Void.TYPE);
            return;
        }
        if (editView != null) {
            editView.setContentText("");
            editView.dismiss();
        }
    }

    private void showToast(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "7d65250bd980f41017524affd374f4d4", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "7d65250bd980f41017524affd374f4d4", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Without an attached context the message is dropped, so callbacks that fire after the
        // fragment has detached do not try to toast.
        if (getContext() != null) {
            ToastUtils2.show(getContext(), msg);
        }
    }

    /**
     * Fetches the template list and replaces the shared list's contents in place. On error or
     * failure it only logs, and the current rows stay as they were.
     */
    private void loadTemplets() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "db689f41898a0e4e27d52b8383be2e50", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "db689f41898a0e4e27d52b8383be2e50", new Class[0], Void.TYPE);
            return;
        }
        ApiCaller.call(CommentApi.getInstance().getReplyModelList(), new ResponseCallback<List<ReplyTempletModel>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(List<ReplyTempletModel> response) {
                if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "c294f14cfde0aa82387eb7ad8ca2f670", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "c294f14cfde0aa82387eb7ad8ca2f670", new Class[]{List.class}, Void.TYPE);
                    return;
                }
                // clear followed by addAll keeps the same list object. Assigning a new list to
                // templets would leave the adapter showing the old one.
                templets.clear();
                templets.addAll(response);
                // This notification also triggers the observer from onViewCreated, which updates
                // the empty layout to match the new count.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ApiResponse.Error error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "8dc8a6367d4e50cbf10cabbf0f3ee463", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "8dc8a6367d4e50cbf10cabbf0f3ee463", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                    return;
                }
                LogUtils.logError("请求回复模板失败" + error);
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "c5b60c294f483bc0fc527e51ffe6cabc", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "c5b60c294f483bc0fc527e51ffe6cabc", new Class[]{Throwable.class}, Void.TYPE);
                    return;
                }
                LogUtils.logError("请求回复模板失败" + throwable);
            }
        });
    }

    /**
     * On success the new row is not inserted locally; the list is reloaded from the server. On
     * error or failure the editor stays open with its text, so the user can send it again.
     */
    private void addTemplet(String content) {
        if (PatchProxy.isSupport(new Object[]{content}, this, changeQuickRedirect, false, "689cdc95c0b7f64627286153a2b497f1", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{content}, this, changeQuickRedirect, false, "689cdc95c0b7f64627286153a2b497f1", new Class[]{String.class}, Void.TYPE);
            return;
        }
        ApiCaller.call(CommentApi.getInstance().addReplyModel(content), new ResponseCallback<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object response) {
                if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "6540f85134e30667b9d3d767fd27dfea", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "6540f85134e30667b9d3d767fd27dfea", new Class[]{Object.class}, Void.TYPE);
                    return;
                }
                // getString needs an attached fragment and throws otherwise, hence the isAdded
                // check before building the message.
                if (isAdded()) {
                    showToast(getString(R.string.comment_add_reply_model_suceess));
                }
                // The editor is cleared and closed before the reload. The list refresh then
                // arrives through loadTemplets and the adapter observer.
                dismissEditDialog();
                loadTemplets();
            }

            @Override
            public void onError(ApiResponse.Error error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "e1df429ddf0c293a9df123a115db0e73", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "e1df429ddf0c293a9df123a115db0e73", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                } else if (isAdded()) {
                    showToast(getString(R.string.comment_add_reply_model_fail));
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "b0c2b85cd325c3bd62ba86ef34d6c42c", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "b0c2b85cd325c3bd62ba86ef34d6c42c", new Class[]{Throwable.class}, Void.TYPE);
                } else if (isAdded()) {
                    showToast(getString(R.string.comment_add_reply_model_fail));
                }
            }
        });
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7c5f2ec8c5d28bba12e72a65f21bb9f4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7c5f2ec8c5d28bba12e72a65f21bb9f4", new Class[0], Void.TYPE);
            return;
        }
        // The start time is taken before the page-view event, and onStop uses it to compute the
        // duration.
        openTime = System.currentTimeMillis();
        AnalyticsTracker.track("merchant", this, "c_a0mmgwwd", null);
        super.onResume();
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e07819974c3b1e4705e5c62538c7d5f8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e07819974c3b1e4705e5c62538c7d5f8", new Class[0], Void.TYPE);
            return;
        }
        // Example: resumed at 10000 ms and stopped at 13500 ms gives a duration of 3500, sent as
        // the duration param with the page end event.
        long duration = System.currentTimeMillis() - openTime;
        HashMap<String, Object> params = new HashMap<>();
        params.put("duration", duration);
        AnalyticsTracker.trackEnd("merchant", this, "c_a0mmgwwd", params);
        super.onStop();
    }

    /**
     * Shared by the add button and the empty-state button, so both report the same click event
     * with the tapped view.
     */
    private void trackClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "cca2c843bf5fc8decfb202854a2385c5", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "cca2c843bf5fc8decfb202854a2385c5", new Class[]{View.class}, Void.TYPE);
            return;
        }
        AnalyticsTracker.track("merchant", this, "b_4k1sypxz", null, "c_a0mmgwwd", view);
    }

    /**
     * Deletes the template on the server by id and reloads the list on success. This clears the
     * deleted row and may bring back the empty state.
     */
    private void deleteTemplet(long templetId) {
        if (PatchProxy.isSupport(new Object[]{new Long(templetId)}, this, changeQuickRedirect, false, "022fa47872f34be0b241ed34dab17983", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(templetId)}, this, changeQuickRedirect, false, "022fa47872f34be0b241ed34dab17983", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        ApiCaller.call(CommentApi.getInstance().deleteReplyModel(templetId), new ResponseCallback<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object response) {
                if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "dde6b9984ac03a24550e7987e0c588b2", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "dde6b9984ac03a24550e7987e0c588b2", new Class[]{Object.class}, Void.TYPE);
                    return;
                }
                if (isAdded()) {
                    showToast(getString(R.string.comment_reply_model_delete_success));
                }
                loadTemplets();
            }

            @Override
            public void onError(ApiResponse.Error error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "faeb893c44ce3e20d2e0eaf3aabee05d", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "faeb893c44ce3e20d2e0eaf3aabee05d", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                } else if (error == null) {
                    if (isAdded()) {
                        showToast(getString(R.string.comment_reply_model_delete_fail));
                    }
                } else {
                    // The message comes from the error object itself; showToast still drops it
                    // when no context is attached.
                    showToast(error.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "4f2778d2af46585beea67fa725c67344", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "4f2778d2af46585beea67fa725c67344", new Class[]{Throwable.class}, Void.TYPE);
                } else if (isAdded()) {
                    showToast(getString(R.string.comment_reply_model_delete_fail));
                }
            }
        });
    }

    /**
     * Receives the content of the used template, or null when the close button dismisses the
     * dialog.
     */
    public interface ReplySelectListener {
        void onSelect(String content);
    }

    /**
     * Inflates the row layout and writes the content straight into itemView. The root of that
     * layout must therefore be a TextView, or the cast in bind fails at runtime.
     */
    private static class TempletViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public TempletViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.commet_viewholder_reply_model, parent, false));
            // The patch check comes after super because a Java constructor must call super first.
            // When the check succeeds, the dispatch runs after the row view already exists.
            if (PatchProxy.isSupport(new Object[]{parent}, this, changeQuickRedirect, false, "b4bce0f4606a1b07f4eaf487973aab41", 4611686018427387904L, new Class[]{ViewGroup.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{parent}, this, changeQuickRedirect, false, "b4bce0f4606a1b07f4eaf487973aab41", new Class[]{ViewGroup.class}, Void.TYPE);
            }
        }

        public void bind(ReplyTempletModel model) {
            if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, "708a25e5514b58ab4c65851b0d9aac34", 4611686018427387904L, new Class[]{ReplyTempletModel.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, "708a25e5514b58ab4c65851b0d9aac34", new Class[]{ReplyTempletModel.class}, Void.TYPE);
                return;
            }
            ((TextView) itemView).setText(model.getContent());
        }
    }

    /**
     * Carries a row tap from the adapter back to the dialog, which opens the action sheet for that
     * template.
     */
    private interface TempletClickListener {
        void onTempletClick(ReplyTempletModel model);
    }

    /**
     * Shows the list it was given by reference and never modifies it. A null list counts as empty.
     */
    private static class TempletAdapter extends RecyclerView.Adapter<TempletViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public List<ReplyTempletModel> templets;
        public TempletClickListener listener;

        public TempletAdapter(List<ReplyTempletModel> templets) {
            if (PatchProxy.isSupport(new Object[]{templets}, this, changeQuickRedirect, false, "65b223681520fdffb621184ff09ccd11", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{templets}, this, changeQuickRedirect, false, "65b223681520fdffb621184ff09ccd11", new Class[]{List.class}, Void.TYPE);
                return;
            }
            this.templets = templets;
        }

        public void setTempletClickListener(TempletClickListener listener) {
            this.listener = listener;
        }

        @Override
        public TempletViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "e9998ca0b93e96b8ecb2a9e17f403cf7", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, TempletViewHolder.class)) {
                return (TempletViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "e9998ca0b93e96b8ecb2a9e17f403cf7", new Class[]{ViewGroup.class, Integer.TYPE}, TempletViewHolder.class);
            }
            return new TempletViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(final TempletViewHolder holder, int position) {
            if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "99dcd2c1769abb3314cd06d624468f1d", 4611686018427387904L, new Class[]{TempletViewHolder.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "99dcd2c1769abb3314cd06d624468f1d", new Class[]{TempletViewHolder.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            // The click listener is set again on every bind and captures this position's model, so
            // a recycled row reports the template it currently shows, not one it showed before.
            final ReplyTempletModel templet = templets.get(position);
            holder.bind(templet);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "b5f52b33c0a34555edb6b5c99a4f7efe", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "b5f52b33c0a34555edb6b5c99a4f7efe", new Class[]{View.class}, Void.TYPE);
                    } else if (listener != null) {
                        listener.onTempletClick(templet);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a3f4635b4ce029e88e07a0a1eda73055", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a3f4635b4ce029e88e07a0a1eda73055", new Class[0], Integer.TYPE)).intValue();
            }
            // A null list yields 0, which the dialog's observer treats the same as an empty
            // result.
            return templets == null ? 0 : templets.size();
        }
    }
}
