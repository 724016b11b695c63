/*
 * A chat screen between a shop and one user, on Android. It reads the conversation's ids and names
 * from the launching Intent's URI and builds the title bar, message list, input view, hint bars
 * and the auto-reply robot status bar. It hands loading and sending to three presenters
 * (ChatPresenter, ChatPresenter2 and RobotMessagePresenter), which call back into the
 * view-interface methods here to add, update or delete messages and to show dialogs, toasts and
 * popups. onCreate must run parseIntentData, initTitleBar, initPresenters, initView and
 * initListeners in that order: the presenters need the parsed ids, initView calls the presenters,
 * and initListeners needs the adapter that initView creates. Public fields carry the shared state
 * between these callbacks. Polling restarts in onResume and stops in onStop, and onDestroy
 * unregisters receivers and releases popups, timers and Picasso views.
 */
package com.dianping.communication.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.dianping.archive.DPObject;
import com.dianping.communication.broadcast.InputReceiver;
import com.dianping.communication.plugins.card.CardMessageTranslator;
import com.dianping.communication.plugins.notification.SubscriptionNotificationMessage;
import com.dianping.communication.plugins.picasso.PicassoMessageTranslator;
import com.dianping.communication.plugins.subscription.SubscriptionMessage;
import com.dianping.communication.receive.SendMessageReceive;
import com.dianping.communication.ui.fragment.ShopNameDialogFragment;
import com.dianping.communication.ui.fragment.ToastDialogFragment;
import com.dianping.communication.view.IBusinessChatView;
import com.dianping.communication.view.IBusinessPluginView;
import com.dianping.communication.view.IBusinessRobotMessageView;
import com.dianping.dataservice.mapi.CacheType;
import com.dianping.models.ImChatIconDO;
import com.dianping.models.ImCommonResponseDO;
import com.dianping.models.ImMessageTipDo;
import com.dianping.models.ImNativeOperateResponse;
import com.dianping.models.MerchantGuessLikeItemDO;
import com.dianping.models.QuickReplyDo;
import com.dianping.models.QuickReplyGroupDO;
import com.dianping.models.QuickReplyListDo;
import com.dianping.models.RobotAutoReplayStatuVO;
import com.dianping.models.UserInfoFiledDO;
import com.dianping.parrot.kit.adapter.MessageAdapter;
import com.dianping.parrot.kit.album.collection.SelectedItemCollection;
import com.dianping.parrot.kit.album.entity.RobotMessageModel;
import com.dianping.parrot.kit.album.fragment.MediaSelectionFragment;
import com.dianping.parrot.kit.commons.BellKeyboard;
import com.dianping.parrot.kit.commons.BellKit;
import com.dianping.parrot.kit.commons.MessageWrapper;
import com.dianping.parrot.kit.commons.model.BaseMessage;
import com.dianping.parrot.kit.commons.model.ImageMessage;
import com.dianping.parrot.kit.generate.MessageTypeGenerate;
import com.dianping.parrot.kit.mvp.ChatPresenter;
import com.dianping.parrot.kit.mvp.IChatPresenter;
import com.dianping.parrot.kit.mvp.IView;
import com.dianping.parrot.kit.mvp.PollingService;
import com.dianping.parrot.kit.utils.MoonUtils;
import com.dianping.parrot.kit.widget.ChatInputView;
import com.dianping.parrot.kit.widget.MessageList;
import com.dianping.parrot.kit.widget.SuperSwipeRefreshLayout;
import com.dianping.parrot.kit.widget.bubble.BubbleLayout;
import com.dianping.parrot.kit.widget.fragment.AddQuickFragment;
import com.dianping.parrot.kit.widget.fragment.BaseDialogFragment;
import com.dianping.parrot.kit.widget.fragment.PreviewImageFragment;
import com.dianping.parrot.parrotlib.callback.ReceiveCallBackWithStatus;
import com.dianping.parrot.parrotlib.common.Sender;
import com.dianping.picassocontroller.vc.PicassoVCInput;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CacheableResource;
import unnamed.ChatPresenter2;
import unnamed.ControllerRegistry;
import unnamed.DataRequest;
import unnamed.DisplayUtils;
import unnamed.MApiServiceProvider2;
import unnamed.ModuleContext;
import unnamed.MsgResponse;
import unnamed.PicassoMessageSender;
import unnamed.RequestCallback3;
import unnamed.RobotMessagePresenter;
import unnamed.ScreenUtils;
import unnamed.StringListAdapter;
import unnamed.ToastUtils;

public class BellChatActivity extends FragmentActivity implements BellKeyboard.ILayoutUp, IView, MediaSelectionFragment.SelectionProvider, BaseDialogFragment.IExtensionDialogFragment, AddQuickFragment.QuickAddListener, IBusinessChatView, IBusinessPluginView, IBusinessRobotMessageView, RequestCallback3<CacheableResource, MsgResponse> {
    /**
     * Static redirect hook checked at the top of most methods: when PatchProxy.isSupport accepts
     * the method's id, the call goes to PatchProxy.accessDispatch and the body below it is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public FrameLayout robotContainer;
    public RelativeLayout robotStatusLayout;
    /**
     * Horizontal translation in pixels that slides robotStatusLayout out of view. updateRobotUi
     * sets it to 158 dp for status 1 and 180 dp for any other status, and it stays null until
     * updateRobotUi first runs, so the slide animations and the robot icon's click handler depend
     * on that call having happened.
     */
    public Float robotHiddenOffset;
    public LottieAnimationView robotAnimationView;
    public TextView robotStatusText;
    public Button robotToggleButton;
    /**
     * Last status passed to updateRobotUi; the toggle button sends 2 when this is 1 and sends 1
     * for any other value.
     */
    public int robotStatus;
    public RelativeLayout contentLayout;
    public TextView hintText;
    public RelativeLayout hintLayout;
    /**
     * Copy of the array given to setPopupMenuFields. showBottomSheet and onPopupItemSelected both
     * walk it with the same filter (skip null entries and entries with an empty desc), so a list
     * row index maps back to the matching field.
     */
    public UserInfoFiledDO[] userInfoFields;
    public View popupView;
    public PopupWindow popupWindow;
    public BottomSheetDialog bottomSheetDialog;
    /**
     * URI opened with ACTION_VIEW when the other party's avatar is tapped; a null or empty value
     * turns avatar taps off.
     */
    public String avatarJumpUrl;
    /**
     * Listens for robotStatusAction broadcasts. Registered in onCreate and unregistered in
     * onDestroy.
     */
    public BroadcastReceiver robotStatusReceiver;
    /**
     * Loads the shop hint, the transfer button, agreement checks and knowledge-type queries, and
     * changes the chat status.
     */
    public ChatPresenter2 chatHelper;
    public MessageList messageList;
    /**
     * Requests robot reply suggestions. They come back through freshRobotMessage.
     */
    public RobotMessagePresenter robotMessagePresenter;
    /**
     * Created in initView; most message callbacks dereference it without a null check, so they
     * assume initView has already run.
     */
    public MessageAdapter messageAdapter;
    public ChatPresenter presenter;
    public ProgressDialog progressDialog;
    public ChatInputView chatInputView;
    public SelectedItemCollection selectedItemCollection;
    /**
     * Timer behind the 3000 ms throttle in addPushMessage; onDestroy cancels the most recent one.
     */
    public Timer robotRequestTimer;
    /**
     * This and the string fields below come from query parameters of the Intent's data URI; each
     * stays null when its parameter or the URI is missing.
     */
    public String shopId;
    /**
     * Parsed to an int in initPresenters (0 when null or not numeric). initView shows the input
     * view only for the exact string "0".
     */
    public String chatType;
    public String pubId;
    public String userId;
    public String shopName;
    public String shopLogo;
    public String userName;
    public String userLogo;
    public String source;
    public String reviewId;
    public String detailSource;
    public ProgressBar headerProgressBar;
    public TextView headerText;
    public ImageView headerArrow;
    /**
     * Long-press menu for received text messages; its labels come from menuItems.
     */
    public MessageMenu messageMenu;
    public TextView timeoutHint;
    /**
     * "New messages" arrow. It shows when messages arrive while the list is not at position 0, and
     * hides when tapped or when the list settles with item 0 fully visible.
     */
    public ImageView newMessageTip;
    public LinearLayout entriesLayout;
    public LinearLayout tipsOverChatInputBox;
    public InputReceiver inputReceiver;
    /**
     * Edge flag so the list scrolls to position 0 only when the soft keyboard goes from hidden to
     * shown, not on every layout pass while it stays open.
     */
    public boolean softInputShown;
    /**
     * True while the robot status bar is slid out; each tap on the robot animation flips it after
     * starting the matching slide.
     */
    public boolean robotStatusCollapsed;
    /**
     * True until the first slide-in/slide-out of the robot bar ends. While true, the robot toggle
     * button does nothing and updateRobotUi shows no toast.
     */
    public boolean firstRobotStatus;
    /**
     * Broadcast action the robot status receiver is registered for in onCreate.
     */
    public String robotStatusAction;
    public int bizCode;
    /**
     * Labels for the long-press menu. onCreate adds the copy label at index 0 and
     * setGrayPolicy(true) appends a second entry; onItemClick treats index 0 as copy and any other
     * index as "open the bottom sheet".
     */
    public List<String> menuItems;
    public SendMessageReceive sendMessageReceive;
    /**
     * Lets onResume skip resetting the polling interval on its first call, since initPresenters
     * has just pulled messages.
     */
    public boolean firstResume;
    /**
     * Makes hasAccess(false) start the agreement check at most once per activity instance.
     */
    public boolean agreementChecked;
    /**
     * Gate for robot recommendations on incoming pushes; addPushMessage clears it and a timer sets
     * it again 3000 ms later.
     */
    public boolean canRequestRobot;
    /**
     * Set by the first row tap in the bottom sheet and cleared when the sheet is dismissed, so one
     * sheet sends at most one doEdit.
     */
    public boolean editing;
    public int firstStep;
    public int secondStep;
    public int thirdStep;
    /**
     * Kind of function popup last asked for by showPopView. 17 picks the layout and a 130 dp lift,
     * and any other value the other layout and 160 dp; 17 and 36 also pick the SharedPreferences
     * key written in dismissPop.
     */
    public int popType;
    /**
     * Pixels removed from contentLayout's height when the extension panel opens, added back on
     * close. For example a 600 px panel over a 150 px input view gives 450, so 1500 px content
     * shrinks to 1050 and later grows back to 1500.
     */
    public int extensionHeightDelta;
    /**
     * Makes extensionDialogFragmentOpen apply the shrink once until extensionDialogFragmentClose
     * clears it.
     */
    public boolean extensionOpen;
    /**
     * Every hover-tip popup created in setVideoExplorationEntries, kept so onDestroy can dismiss
     * them.
     */
    private final List<PopupWindow> hoverPopups = new ArrayList<>();

    static {
        com.meituan.android.paladin.a.c(5323026101946947471L);
    }

