/*
 * Developer tools screen for the IM SDK. A list of menu rows lets a tester switch the server
 * environment, toggle logcat output and set a swimlane. The other rows run debug actions such as
 * uploading logs or the database, copying account values to the clipboard and mocking messages.
 * onCreate builds the list, fills the status text and registers the activity for file-transfer
 * callbacks, which onDestroy removes again. Transfer progress and state then appear on the board
 * view. Each method first asks PatchProxy whether a replacement exists for its id and, if so,
 * passes the call to accessDispatch instead of running its own body.
 */
package com.sankuai.xm.devtools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.IMCore;
import com.sankuai.xm.base.EnvContext;
import com.sankuai.xm.base.feedback.FeedbackService;
import com.sankuai.xm.base.lifecycle.LifecycleService;
import com.sankuai.xm.base.service.ServiceManager;
import com.sankuai.xm.base.service.ServiceNotAvailableException;
import com.sankuai.xm.base.util.FileUtils;
import com.sankuai.xm.base.util.TextUtils;
import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.devtools.debug.DebugProxy;
import com.sankuai.xm.file.FileAgent;
import com.sankuai.xm.file.bean.TransferContext;
import com.sankuai.xm.file.transfer.TransferCallback;
import com.sankuai.xm.im.Callback;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.OperationUICallback;
import com.sankuai.xm.im.connection.ConnectStatus;
import com.sankuai.xm.log.MLog;
import com.sankuai.xm.login.AccountManager;
import com.sankuai.xm.monitor.report.ReportManager;
import com.sankuai.xm.network.setting.EnvType;
import com.sankuai.xm.network.setting.HostManager;
import com.sankuai.xm.threadpool.scheduler.ThreadPoolScheduler;
import com.sankuai.xm.ui.IMKit;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class XmDevToolsActivity extends Activity implements TransferCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Ordered label/action pairs shown one per row. getView picks the row type by index, so the
     * first five entries (three environments, logcat, swimlane) must stay at positions 0 to 4.
     * Their null actions are handled in getView itself. Any entry added later becomes a plain
     * clickable row.
     */
    public final static List<Pair<String, ? extends Runnable>> MENUS;

    static {
        a.c(5165350192976549671L);
        MENUS = new ArrayList<>();
        MENUS.add(Pair.create("TEST环境", null));
        MENUS.add(Pair.create("STAGE环境", null));
        MENUS.add(Pair.create("RELEASE环境", null));
        MENUS.add(Pair.create("Logcat输入", null));
        MENUS.add(Pair.create("swimLane输入", null));
        // Toggles app mock through DebugProxy. Both outcomes are reported as a toast on whatever
        // activity is on top, and a failure shows its code and reason.
        MENUS.add(Pair.create("开启/关闭AppMock(仅内网线下环境可用)", new Runnable() {
            @Override
            public void run() {
                DebugProxy.getInstance().openOrCloseAppMock(new Callback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        ToastUtils.showToast(LifecycleService.getInstance().getTopActivity(), data);
                    }

                    @Override
                    public void onFailure(int code, String reason) {
                        ToastUtils.showToast(LifecycleService.getInstance().getTopActivity(), "code=" + code + "," + reason);
                    }
                });

            }
        }));
        MENUS.add(Pair.create("反馈", new Runnable() {
            @Override
            public void run() {
                try {
                    // getServiceOrThrow throws when no FeedbackService is registered, and that
                    // case is caught below so the tester sees a failure toast instead of a crash.
                    ServiceManager.getServiceOrThrow(FeedbackService.class).feedback(false);
                    ToastUtils.showToast(LifecycleService.getInstance().getTopActivity(), "已出发反馈");
                } catch (ServiceNotAvailableException e) {
                    ToastUtils.showToast(LifecycleService.getInstance().getTopActivity(), "反馈失败");
                }
            }
        }));
        MENUS.add(Pair.create("上传日志", new Runnable() {
            @Override
            public void run() {
                // The upload tag is the device and uid joined by an underscore, for example
                // "dev1_42". The same string is copied to the clipboard so the uploaded files can
                // be found afterwards.
                String msg = AccountManager.getInstance().getDevice() + "_" + AccountManager.getInstance().getUid();
                MLog.uploadLoganFiles(msg);
                DebugProxy.putTextIntoClip(msg);
            }
        }));
        MENUS.add(Pair.create("上传数据库", new Runnable() {
            @Override
            public void run() {
                // The upload starts with the IM client context, and the toast only says that it
                // began; no completion is reported here.
                UpLoadDBUtils.uploadDB(IMClient.getInstance().getContext());
                ToastUtils.showToast(LifecycleService.getInstance().getTopActivity(), "开始数据库上传");
            }
        }));
        MENUS.add(Pair.create("立即上报埋点日志", new Runnable() {
            @Override
            public void run() {
                ReportManager.getInstance().checkAndReportHistory();
                ToastUtils.showToast(LifecycleService.getInstance().getTopActivity(), "开始上报埋点日志");
            }
        }));
        MENUS.add(Pair.create("手动断开连接", new Runnable() {
            @Override
            public void run() {
                // Drops the long connection; the status text is not refreshed here, so the info
                // panel may still show the old connection status.
                IMClient.getInstance().disconnect();
                ToastUtils.showToast(LifecycleService.getInstance().getTopActivity(), "连接已断开");
            }
        }));
        MENUS.add(Pair.create("点击复制大象uid", new Runnable() {
            @Override
            public void run() {
                // Appending an empty string turns the numeric uid into text, and a null value
                // would be copied as the text "null".
                DebugProxy.putTextIntoClip(IMClient.getInstance().getUid() + "");
            }
        }));
        MENUS.add(Pair.create("点击复制登录用户名", new Runnable() {
            @Override
            public void run() {
                DebugProxy.putTextIntoClip(AccountManager.getInstance().getPassport() + "");
            }
        }));
        MENUS.add(Pair.create("点击复制设备ID", new Runnable() {
            @Override
            public void run() {
                DebugProxy.putTextIntoClip(AccountManager.getInstance().getDevice() + "");
            }
        }));
        MENUS.add(Pair.create("点击复制PushToken", new Runnable() {
            @Override
            public void run() {
                DebugProxy.putTextIntoClip(AccountManager.getInstance().getPushToken() + "");
            }
        }));
        MENUS.add(Pair.create("点击复制当前登录Token", new Runnable() {
            @Override
            public void run() {
                // Copies the password when a passport is present; otherwise it copies the cookie
                // prefixed with a label.
                DebugProxy.putTextIntoClip(AccountManager.getInstance().getPassport() != null ? AccountManager.getInstance().getPassword() : "大象Cookie:" + AccountManager.getInstance().getCookie());
            }
        }));
        MENUS.add(Pair.create("点击复制当前支持的Channel白名单", new Runnable() {
            @Override
            public void run() {
                Set<Short> supports = IMClient.getInstance().getSupportChannel();
                // If the SDK returns no channel set, only the label text is copied.
                DebugProxy.putTextIntoClip(supports != null ? supports.toString() : "Channel白名单:");
            }
        }));
        MENUS.add(Pair.create("点击复制最近30条发送的消息", new Runnable() {
            @Override
            public void run() {
                // printCache delivers its result on the UI thread. An empty result is ignored so
                // that the clipboard keeps its previous contents.
                DebugProxy.getInstance().printCache(DebugProxy.DebugDataType.SEND_MSG, new OperationUICallback<String>() {
                    @Override
                    public void onResultOnUIThread(String data) {
                        if (TextUtils.isEmpty(data)) return;
                        DebugProxy.putTextIntoClip(data);
                    }
                });
            }
        }));
        MENUS.add(Pair.create("点击复制最近30条接收的消息", new Runnable() {
            @Override
            public void run() {
                DebugProxy.getInstance().printCache(DebugProxy.DebugDataType.RECV_MSG, new OperationUICallback<String>() {
                    @Override
                    public void onResultOnUIThread(String data) {
                        if (TextUtils.isEmpty(data)) return;
                        DebugProxy.putTextIntoClip(data);
                    }
                });
            }
        }));
        MENUS.add(Pair.create("点击复制最近10条发生变化的会话", new Runnable() {
            @Override
            public void run() {
                DebugProxy.getInstance().printCache(DebugProxy.DebugDataType.SESSION_CHANGE, new OperationUICallback<String>() {
                    @Override
                    public void onResultOnUIThread(String data) {
                        if (TextUtils.isEmpty(data)) return;
                        DebugProxy.putTextIntoClip(data);
                    }
                });
            }
        }));
        MENUS.add(Pair.create("插入各会话类型本地未读1条", new Runnable() {
            @Override
            public void run() {
                // The argument 7 is passed straight to DebugProxy, and the read variant below
                // passes 9.
                DebugProxy.getInstance().insertLocalMsg(7);
            }
        }));
        MENUS.add(Pair.create("插入各会话类型本地已读1条", new Runnable() {
            @Override
            public void run() {
                DebugProxy.getInstance().insertLocalMsg(9);
            }
        }));
        MENUS.add(Pair.create("MOCK最近活动会话接收在线消息", new Runnable() {
            @Override
            public void run() {
                // false mocks online reception; the next entry passes true for offline reception.
                DebugProxy.getInstance().mockRecvMsg(false);
            }
        }));
        MENUS.add(Pair.create("MOCK最近活动会话接收离线消息", new Runnable() {
            @Override
            public void run() {
                DebugProxy.getInstance().mockRecvMsg(true);
            }
        }));
    }

    /**
     * Views are looked up in initView, so they are null until onCreate has called it.
     */
    public ListView mListView;
    public TextView mTvInfo;
    /**
     * Board view for upload progress and the final link, updated only from the transfer callbacks.
     */
    public TextView mTvBoard;
    /**
     * Reassigned every time the swimlane row is inflated, so it always points at the latest edit
     * box.
     */
    public EditText mEditText;

    /**
     * Starts DebugProxy recording off the main thread, but only when the SDK is initialised.
     * Otherwise checkInit shows its toast and nothing is scheduled.
     */
    private void asyncStartRecentActionsRecode() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3909431)) {
            if (checkInit()) {
                ThreadPoolScheduler.getInstance()
                        .runOnIOThread(new Runnable() {
                            @Override
                            public void run() {
                                DebugProxy.getInstance().init();
                            }
                        });
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3909431);
    }

    /**
     * Returns true when the SDK is ready. When it is not, it shows a toast and returns false, so
     * every menu action guarded by it becomes a no-op with a visible message.
     */
    private boolean checkInit() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16595772)) {
            boolean result = IMClient.getInstance().checkIMLibUnInit();
            if (result) {
                ToastUtils.showToast(this, "大象SDK未初始化!");
            }
            return !result;
        }
        return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16595772);
    }

    /**
     * Wires the back button and builds the menu adapter. It must run after setContentView and
     * before setInfo, because it assigns mTvInfo.
     */
    private void initView() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14410456)) {
            findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            mTvBoard = findViewById(R.id.tv_board);
            mTvInfo = findViewById(R.id.tv_info);
            mListView = findViewById(R.id.list_view);
            // convertView is never reused: each call inflates a fresh row. That is why rebuilding
            // after notifyDataSetChanged recomputes every switch from live state.
            mListView.setAdapter(new BaseAdapter() {
                @Override
                public View getView(final int position, View convertView, final ViewGroup parent) {
                    final Pair<String, ? extends Runnable> item = getItem(position);
                    String name = item.first;
                    LayoutInflater inflater = LayoutInflater.from(XmDevToolsActivity.this);
                    View view;
                    // the first four entries are switches: three environments and logcat output
                    if (position >= 0 && position < 4) {
                        view = inflater.inflate(a.d(R.layout.xm_sdk_list_item_name_switcher), parent, false);
                        TextView nameView = view.findViewById(R.id.name);
                        nameView.setText(name);

                        final EnvType envType;
                        Switch switcher = view.findViewById(R.id.switcher);
                        switch (position) {
                            case 0:
                                envType = EnvType.ENV_TEST;
                                break;
                            case 1:
                                envType = EnvType.ENV_STAGING;
                                break;
                            case 2:
                                envType = EnvType.ENV_RELEASE;
                                break;
                            default:
                                envType = null;
                        }
                        if (position == 3) {
                            // The switch states are set before the listener is attached, so
                            // showing the current state on a freshly inflated row does not fire
                            // the change handler.
                            switcher.setChecked(MLog.isLogcatEnabled());
                        }
                        if (envType != null) {
                            // Only the switch whose environment matches the connection client's
                            // current one is shown on. After any toggle the full redraw makes the
                            // three switches behave like radio buttons.
                            switcher.setChecked(envType == IMClient.getInstance().getConnectionClient().getEnvironment());
                        }
                        switcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                // If the SDK is not initialised, nothing changes. The redraw below
                                // still runs and snaps the switch back to the real state.
                                if (checkInit()) {
                                    if (isChecked) {
                                        if (item.second != null) {
                                            item.second.run();
                                        } else if (position <= 2) {
                                            IMClient.getInstance().disconnect();
                                            HostManager.getInstance().clearSetting();
                                            IMKit.getInstance().setEnvironment(envType);
                                            notifyEnvChanged(envType);
                                            setInfo();
                                        }
                                    }
                                    // The logcat switch applies both on and off, unlike the
                                    // environment switches, which act only when turned on.
                                    if (position == 3) {
                                        MLog.enableLogcat(isChecked);
                                    }
                                }
                                // Rebuilds every row so that all switches reflect the new
                                // environment and logcat state, including the case where nothing
                                // was changed.
                                notifyDataSetChanged();
                            }
                        });
                    } else if (position == 4) {
                        view = inflater.inflate(a.d(R.layout.xm_sdk_edit_name_swimlane), parent, false);
                        mEditText = view.findViewById(R.id.xm_sdk_edit);
                        Button button = view.findViewById(R.id.xm_sdk_button);
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The button reads the field rather than a local, so it takes the
                                // text of the most recently inflated edit box. The text is applied
                                // as the swimlane even when it is empty.
                                String input = String.valueOf(mEditText.getText());
                                IMCore.getInstance().setSwimlane(input);
                                setInfo();
                            }
                        });
                    } else {
                        view = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
                        ((TextView) view).setText(item.first);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Plain rows run their action only after the SDK check; a row
                                // whose action is null does nothing.
                                if (checkInit()) {
                                    if (item.second != null) {
                                        item.second.run();
                                    }
                                }
                            }
                        });
                    }
                    return view;
                }

                @Override
                public Pair<String, ? extends Runnable> getItem(int position) {
                    return MENUS.get(position);
                }

                @Override
                public int getCount() {
                    return MENUS.size();
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }
            });
            // A click anywhere on a switch row is forwarded as a click on its switch, which
            // toggles it and fires its change listener. Other rows get performClick on the row
            // view itself.
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    final Switch switcher = view.findViewById(R.id.switcher);
                    if (switcher != null) {
                        switcher.performClick();
                    } else {
                        view.performClick();
                    }
                }
            });
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14410456);
        }
    }

    /**
     * Listeners are copied into a new list before the loop, so a listener that registers or
     * unregisters during onEnvChanged does not alter the list being iterated.
     */
    private void notifyEnvChanged(EnvType env) {
        if (!PatchProxy.isSupport(new Object[]{env}, this, changeQuickRedirect, 5522594)) {
            ArrayList<XmDevAgent.XmDevListener> listeners = new ArrayList<>();
            listeners.addAll(XmDevAgent.getInstance().getListeners());
            for (XmDevAgent.XmDevListener listener : listeners) {
                listener.onEnvChanged(env);
            }

            // The broadcast carries the environment as its enum ordinal. setPackage limits
            // delivery to receivers in this application's own package.
            Intent intent = new Intent("com.sankuai.xm.XM_ENV_TYPE_CHANGE");
            intent.putExtra("envType", env.ordinal());
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
            return;
        }
        PatchProxy.accessDispatch(new Object[]{env}, this, changeQuickRedirect, 5522594);
    }


    /**
     * Rebuilds the whole status panel from live SDK state on each call. It runs at creation, after
     * an environment switch and after a swimlane change.
     */
    private void setInfo() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3773396)) {
            StringBuilder builder = new StringBuilder();
            // The error code is shown only while the status is CONNECTED or AUTH_FAILURE; in every
            // other status the literal text "null" appears.
            builder.append("当前环境为: ").append(HostManager.getInstance().getSetting().getType())
                    .append("\nSDK版本号: ").append(com.sankuai.xm.base.util.BuildConfig.DX_IM_SDK_VERSION_CODE)
                    .append("\n初始化状态: ").append((!IMClient.getInstance().checkIMLibUnInit()) ? "已" : "未").append("初始化")
                    .append("\n当前连接状态: ").append(IMClient.getInstance().getConnectStatus())
                    .append("\n支持多设备: ").append(EnvContext.get().isSupportMultiDevice() ? "是" : "否")
                    .append("\n错误码: ").append((IMClient.getInstance().getConnectStatus() == ConnectStatus.CONNECTED || IMClient.getInstance().getConnectStatus() == ConnectStatus.AUTH_FAILURE) ? XmDevAgent.getInstance().getErrorCode() : "null")
                    .append("\n当前长连加密类型: ").append(IMCore.getInstance().getConnectManager().getCurCrytoType())
                    .append("\n泳道信息: ").append(IMCore.getInstance().getSwimlane())
                    .append("\nappmock状态: ").append(DebugProxy.getInstance().isMock());
            mTvInfo.setText(builder.toString());
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3773396);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 4170133)) {
            // setContentView must come before initView, because initView looks up views in this
            // layout.
            super.onCreate(savedInstanceState);
            setContentView(a.d(R.layout.activity_xm_dev_tools));
            initView();
            setInfo();
            // Registration lets upload progress reach this screen; it is paired with the
            // unregister in onDestroy.
            FileAgent.getInstance().getCommonTransferManager().registerCallback(this);
            asyncStartRecentActionsRecode();
            return;
        }
        PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 4170133);
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5219448)) {
            super.onDestroy();
            // Unregistering stops the transfer manager from calling back into a destroyed activity
            // and its views.
            FileAgent.getInstance().getCommonTransferManager().unRegisterCallback(XmDevToolsActivity.this);
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5219448);
    }

    @Override
    public void onError(final TransferContext context, final int errCode, final String errMsg) {
        if (!PatchProxy.isSupport(new Object[]{context, new Integer(errCode), errMsg}, this, changeQuickRedirect, 8010462)) {
            // The built string is discarded, so transfer errors produce no visible change on this
            // screen.
            new StringBuilder().append(errCode).append("/").append(errMsg);
        } else {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(errCode), errMsg}, this, changeQuickRedirect, 8010462);
        }
    }

    @Override
    public void onProgress(final TransferContext context, final double current, final double total) {
        if (!PatchProxy.isSupport(new Object[]{context, new Double(current), new Double(total)}, this, changeQuickRedirect, 894903)) {
            // The view update is posted with runOnUiThread because it touches mTvBoard, which may
            // only be changed on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only transfers of task type 9 with owner id 2147483647 or 2147483646 pass
                    // the checks below; any other transfer is ignored by the board.
                    if (context.getTaskType() != 9) {
                        return;
                    }
                    if (context.getOwnerId() != 2147483647L && context.getOwnerId() != 2147483646L) {
                        return;
                    }
                    // Shows the raw double values, for example "当前进度512.0/2048.0".
                    mTvBoard.setText("当前进度" + current + "/" + total);
                }
            });
        } else {
            PatchProxy.accessDispatch(new Object[]{context, new Double(current), new Double(total)}, this, changeQuickRedirect, 894903);
        }
    }

    @Override
    public void onStateChanged(final TransferContext context, final int state) {
        if (!PatchProxy.isSupport(new Object[]{context, new Integer(state)}, this, changeQuickRedirect, 11718033)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (context.getTaskType() != 9) {
                        return;
                    }
                    if (context.getOwnerId() != 2147483647L && context.getOwnerId() != 2147483646L) {
                        return;
                    }
                    // State 3 resets the board and removes any earlier copy listener, so an old
                    // link cannot be copied while a new upload is under way.
                    if (state == 3) {
                        mTvBoard.setText("");
                        mTvBoard.setOnClickListener(null);
                        mTvBoard.setText("文件准备上传");
                    }
                    // State 7 shows the uploaded file's URL and makes the board copy it on click.
                    // It then deletes the local file, so the local path must not be reused after
                    // this state.
                    if (state == 7) {
                        mTvBoard.setText("文件上传完成,点击复制连接: " + context.getFileInfo().getUrl());
                        mTvBoard.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DebugProxy.putTextIntoClip(context.getFileInfo().getUrl());
                            }
                        });
                        // 文件上传完后主动清理文件
                        FileUtils.deleteFile(context.getLocalPath());
                    }
                }
            });
        } else {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(state)}, this, changeQuickRedirect, 11718033);
        }
    }
}
