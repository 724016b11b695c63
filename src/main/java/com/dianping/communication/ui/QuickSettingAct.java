/*
 * An activity that shows quick-reply entries loaded through replyApi, opens an add dialog from a
 * button, and offers edit and delete on a long-pressed row. loadQuickReplies fills the two lists
 * quickReplies and quickTexts, and the ArrayAdapter displays quickTexts. A long press stores the
 * row in selectedIndex, which the edit and delete paths then read. AddQuickFragment calls back
 * into doClickAdd or doClickEdit, and each success path reloads the list and dismisses the
 * fragment found by its tag, "addQuick" or "editQuick". Every method first asks
 * PatchProxy.isSupport and, when it returns true, hands the call to accessDispatch and skips its
 * own body.
 */
package com.dianping.communication.ui;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dianping.models.QuickReplyDo;
import com.dianping.models.QuickReplyListDo;
import com.dianping.models.QuickReplyOperateResultDo;
import com.dianping.parrot.kit.widget.fragment.AddQuickFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChatMessageSender;
import unnamed.ImChatApiImpl;
import unnamed.BusinessCardCallback;
import unnamed.ToastUtils5;

public class QuickSettingAct extends FragmentActivity implements AddQuickFragment.QuickAddListener {
    /**
     * Static redirect read by every method and passed to PatchProxy with that method's own id.
     * When isSupport returns false, the method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public ChatMessageSender replyApi;
    public ListView quickListView;
    public ArrayAdapter quickAdapter;
    public AlertDialog operateDialog;
    /**
     * Kept in step with quickReplies: index i holds the name of the entry at index i there. This
     * lets a list-view position be used directly as an index into quickReplies.
     */
    public List<String> quickTexts;
    public List<QuickReplyDo> quickReplies;
    /**
     * Row picked by the last long press; showEditDialog, deleteQuickReply and doClickEdit all read
     * it.
     */
    public int selectedIndex;

    static {
        com.meituan.android.paladin.a.c(4273014993256254476L);
    }