    public BellChatActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        // When the redirect takes this call, none of the default assignments below run and every
        // field keeps its Java default (false, 0 or null).
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15234741)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15234741);
            return;
        }
        this.softInputShown = false;
        this.robotStatusCollapsed = true;
        this.firstRobotStatus = true;
        this.robotStatusAction = "IMReplyRobotStatusUpdate";
        this.bizCode = 100900;
        this.menuItems = new ArrayList();
        this.sendMessageReceive = new SendMessageReceive();
        this.firstResume = true;
        this.agreementChecked = false;
        this.canRequestRobot = true;
        this.editing = false;
        this.firstStep = 1;
        this.secondStep = 2;
        this.thirdStep = 3;
        this.popType = 0;
        this.extensionHeightDelta = 0;
        this.extensionOpen = false;
    }

    private void closePopupFrag() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13155789)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13155789);
            return;
        }
        // Hides the whole robot area; showRobot calls this when the server says the robot bar
        // should not be shown.
        this.robotContainer.setVisibility(View.GONE);
    }

    private View createHeaderView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8582161)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8582161);
        }
        // Header for pull-to-refresh. It starts with the arrow shown, the spinner hidden and the
        // "pull down to refresh" text; the pull listener and onComplete later change these three
        // views through the fields set here, so this must run before that listener is attached.
        View inflate = LayoutInflater.from(this).inflate(com.meituan.android.paladin.a.d(R.layout.header_view), null);
        this.headerProgressBar = (ProgressBar) inflate.findViewById(R.id.pb_view);
        TextView textView = (TextView) inflate.findViewById(R.id.text_view);
        this.headerText = textView;
        textView.setText("下拉刷新");
        ImageView imageView = (ImageView) inflate.findViewById(R.id.image_view);
        this.headerArrow = imageView;
        imageView.setVisibility(View.VISIBLE);
        this.headerArrow.setImageResource(com.meituan.android.paladin.a.d(R.drawable.parrot_down_arrow));
        this.headerProgressBar.setVisibility(View.GONE);
        return inflate;
    }

    private void initPopupWindow() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2084550)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2084550);
            return;
        }
        // Built only once. popType at that moment picks the layout, so a later showPopView with a
        // different type reuses the first layout and changes only the vertical offset and the
        // preference key.
        if (this.popupWindow == null) {
            View inflate = getLayoutInflater().inflate(com.meituan.android.paladin.a.d(this.popType == 17 ? R.layout.parrot_common_function_pop : R.layout.parrot_common_function_pop_black), null);
            this.popupView = inflate;
            // A tap anywhere on the popup goes through dismissPop, which also records in
            // preferences that this popup was seen.
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BellChatActivity.this.dismissPop();
                }
            });
            // -2 is WRAP_CONTENT for width and height, so the size comes from the inflated layout.
            PopupWindow popupWindow = new PopupWindow(this.popupView, -2, -2);
            this.popupWindow = popupWindow;
            // Touches outside do not close the popup; it closes only through dismissPop or in
            // onDestroy.
            popupWindow.setOutsideTouchable(false);
        }
    }

    private void initPresenters() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14452612)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14452612);
            return;
        }
        // All three presenters take this activity as their view, so their callbacks arrive at the
        // interface methods of this class.
        this.chatHelper = new ChatPresenter2(this);
        this.robotMessagePresenter = new RobotMessagePresenter(this);
        this.presenter = new ChatPresenter(this);
        int i;
        try {
            // Integer.parseInt throws for null as well as for non-digits, so a missing chatType
            // also ends up as 0 and gets the full set of normal-chat requests below.
            i = Integer.parseInt(this.chatType);
        } catch (Exception e) {
            e.printStackTrace();
            i = 0;
        }
        // The helper gets the ids before the loadShopChatHint and loadTransferButton calls at the
        // end of this method.
        this.chatHelper.setChatParams(this.userId, this.shopId, this.source);
        this.presenter.onCreate(this.shopId, this.userId, this.shopName, this.shopLogo, this.userName, this.userLogo, i, this.source, this.reviewId);
        // Each polling hit asks for fresh robot suggestions with empty text; the two false flags
        // match the push path in addPushMessage.
        this.presenter.setPollMessage(new ChatPresenter.IPollMessage() {
            @Override
            public void hasPollMessage() {
                BellChatActivity bellChatActivity = BellChatActivity.this;
                bellChatActivity.robotMessagePresenter.requestRecommend(bellChatActivity.userId, bellChatActivity.shopId, "", false, false);
            }
        });
        // Only chat type 0 loads online functions, the business card, quick-reply groups and quick
        // replies; other types skip all four requests.
        if (i == 0) {
            this.presenter.doGetOnlineChatFunctions();
            this.presenter.getBusinessCard(null);
            this.presenter.queryQuickReplyGroup();
            this.presenter.queryQuickReply(true);
        }
        this.presenter.updateChatStatus();
        // First pull when the screen opens. onRefresh and onResume issue the same pull with
        // different flags.
        this.presenter.pullMessage(0, true, true, ReceiveCallBackWithStatus.PullType.PULL);
        this.chatHelper.loadShopChatHint();
        this.chatHelper.loadTransferButton();
    }

    // Drops everything after the last ';' of an image url.
    private String trimImageUrl(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        String str2 = "";
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4752914)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4752914);
        }
        // Null or empty input gives "" and a url with no ';' comes back unchanged; for example
        // "a.jpg;w=1;h=2" becomes "a.jpg;w=1".
        if (!TextUtils.isEmpty(str)) {
            str2 = str;
            if (str.contains(";")) {
                str2 = str2.substring(0, str2.lastIndexOf(";"));
            }
        }
        return str2;
    }

    private void initTitleBar() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13320967)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13320967);
            return;
        }
        TextView textView = (TextView) findViewById(R.id.title_bar_title);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        textView.setText(this.userName);
        TextView textView2 = (TextView) findViewById(R.id.title_bar_subtitle);
        textView2.setTextColor(Color.parseColor("#999999"));
        textView2.setText(this.shopName);
        // Posted so the check runs after layout; before that, getLayout() is null and no ellipsis
        // can be counted.
        textView2.post(() -> checkSubtitleEllipsis(textView2));
        // The left title button only finishes the activity, with no extra cleanup beyond the
        // normal lifecycle.
        findViewById(R.id.left_title_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BellChatActivity.this.finish();
            }
        });
    }

    private void checkSubtitleEllipsis(TextView textView) {
        Object[] objArr = {textView};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8721847)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8721847);
            return;
        }
        try {
            // Shows the expand arrow only when the subtitle is cut off.
            if (textView.getLayout() != null && textView.getLayout().getEllipsisCount(0) > 0) {
                findViewById(R.id.subtitle_expand_arrow).setVisibility(View.VISIBLE);
                // Tapping the title block then opens a dialog with the full shop name. Any
                // exception during the check is swallowed, and the arrow stays hidden.
                findViewById(R.id.title_bar_title_container).setOnClickListener(view -> onTitleClick(view));
            }
        } catch (Exception unused) {
        }
    }

    public void logStatistic(String str, String str2, boolean z) {
        // The boolean is packed as a byte only for the redirect argument array; the body uses z
        // directly.
        Object[] objArr = {str, str2, Byte.valueOf(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7941107)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7941107);
            return;
        }
        // str is logged as biz_id and str2 is the event id; z true writes a click event and false
        // a view event, both under the page's own id. Failures are only printed, so logging never
        // interrupts the caller.
        try {
            HashMap hashMap = new HashMap();
            hashMap.put("account_id", BellKit.getInstance().getAccountId());
            hashMap.put("shop_id", this.shopId);
            hashMap.put("biz_id", str);
            String generatePageInfoKey = AppUtil.generatePageInfoKey(this);
            if (z) {
                Statistics.getChannel("cbg").writeModelClick(generatePageInfoKey, str2, hashMap, "c_klntexcw");
            } else {
                Statistics.getChannel("cbg").writeModelView(generatePageInfoKey, str2, hashMap, "c_klntexcw");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onBottomSheetClose(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4878692)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4878692);
            return;
        }
        // Closing here also fires the sheet's dismiss listener, which clears editing.
        this.bottomSheetDialog.dismiss();
    }

    private void onPopupDismiss(DialogInterface dialogInterface) {
        Object[] objArr = {dialogInterface};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12575097)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12575097);
            return;
        }
        // Lets the next bottom sheet accept a selection again.
        this.editing = false;
    }

    private void onPopupItemSelected(Map map, String str, String str2, AdapterView adapterView, View view, int i, long j) {
        Object[] objArr = {map, str, str2, adapterView, view, Integer.valueOf(i), Long.valueOf(j)};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4203017)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4203017);
            return;
        }
        // The tapped row's label is logged as "type" before the editing check, so repeated taps
        // are still logged even when they send nothing.
        map.put("type", ((TextView) view.findViewById(R.id.item_text)).getText().toString());
        Statistics.getChannel("cbg").writeModelClick(str, "b_cbg_neds11d9_mc", map, "c_klntexcw");
        // Only the first tap per sheet is acted on; later taps just log until the sheet is
        // dismissed.
        if (this.editing) {
            return;
        }
        this.editing = true;
        view.findViewById(R.id.selected_img).setVisibility(View.VISIBLE);
        // Starts as i + 1 and keeps that value when no matching field is found. The loop counts
        // only entries with a non-empty desc, the same filter showBottomSheet uses, and thanks to
        // short-circuiting position advances only for those. For example, with [A(type 5), null,
        // B(type 7)] and a tap on row 1, the null is skipped, B is position 1, and fieldType
        // becomes 7.
        int fieldType = i + 1;
        int position = 0;
        for (UserInfoFiledDO userInfoFiledDO : this.userInfoFields) {
            if (!(userInfoFiledDO == null || TextUtils.isEmpty(userInfoFiledDO.desc)) && position++ == i) {
                fieldType = userInfoFiledDO.type;
                break;
            }
        }
        // str2 is the long-pressed message text that showBottomSheet passed through, sent as the
        // value of the chosen field.
        this.presenter.doEdit(this.shopId, this.userId, fieldType, str2);
    }

    private void onTitleClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5884510)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5884510);
        } else {
            // Uses the shopName field, which may be null when the URI lacked it.
            showShopNameDialog(this.shopName);
        }
    }

    private void parseIntentData() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5076348)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5076348);
            return;
        }
        Uri data = getIntent().getData();
        // With no data URI nothing is assigned; every id stays null, and initPresenters then
        // treats the chat type as 0.
        if (data != null) {
            this.shopId = data.getQueryParameter("shopId");
            this.userId = data.getQueryParameter("userId");
            this.shopName = data.getQueryParameter("shopName");
            this.shopLogo = data.getQueryParameter("shopLogo");
            this.userName = data.getQueryParameter("userName");
            this.userLogo = data.getQueryParameter("userLogo");
            this.pubId = data.getQueryParameter("pubId");
            this.chatType = data.getQueryParameter("chatType");
            this.source = data.getQueryParameter("source");
            this.reviewId = data.getQueryParameter("reviewId");
            this.detailSource = data.getQueryParameter("detailSource");
        }
    }

    // Slides the robot status bar in, keeps it for 3 seconds, then slides it out again.
    private void playRobotSlideAnimation() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1968918)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1968918);
            return;
        }
        // Slide-in goes from the hidden offset to 0 and slide-out back again. Both read
        // robotHiddenOffset now, so updateRobotUi must have set it.
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.robotStatusLayout, "translationX", new float[]{this.robotHiddenOffset.floatValue(), 0.0f});
        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(this.robotStatusLayout, "translationX", new float[]{0.0f, this.robotHiddenOffset.floatValue()});
        AnimatorSet animatorSet = new AnimatorSet();
        ofFloat.setDuration(250).setInterpolator(new AccelerateDecelerateInterpolator());
        ofFloat2.setDuration(250).setInterpolator(new AccelerateDecelerateInterpolator());
        // The slide-out waits for both a 3000 ms delay and the 250 ms slide-in, and both start
        // when the set starts, so the bar begins hiding about 3000 ms after it begins showing.
        animatorSet.play(ofFloat2).after(3000).after(ofFloat);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Once the whole sequence ends, later status changes show toasts and the toggle
                // button responds.
                BellChatActivity.this.firstRobotStatus = false;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }
        });
        animatorSet.start();
    }

    @Override
    public void showAgreementDialog(String str, int i) {
        Object[] objArr = {str, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14531422)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14531422);
            return;
        }
        // The dialog gets the agreement URL and code as arguments and is shown with the tag
        // "webview".
        WebViewDialog webViewDialog = new WebViewDialog();
        Bundle bundle = new Bundle();
        bundle.putString("url", str);
        bundle.putInt("agreementCode", i);
        webViewDialog.setArguments(bundle);
        webViewDialog.show(getSupportFragmentManager().beginTransaction(), "webview");
    }

    private void showBottomSheet(final String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1456164)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1456164);
            return;
        }
        // The page key and account/shop map are captured for the item-click logging in
        // onPopupItemSelected.
        final String generatePageInfoKey = AppUtil.generatePageInfoKey(this);
        final HashMap hashMap = new HashMap();
        hashMap.put("account_id", BellKit.getInstance().getAccountId());
        hashMap.put("shop_id", this.shopId);
        Statistics.getChannel("cbg").writeModelView(generatePageInfoKey, "b_cbg_neds11d9_mv", hashMap, "c_klntexcw");
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(com.meituan.android.paladin.a.d(R.layout.bottom_popup_menu), null);
        ListView listView = (ListView) linearLayout.findViewById(R.id.selection_items_list);
        // A blank, selectable footer row is added under the field list.
        listView.addFooterView(new View(this), null, true);
        final ImageView imageView = (ImageView) linearLayout.findViewById(R.id.title_bar_cancel);
        ArrayList arrayList = new ArrayList();
        final HashMap hashMap2 = new HashMap();
        // Rows are the non-empty descs in array order. The list must follow the same filter as
        // onPopupItemSelected so that a row index maps back to the right field.
        for (UserInfoFiledDO userInfoFiledDO : this.userInfoFields) {
            if (!(userInfoFiledDO == null || TextUtils.isEmpty(userInfoFiledDO.desc))) {
                arrayList.add(userInfoFiledDO.desc);
                hashMap2.put(userInfoFiledDO.desc, userInfoFiledDO.type);
            }
        }
        listView.setAdapter(new StringListAdapter(this, com.meituan.android.paladin.a.d(R.layout.bottom_popup_menu_item), arrayList));
        // The click gets the page key, the logging map and str, the long-pressed text that will
        // become the field value.
        listView.setOnItemClickListener((adapterView, view, i, j) -> onPopupItemSelected(hashMap, generatePageInfoKey, str, adapterView, view, i, j));
        // The new dialog replaces the field; endEdit and onBottomSheetClose dismiss whichever
        // sheet was built last.
        this.bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        this.bottomSheetDialog.setContentView((View) linearLayout);
        this.bottomSheetDialog.setOnDismissListener(dialogInterface -> onPopupDismiss(dialogInterface));
        imageView.setOnClickListener(view -> onBottomSheetClose(view));
        this.bottomSheetDialog.show();
    }

    private void showResendDialog(final BaseMessage baseMessage) {
        Object[] objArr = {baseMessage};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11876032)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11876032);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("是否重新发送消息");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // On confirm the presenter resends the same message object, then the dialog
                // closes.
                BellChatActivity.this.presenter.reSendMessage(baseMessage);
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    private void requestJumpUrl(BaseMessage baseMessage) {
        Object[] objArr = {baseMessage};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16034211)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16034211);
            return;
        }
        // The spinner appears only when initView has created it; it is dismissed in
        // onRequestFinish or onRequestFailed.
        ProgressDialog progressDialog = this.progressDialog;
        if (progressDialog != null) {
            progressDialog.show();
        }
        // Caching is disabled so each tap fetches a fresh result for the message's jump URL.
        CacheableResource request = DataRequest.createGetWithType(baseMessage.getJumpUrl(), CacheType.DISABLED);
        // Any earlier request for the same resource from this activity is aborted first, so
        // repeated taps leave only one request in flight.
        MApiServiceProvider2.getInstance().getMApiService().abort(request, this, true);
        MApiServiceProvider2.getInstance().getMApiService().exec(request, this);
    }

    private void updateRobotUi(int i) {
        Object[] objArr = {Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8404259)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8404259);
            return;
        }
        // Stored first so the toggle button reads the new value even while the animation below
        // runs.
        this.robotStatus = i;
        if (i == 1) {
            // Status 1 hides the bar at 158 dp and other statuses at 180 dp; at density 3.0 that
            // is 474 px or 540 px.
            this.robotHiddenOffset = Float.valueOf((float) dpToPx(158.0f));
            // The bar snaps to the new hidden offset only when collapsed; an expanded bar stays at
            // 0.
            if (this.robotStatusCollapsed) {
                this.robotStatusLayout.setTranslationX(this.robotHiddenOffset.floatValue());
            }
            this.robotStatusText.setText("智能回复中");
            this.robotToggleButton.setText("暂停接待");
            this.robotAnimationView.setAnimation(R.raw.robot_on_compatible);
            this.robotAnimationView.playAnimation();
            // The first status report comes with the intro animation instead of a toast.
            if (!this.firstRobotStatus) {
                showBlackToast("智能回复已恢复");
            }
        } else {
            this.robotHiddenOffset = Float.valueOf((float) dpToPx(180.0f));
            if (this.robotStatusCollapsed) {
                this.robotStatusLayout.setTranslationX(this.robotHiddenOffset.floatValue());
            }
            this.robotStatusText.setText("智能回复已暂停");
            this.robotToggleButton.setText("开启接待");
            this.robotAnimationView.setAnimation(R.raw.robot_off_compatible);
            this.robotAnimationView.playAnimation();
            if (!this.firstRobotStatus) {
                showBlackToast("智能回复已暂停");
            }
        }
        // The robot area becomes visible on every status update, even after closePopupFrag hid it.
        this.robotContainer.setVisibility(View.VISIBLE);
        // Only the first update plays the intro slide, and the end of that animation clears
        // firstRobotStatus.
        if (this.firstRobotStatus) {
            playRobotSlideAnimation();
        }
    }

    @Override
    public void addBlackListName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1141871)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1141871);
            return;
        }
        // The online chat functions are reloaded, then a dialog fragment shows the text "已加入黑名单"
        // as its argument.
        ChatPresenter chatPresenter = this.presenter;
        if (chatPresenter != null) {
            chatPresenter.doGetOnlineChatFunctions();
        }
        ToastDialogFragment toastDialogFragment = new ToastDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("text", "已加入黑名单");
        toastDialogFragment.setArguments(bundle);
        toastDialogFragment.show(getSupportFragmentManager().beginTransaction(), "dialog");
    }

    @Override
    public void addMessage(BaseMessage baseMessage) {
        Object[] objArr = {baseMessage};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16359626)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16359626);
            return;
        }
        // Adds at the start of the adapter, the position-0 end that scrolling and the new-message
        // tip treat as the newest.
        this.messageAdapter.addToStart(baseMessage, true);
    }

    @Override
    public void addMessages(List<BaseMessage> list, boolean z) {
        Object[] objArr = {list, Byte.valueOf(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11479861)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11479861);
            return;
        }
        // z true marks newly arrived messages. If the list is away from position 0, the arrow tip
        // is shown, and the adapter is told whether the list sits at position 0.
        if (z) {
            if (!isLastPosition()) {
                ImageView imageView = this.newMessageTip;
                if (imageView != null && imageView.getVisibility() == View.GONE) {
                    this.newMessageTip.setVisibility(View.VISIBLE);
                }
            }
            this.messageAdapter.addToEnd(list, isLastPosition());
        } else {
            // Older history from a pull goes in through addToStart with false, the same call
            // addMessage makes with true.
            this.messageAdapter.addToStart(list, false);
        }
    }

    @Override
    public void addPushMessage(List<BaseMessage> list, boolean z) {
        Object[] objArr = {list, Byte.valueOf(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7552752)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7552752);
            return;
        }
        // z false also makes the arrow tip visible, and z is passed on to the adapter as is.
        if (!z && this.newMessageTip.getVisibility() == View.GONE) {
            this.newMessageTip.setVisibility(View.VISIBLE);
        }
        this.messageAdapter.addToEnd(list, z);
        // Throttles robot suggestions: the first push requests them, and later pushes within 3000
        // ms skip the request until the timer task sets canRequestRobot back to true. The task
        // runs on the timer's thread.
        if (this.canRequestRobot && this.chatInputView.isCanShowRobotView()) {
            this.robotMessagePresenter.requestRecommend(this.userId, this.shopId, "", false, false);
            this.canRequestRobot = false;
            Timer timer = new Timer();
            this.robotRequestTimer = timer;
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    BellChatActivity.this.canRequestRobot = true;
                }
            }, 3000);
        }
    }

    @Override
    public boolean checkSubscriptionNotificationMessage(BaseMessage baseMessage) {
        Object[] objArr = {baseMessage};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10522758)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10522758)).booleanValue();
        }
        // Only a subscription notification that names a message to update counts; the result says
        // whether that message is already in the list. Any other message type gives false.
        if (baseMessage instanceof SubscriptionNotificationMessage) {
            String updateMessageId = ((SubscriptionNotificationMessage) baseMessage).getUpdateMessageId();
            if (!TextUtils.isEmpty(updateMessageId)) {
                return hasMessageId(updateMessageId);
            }
        }
        return false;
    }

    public void copyToClipboard(Context context, String str) {
        Object[] objArr = {context, str};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1697004)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1697004);
            return;
        }
        ((ClipboardManager) context.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("text", str));
    }

    @Override
    public void deleteMessage(BaseMessage baseMessage) {
        Object[] objArr = {baseMessage};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4728101)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4728101);
            return;
        }
        MessageAdapter messageAdapter = this.messageAdapter;
        // Does nothing when the adapter does not exist yet or the message is null.
        if (messageAdapter != null && baseMessage != null) {
            messageAdapter.delete(baseMessage);
        }
    }

    @Override
    public void dismissPop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16279005)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16279005);
            return;
        }
        // Only a popup that is showing counts as a dismissal and gets recorded.
        PopupWindow popupWindow = this.popupWindow;
        if (popupWindow != null && popupWindow.isShowing()) {
            // Keys are per account and device, so the flag hides this popup only for the current
            // account on this device.
            String accountDeviceIdentify = BellKit.getInstance().getAccountDeviceIdentify();
            SharedPreferences sharedPreferences = getSharedPreferences("Parrot", Context.MODE_PRIVATE);
            int i = this.popType;
            // Type 17 writes "isShowPop_" plus the identifier and type 36 writes "isShowPop_36_"
            // plus the identifier; any other type is dismissed without being recorded.
            if (i == 17) {
                sharedPreferences.edit().putBoolean("isShowPop_" + accountDeviceIdentify, false).apply();
            } else if (i == 36) {
                sharedPreferences.edit().putBoolean("isShowPop_36_" + accountDeviceIdentify, false).apply();
            }
            this.popupWindow.dismiss();
        }
    }

    @Override
    public void doKnowledgeType(DPObject dPObject, BaseMessage baseMessage) {
        String str;
        Object[] objArr = {dPObject, baseMessage};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13016534)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13016534);
            return;
        }
        // Reads the intent name, intent type and update type from the knowledge-type result.
        String intentName = dPObject.B("intentName");
        int intentType = dPObject.v("intentType");
        int updateType = dPObject.v("updateType");
        // Only update types 2 and 3 produce a tip with a yes/no question about the Q&A entry; any
        // other value returns without changing the message.
        if (updateType == 2) {
            str = "是否将" + intentName + "对应答案自动填充至问答管理？    是    否";
        } else if (updateType == 3) {
            str = "识别该" + intentName + "问题新答案，是否更新问答管理？    是    否";
        } else {
            return;
        }
        Statistics.getChannel("cbg").writeModelView(AppUtil.generatePageInfoKey(this), "b_cbg_ms1qegf5_mv", (Map<String, Object>) null, "c_klntexcw");
        BaseMessage build = BaseMessage.build();
        // The tip's id is "updateType_" plus the type and its biz id is the intent type as text.
        // It carries the original message's robot id, self id and body as its summary, plus the
        // intent name.
        build.messageBody(str).messageId("updateType_" + updateType).setBizId("" + intentType).messageType(MessageTypeGenerate.SEND_ROBOTINTENT).setIntentRobotId(baseMessage.intentRobotId()).selfId(baseMessage.getSelfId()).messageSummary(baseMessage.getMessageBody()).setMessageTip(intentName);
        baseMessage.addTip(build);
        // The parent message is redrawn under its own id so the new tip appears under it.
        this.messageAdapter.updateMessage(baseMessage.getMessageId(), baseMessage);
    }

    public int dpToPx(float f) {
        Object[] objArr = {Float.valueOf(f)};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7496682)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7496682)).intValue();
        }
        // Unit 1 is dp, and the cast drops the fraction; for example 25.5 dp at density 2.0 gives
        // 51 and at 1.5 gives 38 (from 38.25).
        return (int) TypedValue.applyDimension(1, f, getResources().getDisplayMetrics());
    }

    @Override
    public void extensionDialogFragmentClose(int i) {
        Object[] objArr = {Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14413309)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14413309);
            return;
        }
        // Adds back the height taken off in extensionDialogFragmentOpen and restores weight 1. It
        // does not check extensionOpen, so a close without a matching open still adds the last
        // stored delta.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.contentLayout.getLayoutParams();
        layoutParams.height = this.contentLayout.getHeight() + this.extensionHeightDelta;
        layoutParams.weight = 1.0f;
        // After the resize the list jumps to position 0, the newest end.
        this.messageAdapter.getLayoutManager().scrollToPosition(0);
        this.extensionOpen = false;
    }

    @Override
    public void extensionDialogFragmentOpen(int i) {
        Object[] objArr = {Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14235694)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14235694);
        } else if (this.chatInputView != null && !this.extensionOpen) {
            // The delta is the panel height minus the input view's own height, that is, how far
            // the panel reaches above the input bar.
            this.extensionHeightDelta = i - this.chatInputView.getHeight();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.contentLayout.getLayoutParams();
            layoutParams.height = this.contentLayout.getHeight() - this.extensionHeightDelta;
            // Weight 0 makes the fixed height take effect instead of filling the remaining space;
            // the open is skipped while extensionOpen is already true.
            layoutParams.weight = 0.0f;
            this.messageAdapter.getLayoutManager().scrollToPosition(0);
            this.extensionOpen = true;
        }
    }

    @Override
    public void fillQuickGroupLayout(QuickReplyGroupDO[] quickReplyGroupDOArr) {
        Object[] objArr = {quickReplyGroupDOArr};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1325181)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1325181);
        } else if (quickReplyGroupDOArr != null && quickReplyGroupDOArr.length > 0) {
            List<QuickReplyGroupDO> arrayList = new ArrayList<>();
            for (QuickReplyGroupDO quickReplyGroupDO : quickReplyGroupDOArr) {
                if (quickReplyGroupDO != null) {
                    arrayList.add(quickReplyGroupDO);
                }
            }
            this.chatInputView.setQuickGroup(arrayList);
        }
    }

    @Override
    public void fillQuickLayout(QuickReplyListDo quickReplyListDo) {
        Object[] objArr = {quickReplyListDo};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16039565)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16039565);
        } else if (quickReplyListDo != null && quickReplyListDo.quickReplyDoList != null && quickReplyListDo.quickReplyDoList.length > 0) {
            List<QuickReplyDo> arrayList = new ArrayList<>();
            for (QuickReplyDo quickReplyDo : quickReplyListDo.quickReplyDoList) {
                if (quickReplyDo != null) {
                    arrayList.add(quickReplyDo);
                }
            }
            this.chatInputView.setQuickDatas(arrayList);
        }
    }

    @Override
    public void freshRobotMessage(List<RobotMessageModel> list, String str, String str2, boolean z, String str3, boolean z2, String str4) {
        Object[] objArr = {list, str, str2, Byte.valueOf(z ? (byte) 1 : 0), str3, Byte.valueOf(z2 ? (byte) 1 : 0), str4};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4452703)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4452703);
            return;
        }
        // The intent id is stored even when the suggestion view is hidden below.
        this.chatInputView.setIntentId(str3);
        // Suggestions show only for a non-empty list and when at least one of the two flags is
        // true; z decides what visibleRobotView gets and which exposure event is logged.
        if (list == null || list.size() <= 0 || (!z && !z2)) {
            this.chatInputView.hideRobotView();
        } else {
            this.chatInputView.visibleRobotView(z);
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("shop_id", this.shopId);
            hashMap.put("traceid", str4);
            String generatePageInfoKey = AppUtil.generatePageInfoKey(this);
            Statistics.getChannel("cbg").writeModelView(generatePageInfoKey, z ? "b_cbg_jrjiyqep_mv" : "b_cbg_85ex0qic_mv", hashMap, "c_klntexcw");
            this.chatInputView.freshRobotMessage(list);
            this.chatInputView.setRobotTitle(str, str2);
            // Up to 3 suggestions hide the "change batch" control; with 4 or more it is shown and
            // its exposure is logged.
            if (list.size() <= 3) {
                this.chatInputView.hideRobotChange();
            } else {
                Map<String, Object> hashMap2 = new HashMap<>();
                hashMap2.put("shop_id", this.shopId);
                Statistics.getChannel("cbg").writeModelView(generatePageInfoKey, "b_cbg_4ydni3j4_mv", hashMap2, "c_klntexcw");
                this.chatInputView.visibleRobotChange();
            }
        }
        // Runs in both branches, so the newest message stays in view after the suggestion area
        // changes size.
        this.messageList.scrollToEndByPosition(0);
    }

    @Override
    public String getFirstMessageId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6397260)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6397260);
        }
        MessageAdapter messageAdapter = this.messageAdapter;
        String str = "0";
        // Scans from the highest index down and returns the first id that isNumeric accepts; an
        // empty or missing list gives "0".
        if (!(messageAdapter == null || messageAdapter.getMessageList() == null || this.messageAdapter.getMessageList().size() <= 0)) {
            for (int size = this.messageAdapter.getMessageList().size() - 1; size >= 0; size--) {
                String messageId = ((BaseMessage) this.messageAdapter.getMessageList().get(size)).getMessageId();
                if (isNumeric(messageId)) {
                    return messageId;
                }
            }
        }
        return str;
    }

    @Override
    public BaseMessage getLastMessage() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14466624)) {
            return (BaseMessage) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14466624);
        }
        MessageAdapter messageAdapter = this.messageAdapter;
        // Scans from index 0 upward and returns the first message with a numeric id, or null when
        // there is none.
        if (!(messageAdapter == null || messageAdapter.getMessageList() == null || this.messageAdapter.getMessageList().size() <= 0)) {
            for (int i = 0; i < this.messageAdapter.getMessageList().size(); i++) {
                BaseMessage baseMessage = (BaseMessage) this.messageAdapter.getMessageList().get(i);
                if (isNumeric(baseMessage.getMessageId())) {
                    return baseMessage;
                }
            }
        }
        return null;
    }

    @Override
    public String getLastMessageId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12341188)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12341188);
        }
        MessageAdapter messageAdapter = this.messageAdapter;
        String str = "0";
        if (!(messageAdapter == null || messageAdapter.getMessageList() == null || this.messageAdapter.getMessageList().size() <= 0)) {
            // Scans from index 0 and returns the first numeric id; the default "0" applies when
            // the list is missing or empty.
            for (int i = 0; i < this.messageAdapter.getMessageList().size(); i++) {
                str = ((BaseMessage) this.messageAdapter.getMessageList().get(i)).getMessageId();
                if (isNumeric(str)) {
                    return str;
                }
            }
        }
        return str;
    }

    @Override
    public void hasAccess(boolean z) {
        Object[] objArr = {Byte.valueOf(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1279218)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1279218);
        } else if (!z && !this.agreementChecked) {
            this.chatHelper.checkAgreement();
            this.agreementChecked = true;
        }
    }

    @Override
    public boolean hasMessageId(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3815804)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3815804)).booleanValue();
        }
        MessageAdapter messageAdapter = this.messageAdapter;
        // An empty id or a missing adapter counts as absent.
        if (messageAdapter == null || TextUtils.isEmpty(str)) {
            return false;
        }
        return this.messageAdapter.hasMessageId(str);
    }

    @Override
    public void hidePlus() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7407235)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7407235);
            return;
        }
        ChatInputView chatInputView = this.chatInputView;
        if (chatInputView != null) {
            // Hides the plus button on the input view when it exists.
            chatInputView.showPlus(false);
        }
    }

    private void initListeners() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3655465)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3655465);
            return;
        }
        View decorView = getWindow().getDecorView();
        // Runs on every global layout pass, including when the keyboard opens or closes.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Keeps the popup anchored to the input box when the layout changes.
                decorView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PopupWindow popupWindow = BellChatActivity.this.popupWindow;
                        if (!BellChatActivity.this.isFinishing() && popupWindow != null && popupWindow.isShowing()) {
                            // Places the popup's right edge at the screen's right edge and lifts
                            // it above the edit box by 130 dp for type 17 or 160 dp otherwise,
                            // matching showPopView. It is skipped once the activity is finishing
                            // or the popup is not showing.
                            popupWindow.update(BellChatActivity.this.chatInputView.getEditLayout(), ScreenUtils.getScreenWidth(BellChatActivity.this) - popupWindow.getWidth(), -DisplayUtils.dpToPx(BellChatActivity.this, BellChatActivity.this.popType == 17 ? 130.0f : 160.0f), popupWindow.getWidth(), popupWindow.getHeight());
                        }
                    }
                }, 0);
                // Scrolls to the newest message only on the change from hidden to shown; the flag
                // resets whenever the keyboard is hidden.
                if (BellChatActivity.this.chatInputView.getKeyBoard().isSoftInputShown()) {
                    if (!BellChatActivity.this.softInputShown) {
                        BellChatActivity.this.messageList.scrollToEndByPosition(0);
                        BellChatActivity.this.softInputShown = true;
                    }
                } else {
                    BellChatActivity.this.softInputShown = false;
                }
            }
        });
        this.messageList.getTarget().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // On finger up, the keyboard and the emoji/function panel are closed. Returning
                // false leaves the touch to the list so scrolling still works.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (BellChatActivity.this.chatInputView.getKeyBoard().isSoftInputShown()) {
                        BellChatActivity.this.chatInputView.getKeyBoard().hideSoftInput();
                    }
                    BellChatActivity.this.chatInputView.getKeyBoard().hideEFLayout();
                }
                return false;
            }
        });
        this.newMessageTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tip hides and the list jumps to position 0 only when the list has a layout
                // manager.
                if (BellChatActivity.this.messageList.getRecyclerView().getLayoutManager() != null) {
                    view.setVisibility(View.GONE);
                    BellChatActivity.this.messageList.getRecyclerView().getLayoutManager().scrollToPosition(0);
                }
            }
        });
        this.messageAdapter.setOnMsgResendListener(new MessageAdapter.OnMsgResendListener() {
            @Override
            public void onMessageResend(Sender sender, BaseMessage baseMessage) {
                // Sensitive or illegal messages are refused with an alert, failed ones ask before
                // resending, and blacklist-blocked ones show the message's own tip text; any other
                // status ignores the tap.
                if (baseMessage.getSendStatus() == BaseMessage.SendStatus.SEND_SENSITIVE || baseMessage.getSendStatus() == BaseMessage.SendStatus.SEND_ILLEGAL) {
                    BellChatActivity.this.showAlertMessage("该消息包含敏感词,无法再次发送");
                } else if (baseMessage.getSendStatus() == BaseMessage.SendStatus.SEND_FAILED) {
                    BellChatActivity.this.showResendDialog(baseMessage);
                } else if (baseMessage.getSendStatus() == BaseMessage.SendStatus.SEND_BLACKBLOCK) {
                    BellChatActivity.this.showAlertMessage(baseMessage.getMessageTip());
                }
            }
        });
        // Handles taps on type "2" (image) messages by opening a full-screen gallery of every
        // image in the adapter.
        this.messageAdapter.registerMsgTypeItemClickListener(new MessageAdapter.OnMsgTypeItemClickListener() {
            @Override
            public void onMsgTypeItemClickListener(BaseMessage baseMessage) {
                List<MessageWrapper> list = BellChatActivity.this.messageAdapter.getmItems();
                LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
                for (int i = 0; i < list.size(); i++) {
                    BaseMessage baseMessage2 = list.get(i).message;
                    if (baseMessage2 instanceof ImageMessage) {
                        ImageMessage imageMessage = (ImageMessage) baseMessage2;
                        String messageId = imageMessage.getMessageId();
                        // For each image the best source is taken: the local path, else the large
                        // remote URL, else the small one, both trimmed at the last ';'. Keying by
                        // message id keeps adapter order and keeps one entry per id.
                        linkedHashMap.put(messageId, !TextUtils.isEmpty(imageMessage.getLocalPath()) ? imageMessage.getLocalPath() : !TextUtils.isEmpty(imageMessage.getRemoteLargeURL()) ? BellChatActivity.this.trimImageUrl(imageMessage.getRemoteLargeURL()) : BellChatActivity.this.trimImageUrl(imageMessage.getRemoteSmallURL()));
                    }
                }
                ArrayList<String> arrayList = new ArrayList<>();
                for (Map.Entry<String, String> entry : linkedHashMap.entrySet()) {
                    arrayList.add(entry.getValue());
                }
                // The list is shown in reverse order, so the index is mirrored below.
                Collections.reverse(arrayList);
                int i2 = 0;
                // Finds the tapped image's place among the keys; a tapped message missing from the
                // map leaves the index at 0.
                if (baseMessage instanceof ImageMessage) {
                    ImageMessage imageMessage2 = (ImageMessage) baseMessage;
                    Set<String> keySet = linkedHashMap.keySet();
                    String[] strArr = keySet.toArray(new String[keySet.size()]);
                    int i3 = 0;
                    while (true) {
                        if (i3 >= strArr.length) {
                            break;
                        } else if (imageMessage2.getMessageId().equals(strArr[i3])) {
                            i2 = i3;
                            break;
                        } else {
                            i3++;
                        }
                    }
                }
                // Mirrors the index for the reversed list. With 5 images and the tapped one at key
                // index 1, the preview opens at 5 - 1 - 1 = 3. An empty map gives -1, which the
                // check below turns into 0.
                int size = (arrayList.size() - 1) - i2;
                if (size >= arrayList.size() || size < 0) {
                    size = 0;
                }
                PreviewImageFragment previewImageFragment = new PreviewImageFragment();
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("image_list", arrayList);
                bundle.putInt("current_image_index", size);
                previewImageFragment.setArguments(bundle);
                previewImageFragment.show(BellChatActivity.this.getSupportFragmentManager().beginTransaction(), "image_preview");
            }
        }, "2");
        // Types "3", "4", "6" and "7" all resolve their jump URL through the network before
        // anything opens.
        this.messageAdapter.registerMsgTypeItemClickListener(new MessageAdapter.OnMsgTypeItemClickListener() {
            @Override
            public void onMsgTypeItemClickListener(BaseMessage baseMessage) {
                BellChatActivity.this.requestJumpUrl(baseMessage);
            }
        }, "3", "4", "6", "7");
        // Type "17" subscription cards: state 0 opens the confirm-detail bundle in
        // IMPicassoActivity with the message id as JSON, and state 1 opens the message's jump URL.
        // Any other state, or a message of another class, does nothing.
        this.messageAdapter.registerMsgTypeItemClickListener(new MessageAdapter.OnMsgTypeItemClickListener() {
            @Override
            public void onMsgTypeItemClickListener(BaseMessage baseMessage) {
                if (baseMessage instanceof SubscriptionMessage) {
                    int state = ((SubscriptionMessage) baseMessage).getState();
                    if (state == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", "MTAParrotPicassoJS/src/extension/OrderToConfirmDetail-bundle.js");
                        JSONObject jSONObject = new JSONObject();
                        try {
                            jSONObject.put("messageid", baseMessage.getMessageId());
                            bundle.putString("messageid", jSONObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Intent intent = new Intent(BellChatActivity.this, IMPicassoActivity.class);
                        intent.putExtras(bundle);
                        BellChatActivity.this.startActivity(intent);
                    } else if (state == 1) {
                        MoonUtils.TitansIntentUtils.startActivity(BellChatActivity.this, baseMessage.getJumpUrl());
                    }
                }
            }
        }, "17");
        this.messageAdapter.setOnAvatarClickListener(new MessageAdapter.OnAvatarClickListener() {
            @Override
            public void onAvatarClick(BaseMessage baseMessage) {
                // Only the other party's avatar reacts, and only when a jump URL was set; a URL
                // that cannot be opened is ignored silently.
                if (!baseMessage.isSender() && !TextUtils.isEmpty(BellChatActivity.this.avatarJumpUrl)) {
                    try {
                        Uri parse = Uri.parse(BellChatActivity.this.avatarJumpUrl);
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(parse);
                        BellChatActivity.this.startActivity(intent);
                    } catch (Exception unused) {
                    }
                }
            }
        });
        this.messageAdapter.setMsgLongClickListener(new MessageAdapter.OnMsgLongClickListener() {
            @Override
            public void onMessageLongClick(BaseMessage baseMessage, View view) {
                String generatePageInfoKey = AppUtil.generatePageInfoKey(BellChatActivity.this);
                Map<String, Object> hashMap = new HashMap<>();
                Map<String, Object> hashMap2 = new HashMap<>();
                hashMap.put("account_id", BellKit.getInstance().getAccountId());
                hashMap.put("shop_id", BellChatActivity.this.shopId);
                // Every long press is logged, but the menu appears only for received text
                // messages.
                Statistics.getChannel("cbg").writeModelView(generatePageInfoKey, "b_cbg_tqczsoon_mv", hashMap, "c_klntexcw");
                if (MessageTypeGenerate.RECEIVE_TEXT.getType().equals(baseMessage.getMessageType().getType())) {
                    int[] iArr = new int[2];
                    view.getLocationOnScreen(iArr);
                    // The menu is centred on the message horizontally and 25 dp above its top. For
                    // a 300 px wide view at x 100 and y 800, at density 2.0, it anchors at (250,
                    // 750).
                    int width = iArr[0] + (view.getWidth() / 2);
                    int dpToPx = iArr[1] - DisplayUtils.dpToPx(BellChatActivity.this, 25.0f);
                    BellChatActivity bellChatActivity = BellChatActivity.this;
                    bellChatActivity.messageMenu.show(view, 0, width, dpToPx, bellChatActivity.menuItems, new MessageMenu.MessageMenuListener() {
                        @Override
                        public boolean isItemEnabled(View view1, View view2, int i) {
                            return true;
                        }

                        @Override
                        public void onItemClick(View view1, int i, int i2) {
                            String generatePageInfoKey = AppUtil.generatePageInfoKey(BellChatActivity.this);
                            Map<String, Object> hashMap = new HashMap<>();
                            hashMap.put("account_id", BellKit.getInstance().getAccountId());
                            hashMap.put("shop_id", BellChatActivity.this.shopId);
                            // The tapped message view must be a TextView; for any other view
                            // nothing happens after the logging.
                            View view2 = view;
                            if (view2 instanceof TextView) {
                                String charSequence = ((TextView) view2).getText().toString();
                                // Index 0 (the copy entry) copies non-empty text. Any other index
                                // logs and opens the field bottom sheet with the message text as
                                // the value to store.
                                if (i2 == 0) {
                                    Statistics.getChannel("cbg").writeModelClick(generatePageInfoKey, "b_cbg_vps6h8ac_mc", hashMap, "c_klntexcw");
                                    if (!TextUtils.isEmpty(charSequence)) {
                                        BellChatActivity bellChatActivity = BellChatActivity.this;
                                        bellChatActivity.copyToClipboard(bellChatActivity, charSequence);
                                    }
                                    return;
                                }
                                Statistics.getChannel("cbg").writeModelClick(generatePageInfoKey, "b_cbg_rsd411um_mc", hashMap, "c_klntexcw");
                                BellChatActivity.this.showBottomSheet(charSequence);
                            }
                        }
                    });
                }
            }
        });
    }

    private void initView(Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5671485)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5671485);
            return;
        }
        // Everything in this method runs after initPresenters, because it calls presenter and
        // robotMessagePresenter directly.
        this.messageMenu = new MessageMenu(this);
        this.newMessageTip = (ImageView) findViewById(R.id.newMessageTip);
        this.timeoutHint = (TextView) findViewById(R.id.tvHint);
        this.contentLayout = (RelativeLayout) findViewById(R.id.rlContent);
        this.selectedItemCollection = new SelectedItemCollection(this);
        // The media selection state is restored from the saved bundle; onSaveInstanceState writes
        // it back.
        this.selectedItemCollection.onCreate(bundle);
        this.messageList = (MessageList) findViewById(R.id.message);
        this.chatInputView = (ChatInputView) findViewById(R.id.chat);
        this.hintText = (TextView) findViewById(R.id.hintText);
        this.hintLayout = (RelativeLayout) findViewById(R.id.hintLayout);
        this.entriesLayout = (LinearLayout) findViewById(R.id.rl_entries);
        this.tipsOverChatInputBox = (LinearLayout) findViewById(R.id.tipsOverChatInputBox);
        // Guess-like entries, chat icons, robot status, gray status and the field list are
        // requested here; their results come back through setVideoExplorationEntries,
        // setChatIcons, showRobot, setGrayPolicy and setPopupMenuFields.
        this.presenter.queryGuessLike(this.shopId, this.userId);
        this.presenter.queryChatIcons(this.shopId, this.userId, Integer.toString(100900));
        this.robotContainer = (FrameLayout) findViewById(R.id.rl_robot_container);
        this.robotAnimationView = (LottieAnimationView) findViewById(R.id.animation_robot_status_in);
        this.robotStatusText = (TextView) findViewById(R.id.tv_robot_serving);
        this.robotToggleButton = (Button) findViewById(R.id.bt_robot_quit);
        this.robotStatusLayout = (RelativeLayout) findViewById(R.id.layout_robot_status);
        this.presenter.queryRobotStatus(this.shopId, this.userId);
        this.robotAnimationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ObjectAnimator objectAnimator;
                // Slides the bar in when collapsed and out when expanded, then flips the flag.
                // This relies on robotHiddenOffset having been set by updateRobotUi.
                if (BellChatActivity.this.robotStatusCollapsed) {
                    objectAnimator = ObjectAnimator.ofFloat(BellChatActivity.this.robotStatusLayout, "translationX", new float[]{BellChatActivity.this.robotHiddenOffset.floatValue(), 0.0f});
                } else {
                    objectAnimator = ObjectAnimator.ofFloat(BellChatActivity.this.robotStatusLayout, "translationX", new float[]{0.0f, BellChatActivity.this.robotHiddenOffset.floatValue()});
                }
                objectAnimator.setDuration(250).setInterpolator(new AccelerateDecelerateInterpolator());
                objectAnimator.start();
                BellChatActivity.this.robotStatusCollapsed = !BellChatActivity.this.robotStatusCollapsed;
            }
        });
        this.robotToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the intro animation runs, the button is ignored. Afterwards it asks for
                // the opposite status: 2 when the current one is 1, otherwise 1.
                if (BellChatActivity.this.firstRobotStatus) {
                    return;
                }
                if (BellChatActivity.this.robotStatus == 1) {
                    BellChatActivity.this.presenter.updateRobotStatus(BellChatActivity.this.shopId, BellChatActivity.this.userId, 2);
                } else {
                    BellChatActivity.this.presenter.updateRobotStatus(BellChatActivity.this.shopId, BellChatActivity.this.userId, 1);
                }
            }
        });
        findViewById(R.id.closeHint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BellChatActivity.this.hintLayout != null) {
                    BellChatActivity.this.hintLayout.setVisibility(View.GONE);
                }
            }
        });
        // The input starts disabled; enabling it is left to other code.
        this.chatInputView.setEnabled(false);
        this.chatInputView.initEmotionKeyboard(this, this.contentLayout);
        this.chatInputView.setPresenter(this.presenter);
        this.chatInputView.setInputTextChange(new ChatInputView.InputTextChange() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                Editable text = BellChatActivity.this.chatInputView.getEditView().getText();
                // Only text 2 to 10 characters long asks for suggestions with that text. For
                // example "ab" sends a request, while "a" or an 11-character text hides the
                // suggestion view.
                if (text.length() < 2 || text.length() > 10) {
                    BellChatActivity.this.chatInputView.hideRobotView();
                    return;
                }
                BellChatActivity bellChatActivity = BellChatActivity.this;
                bellChatActivity.robotMessagePresenter.requestRecommend(bellChatActivity.userId, bellChatActivity.shopId, text.toString(), true, false);
            }
        });
        // Initial suggestions are requested with empty text; the last flag is true only for this
        // call.
        if (this.chatInputView.isCanShowRobotView()) {
            this.robotMessagePresenter.requestRecommend(this.userId, this.shopId, "", false, true);
        }
        this.chatInputView.setRobotChange(new ChatInputView.IRobotChange() {
            @Override
            public void onRobotChange() {
                BellChatActivity.this.messageList.scrollToEndByPosition(0);
            }
        });
        this.messageAdapter = new MessageAdapter(BellKit.getInstance().getImageLoader(), this, this.messageList.getStyle(), this.messageList.getRecyclerView());
        // Stable ids let RecyclerView keep item views across updates by message id.
        this.messageAdapter.setHasStableIds(true);
        this.presenter.getGrayStatus(100900, this.shopId, "kdbMsgTab");
        this.presenter.getFiledList(this.shopId, this.userId);
        this.messageList.setHeaderView(createHeaderView());
        // Zero durations and no change animations make inserts and updates appear at once, without
        // flicker on frequent redraws.
        this.messageList.getRecyclerView().getItemAnimator().setAddDuration(0);
        this.messageList.getRecyclerView().getItemAnimator().setChangeDuration(0);
        this.messageList.getRecyclerView().getItemAnimator().setMoveDuration(0);
        this.messageList.getRecyclerView().getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) this.messageList.getRecyclerView().getItemAnimator()).setSupportsChangeAnimations(false);
        this.messageList.setTargetScrollWithLayout(true);
        this.messageList.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onPullDistance(int i) {
            }

            @Override
            public void onPullEnable(boolean z) {
                // The header text and arrow show whether releasing now would refresh; the arrow
                // turns 180 degrees when it would.
                BellChatActivity.this.headerText.setText(z ? "松开刷新" : "下拉刷新");
                BellChatActivity.this.headerArrow.setVisibility(View.VISIBLE);
                BellChatActivity.this.headerArrow.setRotation(z ? 180.0f : 0.0f);
            }

            @Override
            public void onRefresh() {
                BellChatActivity.this.headerText.setText("正在刷新");
                BellChatActivity.this.headerArrow.setVisibility(View.GONE);
                BellChatActivity.this.headerProgressBar.setVisibility(View.VISIBLE);
                // A manual refresh pulls history; onComplete later stops the spinner.
                BellChatActivity.this.presenter.pullMessage(0, false, false, ReceiveCallBackWithStatus.PullType.PULL);
            }
        });
        this.messageList.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                super.onScrollStateChanged(recyclerView, i);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The tip is hidden once scrolling stops with item 0 fully visible.
                if (i == 0 && linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0 && BellChatActivity.this.newMessageTip.getVisibility() == View.VISIBLE) {
                    BellChatActivity.this.newMessageTip.setVisibility(View.GONE);
                }
            }
        });
        this.messageList.setAdapter(this.messageAdapter);
        // A null chatType leaves the layout's default visibility; "0" shows the input and any
        // other value hides it.
        String str = this.chatType;
        if (str != null) {
            if (!str.equals("0")) {
                this.chatInputView.setVisibility(View.GONE);
            } else {
                this.chatInputView.setVisibility(View.VISIBLE);
            }
        }
        this.progressDialog = new ProgressDialog(this);
        // The spinner cannot be cancelled by the user; it closes only when the jump-URL request
        // ends.
        this.progressDialog.setIndeterminate(false);
        this.progressDialog.setCancelable(false);
        // The receiver fills the input view when a "SET_DZIM_INPUT_VALUE" broadcast arrives;
        // onDestroy unregisters it.
        this.inputReceiver = new InputReceiver(this.chatInputView);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("SET_DZIM_INPUT_VALUE");
        registerAppReceiver(this.inputReceiver, intentFilter);
    }

    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // Android 13 and later require an export flag, and RECEIVER_NOT_EXPORTED limits delivery
        // to this app; older versions use the plain call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    public boolean isLastPosition() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12738822)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12738822)).booleanValue();
        }
        // An empty adapter counts as being at the newest end, so addMessages shows no tip for the
        // first messages.
        if (this.messageAdapter.getItemCount() <= 0) {
            return true;
        }
        int findFirstVisibleItemPosition = ((LinearLayoutManager) ((RecyclerView) this.messageList.getTarget()).getLayoutManager()).findFirstVisibleItemPosition();
        new StringBuilder().append("Position = ").append(findFirstVisibleItemPosition);
        return findFirstVisibleItemPosition == 0;
    }

    public static boolean isNumeric(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect, 739679)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect, 739679)).booleanValue();
        }
        // The sign and the digits are both optional, so "-12", "+3" and even the empty string
        // match, while "12a" does not.
        return Pattern.compile("^[-\\+]?[\\d]*$").matcher(str).matches();
    }

    @Override
    public void layoutUp() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 899579)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 899579);
        } else {
            // Called by the keyboard when the layout moves up, so the newest message stays
            // visible.
            this.messageList.scrollToEndByPosition(0);
        }
    }

    @Override
    public void notifyIfNeedReplace(final String editShopId, final String editUserId, final int fieldType, final String content) {
        Object[] objArr = {editShopId, editUserId, Integer.valueOf(fieldType), content};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13788086)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13788086);
            return;
        }
        // fieldType 1 picks the first label and any other value the second.
        String fieldName = fieldType == 1 ? "手机号" : "微信号";
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("是否添加并替代原有" + fieldName);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Only after confirmation does the presenter write the value, with the same shop,
                // user, type and content it reported.
                BellChatActivity.this.presenter.quickEdit(editShopId, editUserId, fieldType, content);
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void notifyOnEditSucceed(ImCommonResponseDO imCommonResponseDO) {
        Object[] objArr = {imCommonResponseDO};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3225210)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3225210);
            return;
        }
        String data = imCommonResponseDO.data;
        int code = imCommonResponseDO.code;
        String msg = imCommonResponseDO.msg;
        // Code 200 shows the success text; any other code shows the server's message.
        if (code == 200) {
            Toast.makeText(this, "已添加", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void notifyOnEditFailed(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6126499)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6126499);
            return;
        }
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4836095)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4836095);
            return;
        }
        // The keyboard may consume back, for example to close an open panel, and only otherwise
        // does the activity handle it.
        if (!this.chatInputView.getKeyBoard().interceptBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onComplete() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6665309)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6665309);
            return;
        }
        // Ends the pull-to-refresh state and hides the header spinner.
        this.messageList.setRefreshing(false);
        this.headerProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14226032)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14226032);
            return;
        }
        // The layout must be set before any findViewById in the init methods below.
        super.onCreate(bundle);
        setContentView(com.meituan.android.paladin.a.d(R.layout.activity_chat_main));
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dianping.mta.parrot.publish.key");
        // Receives publish broadcasts for sent messages; onDestroy unregisters it.
        registerAppReceiver(this.sendMessageReceive, intentFilter);
        this.robotStatusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int status;
                try {
                    // The "data" extra must hold an integer status; null or non-numeric values
                    // throw NumberFormatException and the broadcast is ignored.
                    status = Integer.parseInt(intent.getStringExtra("data"));
                } catch (NumberFormatException e) {
                    return;
                }
                // z true applies the status without checking any response.
                BellChatActivity.this.updateRobot(null, status, true);
            }
        };
        registerAppReceiver(this.robotStatusReceiver, new IntentFilter(this.robotStatusAction));
        // Added before anything else can append, so copy is always menu index 0.
        this.menuItems.add("复制");
        parseIntentData();
        initTitleBar();
        initPresenters();
        initView(bundle);
        initListeners();
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7098034)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7098034);
            return;
        }
        // Unregistering and presenter teardown come first, so no further callbacks should reach
        // views that are being released.
        unregisterReceiver(this.sendMessageReceive);
        this.presenter.onDestroy();
        PopupWindow popupWindow = this.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
            this.popupWindow = null;
        }
        // Hover tips are dismissed here; the list itself is not cleared.
        for (PopupWindow hoverPopup : this.hoverPopups) {
            hoverPopup.dismiss();
        }
        Timer timer = this.robotRequestTimer;
        if (timer != null) {
            // Only the latest throttle timer is cancelled; its task just resets canRequestRobot.
            timer.cancel();
        }
        ChatInputView chatInputView = this.chatInputView;
        if (chatInputView != null) {
            chatInputView.clearCallBack();
        }
        if (this.inputReceiver != null) {
            unregisterReceiver(this.inputReceiver);
        }
        if (this.robotStatusReceiver != null) {
            unregisterReceiver(this.robotStatusReceiver);
        }
        CardMessageTranslator.getInstance().onDestroy();
        PicassoMessageTranslator.getInstance().onDestroy();
        PicassoMessageSender.clearPending();
        // Each Picasso view input the adapter created is destroyed; other entries are skipped.
        for (Object next : this.messageAdapter.getPicassoVCInputArrayList()) {
            if (next != null && (next instanceof PicassoVCInput)) {
                ((PicassoVCInput) next).destroy();
            }
        }
        // Picasso controllers running the united bubble script are unregistered, so they do not
        // stay in the global registry after the screen closes.
        for (ModuleContext moduleContext : ControllerRegistry.getAll()) {
            if ((moduleContext instanceof com.dianping.picassocontroller.vc.PicassoController) && TextUtils.equals(((com.dianping.picassocontroller.vc.PicassoController) moduleContext).jsName, "MTAParrotPicassoJS/src/united/IMUnitedBubblePicassoView-bundle.js")) {
                ControllerRegistry.unregister(moduleContext);
            }
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5053896)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5053896);
            return;
        }
        super.onPause();
        // Leaving the screen updates the chat status and sends input state 0 for the presenter's
        // shop and user.
        this.presenter.updateChatStatus();
        this.presenter.updateInputState(this.presenter.getShopId(), this.presenter.getUserId(), 0);
        ChatInputView chatInputView = this.chatInputView;
        if (chatInputView != null) {
            chatInputView.clearCallBack();
        }
    }

    @Override
    public void onRequestFailed(CacheableResource request, MsgResponse response) {
        Object[] objArr = {request, response};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5487993)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5487993);
            return;
        }
        // Called only for failed jump-URL requests from requestJumpUrl; it closes the spinner and
        // shows a network toast.
        this.progressDialog.dismiss();
        ToastUtils.showDefault(this, "网络不给力");
    }

    @Override
    public void onRequestFinish(CacheableResource request, MsgResponse response) {
        Object[] objArr = {request, response};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1594225)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1594225);
            return;
        }
        ProgressDialog progressDialog = this.progressDialog;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // The response's "Title" field is used as the URL to open. A null result or an empty Title
        // shows the retry toast instead.
        DPObject dPObject = (DPObject) response.result();
        if (dPObject != null) {
            String title = dPObject.B("Title");
            if (title == null || title.length() <= 0) {
                ToastUtils.showDefault(this, "系统异常，请重试");
            } else {
                MoonUtils.TitansIntentUtils.startActivity(this, title);
            }
        } else {
            ToastUtils.showDefault(this, "系统异常，请重试");
        }
    }

    @Override
    public void onResume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10491554)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10491554);
            return;
        }
        String generatePageInfoKey = AppUtil.generatePageInfoKey(this);
        Statistics.resetPageName(generatePageInfoKey, "c_klntexcw");
        Statistics.setDefaultChannelName(generatePageInfoKey, "cbg");
        Map<String, Object> hashMap = new HashMap<>();
        HashMap hashMap2 = new HashMap();
        // Pages opened without detailSource are logged with source "1".
        String str2 = this.detailSource;
        if (str2 == null) {
            str2 = "1";
        }
        hashMap2.put("chatpage_source", str2);
        hashMap.put("custom", hashMap2);
        Statistics.setValLab(generatePageInfoKey, hashMap);
        // Every resume pulls the latest messages.
        this.presenter.pullMessage(0, true, true, ReceiveCallBackWithStatus.PullType.PULL);
        // From the second resume on, the polling interval is set to 5; the first resume follows
        // initPresenters' own pull.
        if (!this.firstResume) {
            resetPollingTime(5);
        }
        this.firstResume = false;
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12921884)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12921884);
            return;
        }
        super.onSaveInstanceState(bundle);
        // Saves the media selection so initView can restore it through onCreate(bundle).
        this.selectedItemCollection.onSaveInstanceState(bundle);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle, PersistableBundle persistableBundle) {
    }

    @Override
    public void onStart() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13844197)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13844197);
            return;
        }
        // The presenter's start runs before the framework's.
        this.presenter.onStart();
        super.onStart();
    }

    @Override
    public void onStop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9176467)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9176467);
            return;
        }
        this.presenter.onStop();
        // Polling stops whenever the screen is no longer visible; onResume restarts it.
        PollingService.stopPullMessagePolling(this);
        super.onStop();
    }

    @Override
    public void releasePlusBtn() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12076073)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12076073);
            return;
        }
        ChatInputView chatInputView = this.chatInputView;
        if (chatInputView != null) {
            // Releases the plus button on the input view when it exists.
            chatInputView.releaseBtn();
        }
    }

    @Override
    public void removeBlackListName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5274942)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5274942);
            return;
        }
        ChatPresenter chatPresenter = this.presenter;
        if (chatPresenter != null) {
            chatPresenter.doGetOnlineChatFunctions();
        }
        // Unlike addBlackListName, the dialog gets no text argument.
        new ToastDialogFragment().show(getSupportFragmentManager().beginTransaction(), "dialog");
    }

    @Override
    public void removeHintShow() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12487919)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12487919);
        } else if (this.timeoutHint != null && this.chatInputView != null) {
            // Undoes showHintText: hides the hint and enables the input again.
            this.timeoutHint.setVisibility(View.INVISIBLE);
            this.chatInputView.setDisable(false);
        }
    }

    @Override
    public void reSendMessage(BaseMessage baseMessage) {
        Object[] objArr = {baseMessage};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4094654)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4094654);
            return;
        }
        // Resends through the adapter; showResendDialog goes through the presenter instead.
        this.messageAdapter.reSendMessage(baseMessage);
    }

    @Override
    public void resetPollingTime(int i) {
        Object[] objArr = {Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12058162)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12058162);
            return;
        }
        // The polling service gets only a weak reference, so it does not keep the presenter alive
        // after the activity is gone.
        PollingService.setPullMessagePollingTime(this, new WeakReference<>(this.presenter), i);
    }

    @Override
    public boolean sendCompleted(BaseMessage baseMessage) {
        Object[] objArr = {baseMessage};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15805884)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15805884)).booleanValue();
        }
        // Always returns true; only messages with a robot intent id also start a knowledge-type
        // query.
        if (TextUtils.isEmpty(baseMessage.intentRobotId())) {
            return true;
        }
        this.chatHelper.queryKnowledgeType(baseMessage, this.shopId);
        return true;
    }

    @Override
    public void sendIllegality(BaseMessage baseMessage, ImMessageTipDo imMessageTipDo) {
        Object[] objArr = {baseMessage, imMessageTipDo};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5120703)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5120703);
        } else if (imMessageTipDo != null && !TextUtils.isEmpty(imMessageTipDo.tipTitle)) {
            final BaseMessage build = BaseMessage.build();
            // The tip takes the message id plus "_2" and order 2.
            build.messageId(baseMessage.getMessageId() + "_2").messageType(MessageTypeGenerate.RECEIVE_TEXTTIP).messageBody(imMessageTipDo.tipTitle).order(2);
            baseMessage.addTip(build);
            // Posted to the list so the tip is added on the UI thread after the current layout
            // work.
            this.messageList.post(new Runnable() {
                @Override
                public void run() {
                    BellChatActivity.this.addMessage(build);
                }
            });
        }
    }

    @Override
    public void setAvatarJumpUrl(String str) {
        // Set without the redirect check; used only by the avatar click listener.
        this.avatarJumpUrl = str;
    }

    @Override
    public void setChatIcons(ImChatIconDO[] imChatIconDOArr) {
        Object[] objArr = {imChatIconDOArr};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3317633)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3317633);
        } else {
            // Passes the icons straight to the input view.
            this.chatInputView.setChatIcons(imChatIconDOArr);
        }
    }

    @Override
    public void setGrayPolicy(boolean z) {
        Object[] objArr = {Byte.valueOf(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5364219)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5364219);
            return;
        }
        // Only true adds the second menu item; false leaves the menu as it is.
        if (z) {
            this.menuItems.add("添加至客户资料");
        }
    }

    @Override
    public void setPopupMenuFields(UserInfoFiledDO[] userInfoFiledDOArr) {
        Object[] objArr = {userInfoFiledDOArr};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9228309)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9228309);
            return;
        }
        // The array is copied so later changes to the caller's array do not change the rows the
        // bottom sheet shows.
        this.userInfoFields = userInfoFiledDOArr.clone();
    }

    @Override
    public void setTipsOverChatInputBox(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5576646)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5576646);
        } else if (str != null && str.length() > 0) {
            this.tipsOverChatInputBox.setVisibility(View.VISIBLE);
            ((TextView) this.tipsOverChatInputBox.findViewById(R.id.tipsOverChatInputBox_text)).setText(str);
            ((ImageView) this.tipsOverChatInputBox.findViewById(R.id.tipsOverChatInputBox_close)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BellChatActivity.this.tipsOverChatInputBox.setVisibility(View.GONE);
                }
            });
        }
    }

    private void onGuessLikeClick(String str, Map map, MerchantGuessLikeItemDO merchantGuessLikeItemDO, View view) {
        Object[] objArr = {str, map, merchantGuessLikeItemDO, view};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14327115)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14327115);
            return;
        }
        // Every tap is logged first, with the entry's title as its type.
        Statistics.getChannel("cbg").writeModelClick(str, "b_cbg_aaqcqbej_mc", map, "c_klntexcw");
        // actionType 1 with a non-empty URL opens that URL. Every other case, including actionType
        // 1 with an empty URL, reports the click type to the presenter.
        if (merchantGuessLikeItemDO.actionType == 1) {
            String url = merchantGuessLikeItemDO.url;
            if (url != null && url.length() > 0) {
                MoonUtils.TitansIntentUtils.startActivity(this, merchantGuessLikeItemDO.url);
                return;
            }
        }
        this.presenter.guessClick(this.userId, this.shopId, merchantGuessLikeItemDO.clickType);
    }

    @Override
    public void setVideoExplorationEntries(MerchantGuessLikeItemDO[] merchantGuessLikeItemDOArr) {
        Object[] objArr = {merchantGuessLikeItemDOArr};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3081890)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3081890);
        } else if (merchantGuessLikeItemDOArr != null && merchantGuessLikeItemDOArr.length > 0) {
            this.entriesLayout.setVisibility(View.VISIBLE);
            // 16 is Gravity.CENTER_VERTICAL.
            this.entriesLayout.setVerticalGravity(16);
            for (int i = 0; i < merchantGuessLikeItemDOArr.length; i++) {
                final MerchantGuessLikeItemDO merchantGuessLikeItemDO = merchantGuessLikeItemDOArr[i];
                if (merchantGuessLikeItemDO != null) {
                    final String generatePageInfoKey = AppUtil.generatePageInfoKey(this);
                    final HashMap hashMap = new HashMap();
                    hashMap.put("account_id", BellKit.getInstance().getAccountId());
                    hashMap.put("poi_id", this.shopId);
                    hashMap.put("type", merchantGuessLikeItemDO.title);
                    final LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(com.meituan.android.paladin.a.d(R.layout.activity_chat_tab_entry), null);
                    linearLayout.setVisibility(View.VISIBLE);
                    ((TextView) linearLayout.findViewById(R.id.entry_name)).setText(merchantGuessLikeItemDO.title);
                    ImageView imageView = (ImageView) linearLayout.findViewById(R.id.entry_icon);
                    String str = merchantGuessLikeItemDO.icon;
                    if (str != null && str.length() > 0) {
                        imageView.setVisibility(View.VISIBLE);
                        // Loads the entry icon with one placeholder drawable and one error
                        // drawable; entries without an icon keep the layout's default visibility
                        // for the image.
                        Picasso.L0(getApplicationContext()).x0(merchantGuessLikeItemDO.icon).j0(com.meituan.android.paladin.a.d(R.drawable.parrot_rote)).D(com.meituan.android.paladin.a.d(R.drawable.video)).F().C0(getApplicationContext()).Q(imageView);
                    }
                    linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            BellChatActivity.this.onGuessLikeClick(generatePageInfoKey, hashMap, merchantGuessLikeItemDO, view);
                        }
                    });
                    this.entriesLayout.addView(linearLayout);
                    // Entries with hover text also get a bubble popup shown above them.
                    String str3 = merchantGuessLikeItemDO.hoverTips;
                    if (str3 != null && str3.length() > 0) {
                        final BubbleLayout bubbleLayout = (BubbleLayout) LayoutInflater.from(this).inflate(com.meituan.android.paladin.a.d(R.layout.chat_tab_hovertips), null);
                        ImageView cancelView = (ImageView) bubbleLayout.findViewById(R.id.hover_tips_cancel);
                        ((TextView) bubbleLayout.findViewById(R.id.hover_tips)).setText(merchantGuessLikeItemDO.hoverTips);
                        final PopupWindow hoverPopup = new PopupWindow((View) bubbleLayout, -2, -2);
                        this.hoverPopups.add(hoverPopup);
                        hoverPopup.setOutsideTouchable(false);
                        // Measuring with 0, 0 (unspecified) gives the bubble's natural size before
                        // it is attached, which the positioning below needs.
                        bubbleLayout.measure(0, 0);
                        final int measuredWidth = bubbleLayout.getMeasuredWidth();
                        final int measuredHeight = bubbleLayout.getMeasuredHeight();
                        final int screenWidth = ((WindowManager) getSystemService("window")).getDefaultDisplay().getWidth();
                        // Posted so the entry has been laid out and has a real width and screen
                        // position.
                        linearLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                // The entry's width minus 5 dp is used to centre the arrow on the
                                // entry.
                                int entryWidth = linearLayout.getWidth() - DisplayUtils.dpToPx(BellChatActivity.this, 5.0f);
                                linearLayout.getHeight();
                                int[] iArr = new int[2];
                                linearLayout.getLocationOnScreen(iArr);
                                // Moves the bubble arrow when the bubble would run past the right screen edge.
                                int arrowPosition;
                                // When the bubble fits, the arrow sits at half the entry width.
                                // Otherwise, for example with screen 1080, entry x 900, bubble
                                // width 400 and entryWidth 200, the arrow goes to 400 - ((1080 -
                                // 900) - 200) - 100 = 320.
                                if (iArr[0] + measuredWidth <= screenWidth) {
                                    arrowPosition = entryWidth / 2;
                                } else {
                                    arrowPosition = measuredWidth - ((screenWidth - iArr[0]) - entryWidth) - (entryWidth / 2);
                                }
                                bubbleLayout.setArrowPosition(arrowPosition);
                                // The bubble's left edge lines up with the entry and sits the
                                // bubble's height plus 8 dp above the entry's top.
                                hoverPopup.showAtLocation(linearLayout, 0, iArr[0], (iArr[1] - measuredHeight) - DisplayUtils.dpToPx(BellChatActivity.this, 8.0f));
                            }
                        });
                        cancelView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The bubble's cancel icon closes only this entry's popup.
                                hoverPopup.dismiss();
                            }
                        });
                    }
                    // An exposure event is logged once for each non-null entry.
                    Statistics.getChannel("cbg").writeModelView(generatePageInfoKey, "b_cbg_aaqcqbej_mv", hashMap, "c_klntexcw");
                }
            }
        }
    }

    public void showAlertMessage(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13276674)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13276674);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // A single confirm button that only closes the dialog.
        builder.setTitle("提示").setMessage(str).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void showBlackDialog(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12380432)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12380432);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(str);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void showBlackToast(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11257791)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11257791);
            return;
        }
        // All status toasts for the robot go through this short toast.
        ToastUtils.showShort(this, str);
    }

    @Override
    public void showChangeStatusSuccess() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10324870)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10324870);
            return;
        }
        ToastDialogFragment toastDialogFragment = new ToastDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("text", "切换成功");
        toastDialogFragment.setArguments(bundle);
        // Shows the "切换成功" text in a toast-style dialog fragment.
        toastDialogFragment.show(getSupportFragmentManager(), "ToastDialogFragment");
    }

    @Override
    public void showDoubleDialog(String str, int i) {
        Object[] objArr = {str, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4007849)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4007849);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(str);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Confirming asks the helper to change status to 1; the dialog closes as
                // AlertDialog buttons do by default.
                BellChatActivity.this.chatHelper.changeStatus(1);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    public void showHintText(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8110167)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8110167);
            return;
        }
        // Both the hint view and the input's edit layout must exist; otherwise nothing changes.
        // When shown, the input is disabled until removeHintShow.
        if (this.timeoutHint != null) {
            ChatInputView chatInputView = this.chatInputView;
            if (chatInputView != null && chatInputView.getEditLayout() != null) {
                this.timeoutHint.setVisibility(View.VISIBLE);
                this.timeoutHint.setText(str);
                this.chatInputView.setDisable(true);
            }
        }
    }

    @Override
    public void showPopView(int i) {
        Object[] objArr = {Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11566599)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11566599);
            return;
        }
        // Stored before posting, so the popup built in the posted task uses this type.
        this.popType = i;
        // Posted so the edit layout has been measured before the popup is placed against it;
        // nothing is shown once the activity is finishing.
        this.chatInputView.post(new Runnable() {
            @Override
            public void run() {
                BellChatActivity.this.initPopupWindow();
                if (!BellChatActivity.this.isFinishing()) {
                    PopupWindow popupWindow = BellChatActivity.this.popupWindow;
                    // The popup's right edge goes to the screen's right edge, and it is lifted
                    // above the edit box by 130 dp for type 17 or 160 dp otherwise; the layout
                    // listener in initListeners keeps it there.
                    popupWindow.showAsDropDown(BellChatActivity.this.chatInputView.getEditLayout(), ScreenUtils.getScreenWidth(BellChatActivity.this) - popupWindow.getWidth(), -DisplayUtils.dpToPx(BellChatActivity.this, BellChatActivity.this.popType == 17 ? 130.0f : 160.0f));
                }
            }
        });
    }

    @Override
    public void showRobot(RobotAutoReplayStatuVO robotAutoReplayStatuVO) {
        Object[] objArr = {robotAutoReplayStatuVO};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 399431)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 399431);
        } else if (robotAutoReplayStatuVO.isShow) {
            updateRobotUi(robotAutoReplayStatuVO.status);
        } else {
            closePopupFrag();
        }
    }

    public void showShopNameDialog(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1698217)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1698217);
            return;
        }
        ShopNameDialogFragment shopNameDialogFragment = new ShopNameDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("shopName", str);
        shopNameDialogFragment.setArguments(bundle);
        // Shows the full shop name in a dialog fragment tagged "ShopNameDialog".
        shopNameDialogFragment.show(getSupportFragmentManager(), "ShopNameDialog");
    }

    @Override
    public void showShopChatHint(String str, final String str2, final String str3, String str4, String str5, String str6) {
        Object[] objArr = {str, str2, str3, str4, str5, str6};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15727626)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15727626);
            return;
        }
        // An empty hint text hides the hint bar; any other text shows it and logs its exposure
        // once.
        if (!TextUtils.isEmpty(str)) {
            logStatistic(str3, "b_cbg_79w4v3v3_mv", false);
            if (!TextUtils.isEmpty(str2)) {
                // With a link, str4 is appended and only that tail is clickable. For "Hint. " plus
                // "More" the text is "Hint. More" and the span covers 6 to 10. 17 is
                // SPAN_INCLUSIVE_EXCLUSIVE.
                String str7 = str + str4;
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str7);
                spannableStringBuilder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        // Tapping the link logs the click, opens str2 and hides the hint bar.
                        BellChatActivity.this.logStatistic(str3, "b_cbg_79w4v3v3_mc", true);
                        MoonUtils.TitansIntentUtils.startActivity(BellChatActivity.this, str2);
                        BellChatActivity.this.hintLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void updateDrawState(TextPaint textPaint) {
                        super.updateDrawState(textPaint);
                        textPaint.setColor(Color.parseColor("#1890FF"));
                        textPaint.setUnderlineText(false);
                    }
                }, str7.length() - str4.length(), str7.length(), 17);
                this.hintLayout.setVisibility(View.VISIBLE);
                this.hintText.setText(spannableStringBuilder);
            } else {
                this.hintLayout.setVisibility(View.VISIBLE);
                this.hintText.setText(str);
            }
            // Background and text colours are applied only when given, and must be strings
            // Color.parseColor accepts, such as "#RRGGBB".
            if (!TextUtils.isEmpty(str5)) {
                this.hintLayout.setBackgroundColor(Color.parseColor(str5));
            }
            if (!TextUtils.isEmpty(str6)) {
                this.hintText.setTextColor(Color.parseColor(str6));
            }
            // Spans only react to taps when the TextView uses LinkMovementMethod.
            this.hintText.setMovementMethod(LinkMovementMethod.getInstance());
            return;
        }
        this.hintLayout.setVisibility(View.GONE);
    }

    @Override
    public void showTimeout(String str, boolean z) {
        Object[] objArr = {str, Byte.valueOf(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6017511)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6017511);
            return;
        }
        // z adds a blocking alert on top of the inline hint. In both cases the input is disabled
        // and the keyboard and panel are closed.
        if (z) {
            showAlertMessage(str);
        }
        showHintText(str);
        this.chatInputView.getKeyBoard().hideEFLayout();
        this.chatInputView.getKeyBoard().hideSoftInput();
    }

    @Override
    public void showTransfer(final String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2857896)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2857896);
            return;
        }
        // Shows the right title button; a tap opens the transfer URL and then closes this chat.
        findViewById(R.id.rightBtn).setVisibility(View.VISIBLE);
        findViewById(R.id.rightBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MoonUtils.TitansIntentUtils.startActivity(BellChatActivity.this, str);
                BellChatActivity.this.finish();
            }
        });
    }

    @Override
    public void showToast(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 943207)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 943207);
            return;
        }
        // Shows the text as a centred toast.
        ToastUtils.showCentered(this, str);
    }

    @Override
    public void updateMessageCommon(BaseMessage baseMessage) {
        Object[] objArr = {baseMessage};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8859507)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8859507);
            return;
        }
        // Replaces the adapter entry that has the same id.
        this.messageAdapter.updateMessageCommon(baseMessage.getMessageId(), baseMessage);
    }

    @Override
    public void updateMessageForSubscriptionNotificationMessage(BaseMessage baseMessage) {
        Object[] objArr = {baseMessage};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5118535)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5118535);
        } else if (baseMessage instanceof SubscriptionNotificationMessage) {
            String updateMessageId = ((SubscriptionNotificationMessage) baseMessage).getUpdateMessageId();
            if (!TextUtils.isEmpty(updateMessageId)) {
                BaseMessage messageById = this.messageAdapter.getMessageById(updateMessageId);
                // The referenced subscription card is set to state 1 and given the notification's
                // jump URL, so the type "17" click handler opens that URL from then on.
                if (messageById instanceof SubscriptionMessage) {
                    ((SubscriptionMessage) messageById).state(1).jumpUrl(baseMessage.getJumpUrl());
                    this.messageAdapter.updateMessage(updateMessageId, messageById);
                }
            }
        }
    }

    @Override
    public void updateMessageFromPush(BaseMessage baseMessage) {
        Object[] objArr = {baseMessage};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10051522)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10051522);
            return;
        }
        // A pushed update replaces the matching message by id.
        this.messageAdapter.updateMessage(baseMessage.getMessageId(), baseMessage);
    }

    @Override
    public void updateReadStatusByIds(String[] strArr) {
        Object[] objArr = {strArr};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6200421)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6200421);
            return;
        }
        // The adapter marks each listed id as read.
        this.messageAdapter.updateMessageReadStatusByIds(strArr);
    }

    @Override
    public void updateRobot(ImNativeOperateResponse imNativeOperateResponse, int i, boolean z) {
        Object[] objArr = {imNativeOperateResponse, Integer.valueOf(i), Byte.valueOf(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12108818)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12108818);
        } else if (z || (imNativeOperateResponse != null && imNativeOperateResponse.success)) {
            updateRobotUi(i);
        } else {
            showBlackToast("切换失败！");
        }
    }

    @Override
    public void doClickAdd(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 665996)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 665996);
            return;
        }
        // A quick reply added in the quick-reply fragment goes to the presenter.
        this.presenter.insertQuickReplay(str);
    }

    @Override
    public void doClickEdit(String str) {
    }

    @Override
    public void endEdit() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14588237)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14588237);
            return;
        }
        // Assumes a bottom sheet has been built by showBottomSheet.
        this.bottomSheetDialog.dismiss();
    }

    @Override
    public IChatPresenter getPresenter() {
        return this.presenter;
    }

    @Override
    public SelectedItemCollection provideSelectedItemCollection() {
        return this.selectedItemCollection;
    }

    @Override
    public WeakReference<Context> getWeakReferenceContext() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        // A weak reference so holders of it do not keep the activity alive.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8198941) ? (WeakReference) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8198941) : new WeakReference<>(this);
    }

    @Override
    public boolean hasMessageById(BaseMessage baseMessage) {
        Object[] objArr = {baseMessage};
        ChangeQuickRedirect changeQuickRedirect = BellChatActivity.changeQuickRedirect;
        // Looks the message up by its id through hasMessageId, so an empty id counts as absent.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5263259) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5263259)).booleanValue() : hasMessageId(baseMessage.getMessageId());
    }
}
