/*
 * Shows a dialog listing the user's saved reply templates, fetched from the comment service, and
 * lets the user pick one, add one or delete one. onViewCreated wires the close and add buttons and
 * a RecyclerView adapter that shares mDataList with the dialog, then requests the list. Each
 * successful add or delete re-requests the whole list, which refills mDataList in place and
 * notifies the adapter, and that notification toggles the empty-state view. Tapping a row stores
 * it in tempModel and opens an action sheet: "use" passes its content to the ReplyCallback, while
 * delete goes through a confirm dialog before the delete request. Lifecycle hooks log page view,
 * visible duration and dismissal to analytics.
 */
package com.sankuai.merchant.comment.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.comment.api.CommentApi;
import com.sankuai.merchant.comment.model.ReplyTempletModel;
import com.sankuai.merchant.comment.view.DividerItemDecoration;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.fast.baseui.ui.EmptyLayout;
import com.sankuai.merchant.platform.fast.widget.EditReplyView;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.listener.ErrorListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.ToastUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReplyTempletListDialog extends DialogFragment {
    /**
     * Passed to every PatchProxy.isSupport check in this file; whenever that check returns true,
     * the method hands its arguments to PatchProxy.accessDispatch and skips the body below it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maximum length given to the EditReplyView, also used by onContentChanged to decide when to
     * warn the user.
     */
    public static final int REPLY_LIMIT = 1000;

    public ImageView ivClose;
    public RecyclerView rvReplyModelList;
    public TextView tvAddReplyModel;
    public EmptyLayout viewEmptyLayout;
    /**
     * Built lazily on the first row tap and then reused; its item listeners read tempModel at
     * click time, so the same sheet acts on whichever row was tapped last.
     */
    public IOSDialog iOSDialog;
    /**
     * Also built once and reused, so its positive button likewise reads tempModel only when
     * clicked.
     */
    public CommentAlertDialog confirmDialog;
    public ReplyModelListAdapter mAdapter;
    /**
     * Created in the constructor and handed to the adapter by reference, so it must be changed in
     * place with clear and addAll; assigning a new list here would leave the adapter showing the
     * old one.
     */
    public List<ReplyTempletModel> mDataList;
    public ReplyCallback mCallback;

    /**
     * The row most recently tapped, written by showIOSDialog before the sheet is shown and read by
     * the use and delete handlers.
     */
    public ReplyTempletModel tempModel;
    public EditReplyView viewEditReply;
    /**
     * Resolved in onCreateView, which runs before any row can be tapped, so both colours are set
     * by the time showIOSDialog builds the sheet with them.
     */
    public int colorUse;
    public int colorDelete;
    /**
     * Set in onResume and read in onStop to compute how long the dialog was visible.
     */
    private long mPageShowTime;

    static {
        PaladinResolver.register("879171467af269f4f07416d48812add3");
    }

    public ReplyTempletListDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c62f3f28e4c1a89b1eba3691c69198fd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c62f3f28e4c1a89b1eba3691c69198fd");
            return;
        }
        // The list exists before any view is created, so the adapter built in onViewCreated and
        // the request callbacks always have a non-null list to work with.
        mDataList = new ArrayList<>();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "5c051c2591c9ddb7112d5cd846def6eb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "5c051c2591c9ddb7112d5cd846def6eb");
            return;
        }
        super.onCreate(savedInstanceState);
        // setStyle has to run in onCreate, before the framework creates the dialog, for the custom
        // theme to apply.
        this.setStyle(DialogFragment.STYLE_NORMAL, R.style.ReplyModelListDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "11db48963fd204ad0efaca9ccdd1db1a", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "11db48963fd204ad0efaca9ccdd1db1a");
        }

        // Looks up the four views and resolves the two colours; onViewCreated dereferences all of
        // these fields, so it relies on this method having run first.
        View view = inflater.inflate(PaladinResolver.resolve(R.layout.comment_dialog_reply_model), container, false);

        this.ivClose = (ImageView) view.findViewById(R.id.comment_iv_close);
        this.rvReplyModelList = (RecyclerView) view.findViewById(R.id.comment_rv_reply_model_list);
        this.tvAddReplyModel = (TextView) view.findViewById(R.id.comment_tv_add_reply_model);
        this.viewEmptyLayout = (EmptyLayout) view.findViewById(R.id.comment_view_empty_layout);

        colorUse = ContextCompat.getColor(getContext(), R.color.color_20BBA9);
        colorDelete = ContextCompat.getColor(getContext(), R.color.color_FF3B30);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "056ce21434e5624f0b700d39698ba750", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "056ce21434e5624f0b700d39698ba750");
            return;
        }
        super.onDismiss(dialog);
        // Logs the dismissal after the superclass has finished dismissing, whether the dialog
        // closed via the close button, a chosen template or another path.
        AnalyticsTracker.logEvent("merchant", this, "b_lk5svct5", null, "c_a0mmgwwd", null);
    }


    /**
     * May be left null; every place that invokes mCallback checks for null first.
     */
    public void setCallback(ReplyCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "6c26dd5400494f1399f39a5b8d52186d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "6c26dd5400494f1399f39a5b8d52186d");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        ivClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "0f698aa1be5181504ec1e0632188f431", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "0f698aa1be5181504ec1e0632188f431");
                    return;
                }
                // dismissAllowingStateLoss is used so a click arriving after the host's state has
                // been saved does not throw, as a plain dismiss would.
                ReplyTempletListDialog.this.dismissAllowingStateLoss();
                //不选择的时候回调为null
                if (mCallback != null) {
                    mCallback.onSelected(null);
                }
            }
        });

        tvAddReplyModel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "e43353c5cbb0e429b73416fe6b46f550", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "e43353c5cbb0e429b73416fe6b46f550");
                    return;
                }
                // The tap is logged before showKeyboard, so it is recorded even when the
                // 10-template limit stops the editor from opening.
                statisticsNewTemplet(v);
                showKeyboard();
            }
        });

        // The adapter receives the same list object as mDataList, so refilling mDataList and
        // notifying the adapter is all that is needed to refresh the rows.
        mAdapter = new ReplyModelListAdapter(mDataList);
        mAdapter.setListener(new ModelClickListener() {
            @Override
            public void onModelClick(ReplyTempletModel model) {
                if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, "2fb9e9e002ea2e90a769affc3b14076e", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, "2fb9e9e002ea2e90a769affc3b14076e");
                    return;
                }
                showIOSDialog(model);
            }
        });

        // Only onChanged is overridden, so the empty view is updated by notifyDataSetChanged,
        // which is what requestReplyModelList calls, and not by item-range notifications.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1530a794157e7c8a6c551d4932bd48d9", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1530a794157e7c8a6c551d4932bd48d9");
                    return;
                }
                // For example, a server reply of zero templates gives a count of 0 and shows the
                // empty layout, whose button opens the same editor as the add button; three
                // templates give a count of 3 and hide it.
                if (mAdapter.getItemCount() == 0) {
                    viewEmptyLayout.setTitle("还没有模板")
                            .setIcon(R.mipmap.platform_fast_empty_view_icon)
                            .setSubtitle("建模板可快捷回复用户")
                            .setButtonText("新建模板")
                            .setOnButtonClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "6d62aa7597d266a50bf9deeaacd9ea5c", 4611686018427387904L)) {
                                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "6d62aa7597d266a50bf9deeaacd9ea5c");
                                        return;
                                    }
                                    statisticsNewTemplet(v);
                                    showKeyboard();
                                }
                            });
                    viewEmptyLayout.setVisibility(View.VISIBLE);
                } else {
                    viewEmptyLayout.hide();
                }
            }
        });
        // The list request is sent last, after the adapter and its observer are attached, so the
        // success callback's notifyDataSetChanged reaches both.
        rvReplyModelList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvReplyModelList.setAdapter(mAdapter);
        rvReplyModelList.addItemDecoration(new DividerItemDecoration(LinearLayoutManager.VERTICAL, 2, ContextCompat.getColor(getContext(), R.color.color_E7E7E7)));
        requestReplyModelList();
    }

    private void showIOSDialog(ReplyTempletModel model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, "f0a4a4b2f57d9489d56501c4be67c444", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, "f0a4a4b2f57d9489d56501c4be67c444");
            return;
        }
        AnalyticsTracker.logEvent("merchant", this, "b_00dysbh2", null, "c_a0mmgwwd", null);
        // Stored before the sheet is built or shown, because the sheet's listeners read this field
        // rather than the model passed to this method.
        tempModel = model;
        // Built only once; later taps reuse the existing sheet.
        if (iOSDialog == null) {
            iOSDialog = new IOSDialog.Builder()
                    .addItem("使用", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "3644399dd77f0744b8b62b7eb31ac349", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "3644399dd77f0744b8b62b7eb31ac349");
                                return;
                            }
                            AnalyticsTracker.logEvent("merchant", ReplyTempletListDialog.this, "b_vunsumc7", null, "c_a0mmgwwd", v);
                            if (mCallback != null) {
                                // The caller receives the template's text, and the dialog closes
                                // only after the callback has returned.
                                mCallback.onSelected(tempModel.getContent());
                            }
                            ReplyTempletListDialog.this.dismissAllowingStateLoss();
                        }
                    }, colorUse)
                    .addItem("删除", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "3f4ab336aad698d6f7c9575a86dde0ca", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "3f4ab336aad698d6f7c9575a86dde0ca");
                                return;
                            }
                            // Delete does not send a request directly; it goes through the confirm
                            // dialog first.
                            showConfirmDialog();
                        }
                    }, colorDelete)
                    .setBottomButton("取消", null)
                    .build();
        }
        // The isAdded check keeps a quick double tap from showing the same fragment twice, which
        // the fragment manager would reject with an exception.
        if (iOSDialog != null && !iOSDialog.isAdded()) {
            iOSDialog.show(getChildFragmentManager(), "iosDialog");
        }
    }

    private void showConfirmDialog() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "76b94108287e461fed6761d53a6eb081", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "76b94108287e461fed6761d53a6eb081");
            return;
        }
        // Built with the host activity as its context the first time delete is chosen, then reused
        // on later deletes.
        if (confirmDialog == null) {
            confirmDialog = new CommentAlertDialog.Builder(getActivity()).setTitle("确认要删除吗？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "4fa66f32585f90b188949d5f60212bfd", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "4fa66f32585f90b188949d5f60212bfd");
                                return;
                            }
                            AnalyticsTracker.logEvent("merchant", ReplyTempletListDialog.this, "b_0xaud0ws", null, "c_a0mmgwwd", confirmDialog.getButton(which));
                            // Deletes by the id of the row stored in tempModel when the user
                            // confirms, not when the sheet was opened.
                            if (tempModel != null) {
                                requestDeleteModel(tempModel.getTemplateId());
                            }
                        }
                    }).create();
        }
        confirmDialog.show();
    }


    private void showKeyboard() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "e5a49d11114cac09bfc2cdeec017a245", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "e5a49d11114cac09bfc2cdeec017a245");
            return;
        }
        // The limit is checked against the list from the last fetch: with 10 templates the toast
        // is shown and the editor stays closed, while with 9 it opens.
        if (mDataList.size() >= 10) {
            showToast("最多10个模板");
            return;
        }
        // The editor is created once and reused, so typed text survives closing and reopening it
        // until hideKeyboard clears it after a successful save.
        if (viewEditReply == null) {
            viewEditReply = new EditReplyView()
                    .setSendBtnText(getString(R.string.comment_save))
                    .setHint(getString(R.string.comment_new_templet))
                    .setLimit(REPLY_LIMIT)
                    .setCallback(new EditReplyView.EditReplyListener() {

                        @Override
                        public void onKeyboardChanged(float keyboardHeight, float msgBottom, int virtualKeyboardDis) {
                        }

                        @Override
                        public void onSend(String comment, View btnSend) {
                            if (PatchProxy.isSupport(new Object[]{comment, btnSend}, this, changeQuickRedirect, false, "666fe73babc42ee200978e844a9c0211", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[]{comment, btnSend}, this, changeQuickRedirect, false, "666fe73babc42ee200978e844a9c0211");
                                return;
                            }
                            // The text is sent to the add request exactly as the editor delivers
                            // it; this method does no length or emptiness check of its own.
                            requestAddReplyModel(comment);
                        }

                        @Override
                        public void onLeftBtnClick(View btnGift) {

                        }

                        @Override
                        public void onContentChanged(String content) {
                            if (PatchProxy.isSupport(new Object[]{content}, this, changeQuickRedirect, false, "80229f634ffefebc43136a804263f0e5", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[]{content}, this, changeQuickRedirect, false, "80229f634ffefebc43136a804263f0e5");
                                return;
                            }
                            //限制内容字符数
                            if (!TextUtils.isEmpty(content) && content.length() >= REPLY_LIMIT) {
                                showToast(getString(R.string.comment_content_length_over_1000));
                            }
                        }
                    });
        }
        // The left button is hidden on every showing, not only when the editor is first built.
        viewEditReply.setLeftBtnVisible(false)
                .show(getChildFragmentManager(), "edit");
    }

    private void hideKeyboard() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "c161ce2aa6a1f5bcd5adecb80bfaf360", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "c161ce2aa6a1f5bcd5adecb80bfaf360");
            return;
        }
        // The content is cleared before dismissing so the next time the reused editor opens it
        // starts empty.
        if (viewEditReply != null) {
            viewEditReply.setContent("");
            viewEditReply.dismiss();
        }
    }

    private void showToast(String content) {
        if (PatchProxy.isSupport(new Object[]{content}, this, changeQuickRedirect, false, "4987e5ca3900496ad5fb64363667cc15", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{content}, this, changeQuickRedirect, false, "4987e5ca3900496ad5fb64363667cc15");
            return;
        }
        // Network callbacks can arrive after the dialog is detached, when getContext returns null;
        // the toast is skipped in that case. The toast is anchored to the list view.
        if (getContext() != null) {
            ToastUtils2.show(getContext(), content, false, rvReplyModelList);
        }
    }

    private void requestReplyModelList() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "7793b0b9f387e9eea8c26fd3135b2a75", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "7793b0b9f387e9eea8c26fd3135b2a75");
            return;
        }
        // Fetches the full template list. On success the existing entries are replaced, not
        // merged, so the rows always mirror the server's latest reply.
        new MerchantRequest<List<ReplyTempletModel>>()
                .setRequest(CommentApi.getService().getReplyModelList())
                .setOnSuccessListener(new SuccessListener<List<ReplyTempletModel>>() {
                    @Override
                    public void onSuccess(@NonNull List<ReplyTempletModel> replyTempletModels) {
                        if (PatchProxy.isSupport(new Object[]{replyTempletModels}, this, changeQuickRedirect, false, "bccb629e0d6f33357a961d95e61484ed", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{replyTempletModels}, this, changeQuickRedirect, false, "bccb629e0d6f33357a961d95e61484ed");
                            return;
                        }
                        // Cleared and refilled in place to keep the shared reference held by the
                        // adapter; notifyDataSetChanged then redraws the rows and fires the
                        // empty-state observer.
                        mDataList.clear();
                        mDataList.addAll(replyTempletModels);
                        mAdapter.notifyDataSetChanged();
                    }
                }).execute();
    }

    private void requestAddReplyModel(String content) {
        if (PatchProxy.isSupport(new Object[]{content}, this, changeQuickRedirect, false, "438e03983867c6838c9343499f48bc02", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{content}, this, changeQuickRedirect, false, "438e03983867c6838c9343499f48bc02");
            return;
        }
        // On success the editor is cleared and closed and the list is fetched again, so the new
        // template appears with whatever id and order the server assigns.
        new MerchantRequest<>()
                .setRequest(CommentApi.getService().addReplyModel(content))
                .setOnSuccessListener(new SuccessListener<Object>() {
                    @Override
                    public void onSuccess(@NonNull Object o) {
                        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "4014a3fc9927b13309c101ef266c009e", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "4014a3fc9927b13309c101ef266c009e");
                            return;
                        }
                        showToast(getString(R.string.comment_add_reply_model_suceess));
                        hideKeyboard();
                        requestReplyModelList();
                    }
                })
                .setOnErrorListener(new ErrorListener<ApiResponse.Error>() {
                    @Override
                    public void onError(@Nullable ApiResponse.Error error) {
                        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "5e0d67d819615a1b2b6571e2b5a07712", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "5e0d67d819615a1b2b6571e2b5a07712");
                            return;
                        }
                        // Both onError and onException show the same failure toast. Because
                        // hideKeyboard is only called on success, the editor stays open with the
                        // typed text after a failure.
                        showToast(getString(R.string.comment_add_reply_model_fail));
                    }

                    @Override
                    public void onException(Throwable e) {
                        showToast(getString(R.string.comment_add_reply_model_fail));
                    }
                }).execute();
    }

    private void requestDeleteModel(long templateId) {
        if (PatchProxy.isSupport(new Object[]{new Long(templateId)}, this, changeQuickRedirect, false, "b53f775691bfcd457ec5c760d8e1acec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(templateId)}, this, changeQuickRedirect, false, "b53f775691bfcd457ec5c760d8e1acec");
            return;
        }
        // A successful delete re-fetches the whole list instead of removing the row locally, so
        // the rows reflect the server's state.
        new MerchantRequest<>()
                .setRequest(CommentApi.getService().deleteReplyModel(templateId))
                .setOnSuccessListener(new SuccessListener<Object>() {
                    @Override
                    public void onSuccess(@NonNull Object o) {
                        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "1f6f13f35442a0a980f4ad310b0fa524", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "1f6f13f35442a0a980f4ad310b0fa524");
                            return;
                        }
                        showToast(getString(R.string.comment_reply_model_delete_success));
                        requestReplyModelList();
                    }
                }).setOnErrorListener(new ErrorListener<ApiResponse.Error>() {
            @Override
            public void onError(@Nullable ApiResponse.Error error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "43efd8ac5078bf4b52fb3ccba3ecf0a7", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "43efd8ac5078bf4b52fb3ccba3ecf0a7");
                    return;
                }
                // Prefers the server's error message: a null error falls back to the generic
                // delete-failed string, while a non-null error shows error.getMessage().
                showToast(error == null ? getString(R.string.comment_reply_model_delete_fail) : error.getMessage());
            }

            @Override
            public void onException(Throwable e) {
                if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "5cabcdaa838868cc56d724be93ab3060", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "5cabcdaa838868cc56d724be93ab3060");
                    return;
                }
                showToast(getString(R.string.comment_reply_model_delete_fail));
            }
        }).execute();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "1027c38dc6a6897180d9415cab102125", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "1027c38dc6a6897180d9415cab102125");
            return;
        }
        // The start time is recorded before the page-view event so onStop can measure from this
        // point.
        mPageShowTime = System.currentTimeMillis();
        AnalyticsTracker.logPageView("merchant", this, "c_a0mmgwwd", null);
        super.onResume();
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "0c068afe0abe1fe069b2c5dc4c87731b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "0c068afe0abe1fe069b2c5dc4c87731b");
            return;
        }
        // For example, shown at 1000 ms and stopped at 4500 ms gives a duration of 3500, sent as
        // the "duration" parameter of the disappear event.
        long duration = System.currentTimeMillis() - mPageShowTime;
        HashMap<String, Object> params = new HashMap<>();
        params.put("duration", duration);
        AnalyticsTracker.logPageDisappear("merchant", this, "c_a0mmgwwd", params);
        super.onStop();
    }

    /**
     * Shared by the add button and the empty-layout button, so both log the same event.
     */
    private void statisticsNewTemplet(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "9fc5252557fe2b5b46943f78d2544b9a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "9fc5252557fe2b5b46943f78d2544b9a");
            return;
        }
        AnalyticsTracker.logEvent("merchant", this, "b_4k1sypxz", null, "c_a0mmgwwd", v);
    }

    /**
     * Holds the dialog's own list by reference and reports taps through ModelClickListener; the
     * dialog owns that list and is the only code shown that changes it.
     */
    public static class ReplyModelListAdapter extends RecyclerView.Adapter<ReplyModelViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ModelClickListener listener;
        public List<ReplyTempletModel> dataList;

        public ReplyModelListAdapter(@NonNull List<ReplyTempletModel> dataList) {
            if (PatchProxy.isSupport(new Object[]{dataList}, this, changeQuickRedirect, false, "f3f0afc2c4a280a7536982d357027cae", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{dataList}, this, changeQuickRedirect, false, "f3f0afc2c4a280a7536982d357027cae");
                return;
            }
            this.dataList = dataList;
        }

        public void setListener(ModelClickListener listener) {
            this.listener = listener;
        }

        @Override
        public ReplyModelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "899f797fe053ce094bb4299733e6570c", 4611686018427387904L)) {
                return (ReplyModelViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "899f797fe053ce094bb4299733e6570c");
            }
            return new ReplyModelViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(final ReplyModelViewHolder holder, int position) {
            if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "c72b3224bec18ab6802909346180e737", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "c72b3224bec18ab6802909346180e737");
                return;
            }
            // The model is captured when the row is bound, and rebinding the holder replaces its
            // click listener, so a tap always reports the model currently shown in that row.
            final ReplyTempletModel model = dataList.get(position);
            holder.bind(model);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "ee9e88a6e3aa596868ff407e2d4d8964", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "ee9e88a6e3aa596868ff407e2d4d8964");
                        return;
                    }
                    // With no listener set, taps on rows are silently ignored.
                    if (listener != null) {
                        listener.onModelClick(model);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "a44437f1b69f43cfe65f13796971e310", 4611686018427387904L)) {
                return (int) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "a44437f1b69f43cfe65f13796971e310");
            }
            // A null list counts as zero rows, even though the constructor's parameter is marked
            // NonNull.
            return dataList != null ? dataList.size() : 0;
        }
    }

    public static class ReplyModelViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ReplyModelViewHolder(ViewGroup parent) {
            // Java requires the super call first, so the row layout is inflated before the
            // PatchProxy check runs; that layout's root must be a TextView because bind casts
            // itemView to one.
            super(LayoutInflater.from(parent.getContext()).inflate(PaladinResolver.resolve(R.layout.commet_viewholder_reply_model), parent, false));
            if (PatchProxy.isSupport(new Object[]{parent}, this, changeQuickRedirect, false, "88525cd358e6bc98a2d0e1408d07db69", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{parent}, this, changeQuickRedirect, false, "88525cd358e6bc98a2d0e1408d07db69");
                return;
            }
        }

        public void bind(ReplyTempletModel model) {
            if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, "e0fdd4af7075017edcc69a4eaa1850ce", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, "e0fdd4af7075017edcc69a4eaa1850ce");
                return;
            }
            ((TextView) itemView).setText(model.getContent());
        }
    }

    public interface ModelClickListener {
        /**
         * Receives the tapped row's model, which the dialog then stores in tempModel.
         */
        void onModelClick(ReplyTempletModel model);
    }

    public interface ReplyCallback {
        /**
         * Receives the chosen template's text, or null when the user closes the dialog without
         * choosing.
         */
        void onSelected(String content);
    }

}