    public QuickSettingAct() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2421362)) {
            PatchProxy.accessDispatch(args, this, redirect, 2421362);
            return;
        }
        // Created here rather than in onCreate because the adapter wraps quickTexts itself. Later
        // clear and add calls on this same list are what the adapter shows after
        // notifyDataSetChanged.
        this.quickTexts = new ArrayList();
        this.quickReplies = new ArrayList();
        this.selectedIndex = 0;
    }

    private void showOperateDialog() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3483935)) {
            PatchProxy.accessDispatch(args, this, redirect, 3483935);
            return;
        }
        // The position of the tapped item picks the action: 0 runs callEdit, 1 runs callDelete,
        // and any other value does nothing.
        String[] items = {"编辑", "删除"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialogInterface, int i) {
                if (i != 0) {
                    if (i != 1) {
                        return;
                    }
                    QuickSettingAct.callDelete(QuickSettingAct.this);
                    return;
                }
                QuickSettingAct.callEdit(QuickSettingAct.this);
            }
        });
        // Built once and kept, so each long press only shows the existing dialog. onCreate builds
        // it before installing the long-click listener that shows it.
        this.operateDialog = builder.create();
    }

    private void deleteQuickReply() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13989495)) {
            PatchProxy.accessDispatch(args, this, redirect, 13989495);
            return;
        }
        List<QuickReplyDo> list = this.quickReplies;
        // Checks that entries exist and that the selected one is non-null before reading its id.
        // For example, with three entries and a long press on row 2,
        // quickReplies.get(2).quickReplyId is sent.
        if (list != null && list.size() > 0 && this.quickReplies.get(this.selectedIndex) != null) {
            // On success the list is reloaded from the server. onReceiveError is empty, so a
            // failure changes nothing and shows no message.
            this.replyApi.sendSystemMessage(this.quickReplies.get(this.selectedIndex).quickReplyId, new BusinessCardCallback<QuickReplyOperateResultDo>() {
                @Override
                public void onReceive(QuickReplyOperateResultDo quickReplyOperateResultDo) {
                    QuickSettingAct.callRefresh(QuickSettingAct.this);
                }

                @Override
                public void onReceiveError(String error) {
                }
            });
        }
    }

    private void showEditDialog() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1602752)) {
            PatchProxy.accessDispatch(args, this, redirect, 1602752);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("title", "编辑快捷回复");
        // Pre-fills the dialog with the selected row's text. The "editQuick" tag is what
        // doClickEdit's success path looks up to dismiss this fragment.
        bundle.putString("content", this.quickTexts.get(this.selectedIndex));
        AddQuickFragment addQuickFragment = new AddQuickFragment();
        addQuickFragment.setArguments(bundle);
        addQuickFragment.show(getSupportFragmentManager().beginTransaction(), "editQuick");
    }

    @Override // com.dianping.parrot.kit.widget.fragment.AddQuickFragment.QuickAddListener
    public void doClickAdd(String content) {
        Object[] args = {content};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5873402)) {
            PatchProxy.accessDispatch(args, this, redirect, 5873402);
        } else {
            // The content typed in the add dialog is passed to deleteMessage. On success the list
            // reloads and the "addQuick" fragment closes; on error only a toast appears, so the
            // dialog stays open with its text.
            this.replyApi.deleteMessage(content, new BusinessCardCallback<QuickReplyOperateResultDo>() {
                @Override
                public void onReceive(QuickReplyOperateResultDo quickReplyOperateResultDo) {
                    QuickSettingAct.callRefresh(QuickSettingAct.this);
                    DialogFragment dialogFragment = (DialogFragment) QuickSettingAct.this.getSupportFragmentManager().findFragmentByTag("addQuick");
                    if (dialogFragment != null) {
                        dialogFragment.dismiss();
                    }
                }

                @Override
                public void onReceiveError(String error) {
                    ToastUtils5.showShort(QuickSettingAct.this, "添加失败");
                }
            });
        }
    }

    @Override // com.dianping.parrot.kit.widget.fragment.AddQuickFragment.QuickAddListener
    public void doClickEdit(String content) {
        Object[] args = {content};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1397805)) {
            PatchProxy.accessDispatch(args, this, redirect, 1397805);
            return;
        }
        List<QuickReplyDo> list = this.quickReplies;
        // Same guard as the delete path, so an edit after the list has emptied sends nothing and
        // leaves the dialog open.
        if (list != null && list.size() > 0 && this.quickReplies.get(this.selectedIndex) != null) {
            // Sends the selected entry's id with the new content. The dialog closes only on
            // success; a failure shows a toast and keeps it open.
            this.replyApi.sendTemplateMessage(this.quickReplies.get(this.selectedIndex).quickReplyId, content, new BusinessCardCallback<QuickReplyOperateResultDo>() {
                @Override
                public void onReceive(QuickReplyOperateResultDo quickReplyOperateResultDo) {
                    QuickSettingAct.callRefresh(QuickSettingAct.this);
                    DialogFragment dialogFragment = (DialogFragment) QuickSettingAct.this.getSupportFragmentManager().findFragmentByTag("editQuick");
                    if (dialogFragment != null) {
                        dialogFragment.dismiss();
                    }
                }

                @Override
                public void onReceiveError(String error) {
                    ToastUtils5.showShort(QuickSettingAct.this, "编辑失败");
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        Object[] args = {bundle};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8363556)) {
            PatchProxy.accessDispatch(args, this, redirect, 8363556);
            return;
        }
        super.onCreate(bundle);
        // replyApi must exist before loadQuickReplies runs at the end of this method and before
        // any click can reach the delete or edit paths.
        this.replyApi = new ImChatApiImpl();
        setContentView(com.meituan.android.paladin.a.d(R.layout.parrot_add_qick));
        this.quickListView = (ListView) findViewById(R.id.quickList);
        findViewById(R.id.quickAdd).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // Shown with the "addQuick" tag that doClickAdd uses to find and dismiss it after
                // a successful call.
                new AddQuickFragment().show(QuickSettingAct.this.getSupportFragmentManager().beginTransaction(), "addQuick");
            }
        });
        findViewById(R.id.left_title_button).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                QuickSettingAct.this.finish();
            }
        });
        showOperateDialog();
        // The adapter is given quickTexts itself, so refreshing the display only needs
        // notifyDataSetChanged after that list changes.
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, com.meituan.android.paladin.a.d(R.layout.item_quick_text), this.quickTexts);
        this.quickAdapter = arrayAdapter;
        this.quickListView.setAdapter(arrayAdapter);
        this.quickListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override // android.widget.AdapterView.OnItemLongClickListener
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long id) {
                Dialog dialog = QuickSettingAct.this.operateDialog;
                if (dialog != null) {
                    // The index is stored before the dialog is shown so that its edit and delete
                    // actions act on the pressed row. Returning false leaves the event unconsumed.
                    QuickSettingAct.this.selectedIndex = i;
                    dialog.show();
                }
                return false;
            }
        });
        // First load of the list; later loads happen through callRefresh after each successful
        // operation.
        loadQuickReplies();
    }

    /**
     * Static entry points that the anonymous listeners and callbacks use to reach the private
     * methods of an activity instance.
     */
    public static void callEdit(QuickSettingAct act) {
        act.showEditDialog();
    }

    public static void callDelete(QuickSettingAct act) {
        act.deleteQuickReply();
    }

    public static void callRefresh(QuickSettingAct act) {
        act.loadQuickReplies();
    }

    // The shown list is replaced whenever the server returns a reply list, even an empty one.
    private void loadQuickReplies() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6007290)) {
            PatchProxy.accessDispatch(args, this, redirect, 6007290);
            return;
        }
        this.replyApi.setMessageTop(true, new BusinessCardCallback<QuickReplyListDo>() {
            @Override
            public void onReceive(QuickReplyListDo quickReplyListDo) {
                if (quickReplyListDo != null) {
                    QuickReplyDo[] replyList = quickReplyListDo.quickReplyDoList;
                    // A missing array leaves the current list untouched. When it is present, both
                    // lists are cleared and refilled in the same order, so their indices stay
                    // aligned.
                    if (replyList != null) {
                        QuickSettingAct.this.quickTexts.clear();
                        QuickSettingAct.this.quickReplies.clear();
                        for (QuickReplyDo quickReplyDo : quickReplyListDo.quickReplyDoList) {
                            QuickSettingAct.this.quickReplies.add(quickReplyDo);
                            QuickSettingAct.this.quickTexts.add(quickReplyDo.quickReplyName);
                        }
                        // The adapter is set in onCreate, so it is null only if a reply arrives
                        // before that point.
                        ArrayAdapter adapter = QuickSettingAct.this.quickAdapter;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onReceiveError(String error) {
                // On failure the lists keep their previous contents and a short toast is shown.
                ToastUtils5.showShort(QuickSettingAct.this, "加载失败");
            }
        });
    }
}
