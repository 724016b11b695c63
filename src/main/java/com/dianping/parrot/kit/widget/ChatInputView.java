/*
 * Implements a chat composer view: a text field with a length cap, a plus button that swaps with a
 * send button, and emotion, function and quick-reply panels. It also holds a robot suggestion list
 * and a row of link icons. Typing is reported to the ChatPresenter as INPUT_START and
 * INPUT_FINISH. onTextChanged sends the start, and afterTextChanged posts a 30-second delayed
 * finish, sharing hasCallback, preText and one main-thread handler. Sends, stickers and robot
 * picks go out through presenter.sendMessage, so setPresenter must run before the user acts;
 * initEmotionKeyboard must run after construction to wire the panels.
 */
package com.dianping.parrot.kit.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dianping.models.ImChatIconDO;
import com.dianping.models.QuickReplyDo;
import com.dianping.models.QuickReplyGroupDO;
import com.dianping.parrot.kit.adapter.RobotMessageAdapter;
import com.dianping.parrot.kit.album.entity.RobotMessageModel;
import com.dianping.parrot.kit.commons.BellEmotionKit;
import com.dianping.parrot.kit.commons.BellKeyboard;
import com.dianping.parrot.kit.commons.BellKit;
import com.dianping.parrot.kit.commons.EmojiManager;
import com.dianping.parrot.kit.commons.callback.IEFSelectedListener;
import com.dianping.parrot.kit.commons.style.CommonChatInputStyle;
import com.dianping.parrot.kit.mvp.ChatPresenter;
import com.dianping.parrot.kit.mvp.translator.ImageMessageTranslate;
import com.dianping.parrot.kit.mvp.translator.StickerTextMessageTranslate;
import com.dianping.parrot.kit.mvp.translator.TextMessageTranslate;
import com.dianping.parrot.kit.utils.MoonUtils;
import com.dianping.parrot.kit.widget.function.EmotionLayout;
import com.dianping.parrot.kit.widget.function.FunctionLayout;
import com.dianping.parrot.kit.widget.function.QuickLayout;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;


import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to its own EditText as TextWatcher, to the emotion layout for sticker picks, and to the
 * send button for clicks.
 */
public class ChatInputView extends LinearLayout
        implements TextWatcher, IEFSelectedListener, View.OnClickListener {
    /**
     * Typing-state codes passed to presenter.updateInputState: START when text first appears,
     * FINISH when the field empties, a message is sent, or 30 seconds pass with no edit.
     */
    public static final int INPUT_FINISH = 0;
    public static final int INPUT_START = 1;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(4586147555524688996L);
    }

    public ImageView plusButton;
    public TextView sendBtn;
    public Context mContext;
    public EditText mChatInput;
    public FrameLayout funcLayout;
    public EmotionLayout emotionLayout;
    public FunctionLayout functionLayout;
    public ImageView emotionBtn;
    public LinearLayout editeLayout;
    public FrameLayout flSendPlus;
    public CommonChatInputStyle mStyle;
    public CharSequence mInput;
    /**
     * Built only by initEmotionKeyboard, so it is null until that runs.
     */
    public BellKeyboard bellKeyboard;
    public ChatPresenter presenter;
    /**
     * Hard cap on field length; onTextChanged rolls back any edit that goes past it.
     */
    public int maxLen = 1250;
    public QuickLayout quickLayout;
    public ImageView quickBtn;
    public TextView changeMessage;
    public ImageView changeImage;
    public LinearLayout robotView;
    public ListView robotMessage;
    public RobotMessageAdapter robotMessageAdapter;
    public ImageView titleImage;
    public TextView titleName;
    /**
     * Intent robot id attached to each text message sent from onClick.
     */
    public String intendId = "";
    /**
     * Written by showPlus; when false, triggerSendButtonAnimation does nothing, so the plus/send
     * swap stays as showPlus left it.
     */
    public boolean isShow = true;
    public LinearLayout ttLayout;
    /**
     * Set by setDisable; while true, releaseBtn leaves the plus button disabled.
     */
    public boolean isDisable = false;

    public LinearLayout chatIcons;

    /**
     * 通知输入框文字改变接口
     */
    public InputTextChange inputTextChange;

    /**
     * Holds only the delayed INPUT_FINISH task, which is why removeCallbacksAndMessages(null) is
     * used to cancel it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True once a non-empty afterTextChanged has run. It stops onTextChanged from sending
     * INPUT_START again until clearCallBack resets it.
     */
    public boolean hasCallback = false;
    /**
     * Text seen at the last afterTextChanged; the delayed task compares the live text against it
     * before sending INPUT_FINISH.
     */
    public String preText;

    /**
     * Adds one inflated view per icon to the chatIcons row and makes the row visible. A null or
     * empty array returns before anything changes. One bidMap, with messagetype 6, is shared by
     * every icon's view and click events.
     */
    public void setChatIcons(ImChatIconDO[] chatIcons) {
        // When a patch redirect supports this method, the call goes to accessDispatch and the body
        // is skipped. The same guard opens most methods below.
        if (PatchProxy.isSupport(new Object[] { chatIcons }, this, changeQuickRedirect, 4326858)) {
            PatchProxy.accessDispatch(new Object[] { chatIcons }, this, changeQuickRedirect, 4326858);
            return;
        }

        final String BID = "b_gc_ejtqq9rh";
        String pageInfoKey = AppUtil.generatePageInfoKey(this);
        Map<String, Object> bidMap = new HashMap<>();
        bidMap.put("messagetype", 6);

        if (chatIcons == null || chatIcons.length <= 0) {
            return;
        }

        this.chatIcons.setVisibility(VISIBLE);
        for (int i = 0; i < chatIcons.length; i++) {
            ImChatIconDO iconDO = chatIcons[i];
            // A null entry ends the loop, so icons after it are never added.
            if (iconDO == null) {
                return;
            }
            RelativeLayout sigleIcon = (RelativeLayout) LayoutInflater.from(mContext)
                    .inflate(a.d(R.layout.view_chat_icon), null);
            ImageView iconImage = sigleIcon.findViewById(R.id.chat_icon_image);
            // Only icons with a non-empty URL and needShow set are made visible, loaded through
            // Picasso and logged as viewed. Other icons are still added and get a click listener.
            if (iconDO.iconUrl != null && iconDO.iconUrl.length() > 0 && iconDO.needShow) {
                sigleIcon.setVisibility(VISIBLE);
                Picasso.L0(mContext.getApplicationContext())
                        .x0(iconDO.iconUrl)
                        .j0(a.d(R.drawable.parrot_empty_bg))
                        .D(a.d(R.drawable.bell_image_icon))
                        .F()
                        .C0(mContext.getApplicationContext())
                        .Q(iconImage);
                Statistics.getChannel("cbg").writeModelView(pageInfoKey, BID + "_mv", bidMap, "c_klntexcw");
            }

            // A click always writes the click event; navigation happens only when jumpUrl is
            // non-empty.
            sigleIcon.setOnClickListener(view -> {
                if (iconDO.jumpUrl != null && iconDO.jumpUrl.length() > 0) {
                    MoonUtils.TitansIntentUtils.startActivity(mContext, iconDO.jumpUrl);
                }
                Statistics.getChannel("cbg").writeModelClick(pageInfoKey, BID + "_mc", bidMap, "c_klntexcw");
            });
            this.chatIcons.addView(sigleIcon);
        }
    }

    /**
     * Loads the robot avatar with a default robot placeholder and sets the robot title text.
     */
    public void setRobotTitle(String imgUrl, String title) {
        if (PatchProxy.isSupport(new Object[] { imgUrl, title }, this, changeQuickRedirect, 14156584)) {
            PatchProxy.accessDispatch(new Object[] { imgUrl, title }, this, changeQuickRedirect, 14156584);
            return;
        }

        BellKit.getInstance().getImageLoader()
                .loadImageWithPlaceholder(getContext(), titleImage, imgUrl, a.d(R.drawable.bell_robot_avatar));
        titleName.setText(title);
    }
    /**
     * The one-argument constructor skips style parsing, so the input keeps the layout's own text
     * look.
     */
    public ChatInputView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[] { context }, this, changeQuickRedirect, 3140787)) {
            PatchProxy.accessDispatch(new Object[] { context }, this, changeQuickRedirect, 3140787);
            return;
        }
        init(context);
    }

    /**
     * Constructors that receive attributes also apply CommonChatInputStyle through init(context,
     * attrs).
     */
    public ChatInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[] { context, attrs }, this, changeQuickRedirect, 16351046)) {
            PatchProxy.accessDispatch(new Object[] { context, attrs }, this, changeQuickRedirect, 16351046);
            return;
        }
        init(context, attrs);
    }

    public ChatInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[] { context, attrs, defStyleAttr }, this, changeQuickRedirect,
                16525468)) {
            PatchProxy.accessDispatch(new Object[] { context, attrs, defStyleAttr }, this, changeQuickRedirect,
                    16525468);
            return;
        }
        init(context, attrs);
    }

    /**
     * Inflates the layout into this view, finds every child, and registers the listeners.
     * presenter is read inside the click, focus and robot listeners, so those callbacks need
     * setPresenter to have run first.
     */
    private void init(Context context) {
        if (PatchProxy.isSupport(new Object[] { context }, this, changeQuickRedirect, 14318396)) {
            PatchProxy.accessDispatch(new Object[] { context }, this, changeQuickRedirect, 14318396);
            return;
        }

        mContext = context;
        LayoutInflater.from(context).inflate(a.d(R.layout.view_chatinput), this);
        mChatInput = (EditText) findViewById(R.id.bell_et_chat_input);
        flSendPlus = findViewById(R.id.bell_framelayout_menuitem_send);
        editeLayout = findViewById(R.id.bell_ll_input_container);
        sendBtn = (TextView) findViewById(R.id.bell_menuitem_ib_send);
        sendBtn.setOnClickListener(this);
        plusButton = (ImageView) findViewById(R.id.bell_menuitem_ib_plus);
        // The plus button starts disabled; releaseBtn enables it later.
        plusButton.setEnabled(false);
        quickBtn = findViewById(R.id.parrot_menuitem_ib_quick);
        emotionBtn = (ImageView) findViewById(R.id.bell_menuitem_ib_emotion);
        funcLayout = findViewById(R.id.bell_fl_menu_container);
        emotionLayout = findViewById(R.id.bell_bottom_emotion);
        functionLayout = findViewById(R.id.bell_bottom_function);
        quickLayout = findViewById(R.id.parrot_bottom_quick);
        robotMessage = findViewById(R.id.robotMessage);
        titleImage = findViewById(R.id.titleImage);
        titleName = findViewById(R.id.titleName);
        changeMessage = findViewById(R.id.changeMessage);
        changeImage = findViewById(R.id.changeImage);
        robotView = findViewById(R.id.robotView);
        ttLayout = findViewById(R.id.ttLayout);
        chatIcons = findViewById(R.id.chat_icons);
        robotMessageAdapter = new RobotMessageAdapter(getContext());

        // Logs a click event with account and shop ids each time the input is tapped.
        mChatInput.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String pageInfoKey = AppUtil.generatePageInfoKey(this);
                Map<String, Object> bidMap = new HashMap<>();
                bidMap.put("account_id", BellKit.getInstance().getAccountId());
                bidMap.put("shop_id", presenter.getShopId());
                Statistics.getChannel("cbg").writeModelClick(pageInfoKey, "b_cbg_bv0utp7v_mc", bidMap, "c_klntexcw");
            }
        });
        // Logs an edit event only when the input loses focus.
        mChatInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String pageInfoKey = AppUtil.generatePageInfoKey(this);
                    Map<String, Object> bidMap = new HashMap<>();
                    bidMap.put("account_id", BellKit.getInstance().getAccountId());
                    bidMap.put("shop_id", presenter.getShopId());
                    Statistics.getChannel("cbg").writeModelEdit(pageInfoKey, "b_cbg_bv0utp7v_me", bidMap, "c_klntexcw");
                }
            }
        });
        // Advances the robot adapter to its next set of suggestions, tells iRobotChange if one is
        // set, then logs a click and a view event.
        changeMessage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                robotMessageAdapter.changeIndex();
                if (iRobotChange != null) {
                    iRobotChange.onRobotChange();
                }

                Map<String, Object> bidMap = new HashMap<>();
                bidMap.put("shop_id", presenter.getShopId());
                String pageInfoKey = AppUtil.generatePageInfoKey(this);
                Statistics.getChannel("cbg").writeModelClick(pageInfoKey, "b_cbg_4ydni3j4_mc", bidMap, "c_klntexcw");

                Map<String, Object> pageBidMap = new HashMap<>();
                pageBidMap.put("shop_id", presenter.getShopId());
                Statistics.getChannel("cbg").writeModelView(pageInfoKey, "b_cbg_85ex0qic_mv", pageBidMap,
                        "c_klntexcw");
            }
        });
        // A picked robot suggestion hides the robot panel, then parses model.sendMessage as JSON.
        // Only messageType 0 with a non-empty message fills the input. A JSONException is printed
        // and the input is left unchanged.
        robotMessageAdapter.setListener(new RobotMessageAdapter.IItemSendMessage() {

            @Override
            public void itemSendMessage(int index, RobotMessageModel model) {
                hideRobotView();
                try {
                    JSONObject jsonObject = new JSONObject(model.sendMessage);
                    int messageType = jsonObject.getInt("messageType");
                    if (messageType == 0) {
                        String message = jsonObject.getString("message");
                        if (message != null && message.length() > 0) {
                            // The watcher is removed around setText. This skips the length cap and
                            // the typing-state updates for this text, so the send button must be
                            // shown by hand on the next lines.
                            mChatInput.removeTextChangedListener(ChatInputView.this);
                            mChatInput.setText(message);
                            mChatInput.setSelection(message.length());
                            triggerSendButtonAnimation(plusButton, sendBtn, true);
                            mChatInput.addTextChangedListener(ChatInputView.this);

                            Map<String, Object> bidMap = new HashMap<>();
                            // originalIndex is zero-based, so it is logged one-based. For example,
                            // the first suggestion logs index 1. isEdit picks which click event id
                            // is written.
                            bidMap.put("index", model.originalIndex + 1);
                            bidMap.put("title", message);
                            bidMap.put("shop_id", presenter.getShopId());
                            bidMap.put("traceid", model.traceId);

                            String pageInfoKey = AppUtil.generatePageInfoKey(this);
                            Statistics.getChannel("cbg").writeModelClick(pageInfoKey,
                                    model.isEdit ? "b_cbg_jrjiyqep_mc" : "b_cbg_85ex0qic_mc",
                                    bidMap, "c_klntexcw");

                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
        robotMessage.setAdapter(robotMessageAdapter);

        // The emotion layout is attached before the watcher is added, so emoji inserted through it
        // pass through onTextChanged like typed text.
        emotionLayout.attachEditText(mChatInput);
        mChatInput.addTextChangedListener(ChatInputView.this);
        emotionLayout.setIEFSelectedListener(ChatInputView.this);
        // Quick replies are appended to the end of the text, not at the cursor, and they go
        // through the watcher and the length cap.
        quickLayout.setQuickSelectListener(new QuickLayout.QuickSelectListener() {
            @Override
            public void onQuickSelect(String text) {
                Editable editable = mChatInput.getEditableText();
                if (editable != null) {
                    editable.append(text);
                }
            }
        });
    }

    /**
     * Calls init(context) first, because the style setters below need mChatInput to exist.
     */
    private void init(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[] { context, attrs }, this, changeQuickRedirect, 6460632)) {
            PatchProxy.accessDispatch(new Object[] { context, attrs }, this, changeQuickRedirect, 6460632);
            return;
        }

        init(context);
        mStyle = CommonChatInputStyle.parse(context, attrs);
        mChatInput.setMaxLines(mStyle.getInputMaxLines());
        // This setText runs with the watcher already attached, so style text is handled like user
        // input.
        mChatInput.setText(mStyle.getInputText());
        mChatInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, mStyle.getInputTextSize());
        mChatInput.setTextColor(mStyle.getInputTextColor());
        mChatInput.setHintTextColor(mStyle.getInputHintColor());
        mChatInput.setBackgroundResource(mStyle.getInputEditTextBg());
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    /**
     * Enforces maxLen, forwards the change to inputTextChange, and drives the typing state and the
     * plus/send swap.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (PatchProxy.isSupport(new Object[] { s, start, before, count }, this, changeQuickRedirect, 1382079)) {
            PatchProxy.accessDispatch(new Object[] { s, start, before, count }, this, changeQuickRedirect,
                    1382079);
            return;
        }

        // The live CharSequence is kept in mInput; its length is read below to pick the branch.
        mInput = s;
        Editable text = mChatInput.getText();
        int length = text.length();
        // Rolls back the inserted span. Take 1248 chars with 5 pasted at start 100. The length is
        // 1253, which is over 1250. The text keeps chars 0..100 and 105..1253, so the original
        // 1248 return. The cursor end moves from 105 to 105-5=100.
        if (length > maxLen) {
            int selectionEnd = Selection.getSelectionEnd(text);
            selectionEnd = selectionEnd - count;
            String string = mInput.subSequence(0, start).toString();
            String string2 = mInput.subSequence(start + count, mInput.length()).toString();
            // This setText re-enters this method with the shortened text, which then takes the
            // normal path below. The outer call returns after the toast, so listeners don't see
            // the rejected edit.
            mChatInput.setText(string + string2);
            text = mChatInput.getText();

            // The cursor is clamped into 0..length because subtracting count can leave it outside
            // the rebuilt text.
            if (selectionEnd > text.length()) {
                selectionEnd = text.length();
            } else if (selectionEnd < 0) {
                selectionEnd = 0;
            }
            Selection.setSelection(text, selectionEnd);
            Toast.makeText(mContext, "您输入的文字太多了，无法发送", Toast.LENGTH_SHORT).show();
            return;
        }

        if (inputTextChange != null) {
            inputTextChange.onTextChanged(s, start, before, count);
        }

        // Sends INPUT_START for any non-empty text until hasCallback turns true. onTextChanged
        // runs before afterTextChanged, so the first keystroke after a reset always sends it.
        if (mInput != null && mInput.length() >= 1 && !hasCallback) {
            presenter.updateInputState(presenter.getShopId(), presenter.getUserId(), INPUT_START);
        }

        // Shows the send button when text exists and the edit began at index 0 over nothing.
        // Typing the first char into an empty field gives start 0, before 0, count 1. Inserting at
        // the front of existing text matches too.
        if (mInput != null && mInput.length() >= 1 && start == 0 && before == 0) {
            triggerSendButtonAnimation(plusButton, sendBtn, true);
        } else if (mInput != null && mInput.length() == 0 && before >= 1) {
            presenter.updateInputState(presenter.getShopId(), presenter.getUserId(), INPUT_FINISH);
            clearCallBack();
            triggerSendButtonAnimation(plusButton, sendBtn, false);
        }
    }

    /**
     * Debounces the finish report. Each edit cancels the previous timer and posts a new 30-second
     * one, so INPUT_FINISH fires only after 30 seconds with no edit.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (PatchProxy.isSupport(new Object[] { s }, this, changeQuickRedirect, 15055589)) {
            PatchProxy.accessDispatch(new Object[] { s }, this, changeQuickRedirect, 15055589);
            return;
        }

        // Drops the timer from the previous edit so only the latest one can fire.
        handler.removeCallbacksAndMessages(null);

        if (s != null) {
            preText = s.toString();
        }

        // Only a non-empty text marks the typing session as reported; an empty field leaves
        // hasCallback unchanged.
        if (preText.length() >= 1) {
            hasCallback = true;
        }
        // s is the live Editable, so the task reads the text as it is when it fires. It reports
        // only if that text is non-empty and still equals preText.
        handler.postDelayed(() -> {
            if (s != null) {
                String text = s.toString();
                if (!TextUtils.isEmpty(text) && text.length() > 0 && text.equals(preText)) {
                    presenter.updateInputState(presenter.getShopId(), presenter.getUserId(), INPUT_FINISH);
                    clearCallBack();
                }
            }
        }, 30000L);
    }

    /**
     * Cancels any pending finish report and lets the next non-empty change send INPUT_START again.
     */
    public void clearCallBack() {
        if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, 11205172)) {
            PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, 11205172);
            return;
        }

        handler.removeCallbacksAndMessages(null);
        hasCallback = false;
    }

    /**
     * Shown when the trimmed text is empty or there is no presenter.
     */
    private void showDialog() {
        if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, 11739045)) {
            PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, 11739045);
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("提示");
        builder.setMessage("不能发送空字符");
        // OK also clears the field, so whitespace-only input such as "   " is removed.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mChatInput.setText("");
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * 触发发送按钮出现或消失的动画
     */
    private void triggerSendButtonAnimation(final ImageView plusBtn, final TextView sendBtn, final boolean hasContent) {
        if (PatchProxy.isSupport(new Object[] { plusBtn, sendBtn, new Byte(hasContent ? (byte) 1 : (byte) 0) }, this,
                changeQuickRedirect, 6638273)) {
            PatchProxy.accessDispatch(new Object[] { plusBtn, sendBtn, new Byte(hasContent ? (byte) 1 : (byte) 0) },
                    this, changeQuickRedirect, 6638273);
            return;
        }

        // With isShow false, showPlus has already fixed the buttons, so no swap is done.
        if (!isShow) {
            return;
        }

        // Two phases: shrink the plus button to 0.6 over 100 ms, swap visibility when that ends,
        // then scale it back to 1.0 over 100 ms. Only plusBtn is scaled; sendBtn simply appears or
        // disappears.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(plusBtn, "scaleX", 0.6f),
                ObjectAnimator.ofFloat(plusBtn, "scaleY", 0.6f));
        animatorSet.setDuration(100);

        final AnimatorSet restoreAnimatorSet = new AnimatorSet();
        restoreAnimatorSet.playTogether(ObjectAnimator.ofFloat(plusBtn, "scaleX", 1.0f),
                ObjectAnimator.ofFloat(plusBtn, "scaleY", 1.0f));
        restoreAnimatorSet.setDuration(100);
        restoreAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (hasContent) {
                    plusBtn.setVisibility(View.GONE);
                    sendBtn.setVisibility(View.VISIBLE);
                } else {
                    plusBtn.setVisibility(View.VISIBLE);
                    sendBtn.setVisibility(View.GONE);
                }
                restoreAnimatorSet.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.start();
    }

    /**
     * Handles the send button. It trims the text, then either shows the empty-text dialog or sends
     * a text message tagged with intendId.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[] { v }, this, changeQuickRedirect, 793140)) {
            PatchProxy.accessDispatch(new Object[] { v }, this, changeQuickRedirect, 793140);
            return;
        }

        String text = mChatInput.getText().toString().trim();
        if (presenter == null || TextUtils.isEmpty(text)) {
            showDialog();
        } else {
            presenter.sendMessage(TextMessageTranslate.getInstance().translate(text).setIntentRobotId(intendId));
            // Clearing the field re-enters onTextChanged with before ≥ 1 and length 0, which sends
            // INPUT_FINISH and brings the plus button back.
            mChatInput.setText("");
            // Must follow setText: the afterTextChanged caused by clearing posts a new timer, and
            // this removes it.
            clearCallBack();
        }
    }

    /**
     * Hides both the swap-suggestions icon and its label.
     */
    public void hideRobotChange() {
        if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, 2300506)) {
            PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, 2300506);
            return;
        }

        changeImage.setVisibility(View.GONE);
        changeMessage.setVisibility(View.GONE);
    }

    public void visibleRobotChange() {
        if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, 15573704)) {
            PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, 15573704);
            return;
        }

        changeImage.setVisibility(View.VISIBLE);
        changeMessage.setVisibility(View.VISIBLE);
    }

    /**
     * Stickers in the MTsticker category are sent as sticker text built from their emoji tag. Any
     * other category is sent as an image of its bitmap path, sized 60 dp by 60 dp.
     */
    @Override
    public void onStickerSelected(String categoryName, String stickerName, String stickerBitmapPath) {
        if (PatchProxy.isSupport(new Object[] { categoryName, stickerName, stickerBitmapPath }, this,
                changeQuickRedirect, 11749592)) {
            PatchProxy.accessDispatch(new Object[] { categoryName, stickerName, stickerBitmapPath }, this,
                    changeQuickRedirect, 11749592);
            return;
        }

        // A tag beginning with "[MT" has that prefix cut to "[" before sending.
        if ("MTsticker".equals(categoryName)) {
            presenter.sendMessage(StickerTextMessageTranslate.getInstance()
                    .translate(EmojiManager.getTagByImageName(stickerName).replace("[MT", "[")));
        } else {
            presenter.sendMessage(ImageMessageTranslate.getInstance().translate(stickerBitmapPath,
                    BellEmotionKit.dip2px(60), BellEmotionKit.dip2px(60)));
        }
    }

    /**
     * Emoji picks need no work here; the attached emotion layout already edits the input.
     */
    @Override public void onEmojiSelected(String key) {}

    /**
     * Quick-reply groups and items are handed straight to quickLayout.
     */
    public void setQuickGroup(List<QuickReplyGroupDO> onLineGroup) {
        if (PatchProxy.isSupport(new Object[] { onLineGroup }, this, changeQuickRedirect, 4513554)) {
            PatchProxy.accessDispatch(new Object[] { onLineGroup }, this, changeQuickRedirect, 4513554);
            return;
        }
        quickLayout.setGroupData(onLineGroup);
    }

    public void setQuickDatas(List<QuickReplyDo> onLineQuickMessage) {
        if (PatchProxy.isSupport(new Object[] { onLineQuickMessage }, this, changeQuickRedirect, 9048499)) {
            PatchProxy.accessDispatch(new Object[] { onLineQuickMessage }, this, changeQuickRedirect, 9048499);
            return;
        }
        quickLayout.setDatas(onLineQuickMessage);
    }

    /**
     * Shows the robot panel and records its mode in the view tag: "0" for an intent robot, "1"
     * otherwise. The ttLayout row is hidden only in intent mode.
     */
    public void visibleRobotView(boolean isIntentRobot) {
        if (PatchProxy.isSupport(new Object[] { new Byte(isIntentRobot ? (byte) 1 : (byte) 0) }, this,
                changeQuickRedirect, 5719672)) {
            PatchProxy.accessDispatch(new Object[] { new Byte(isIntentRobot ? (byte) 1 : (byte) 0) }, this,
                    changeQuickRedirect, 5719672);
            return;
        }

        robotView.setVisibility(VISIBLE);
        // isIntentRobot and isCanShowRobotView read this tag later.
        robotView.setTag(isIntentRobot ? "0" : "1");
        if (isIntentRobot) {
            ttLayout.setVisibility(View.GONE);
        } else {
            ttLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clearing the tag to "" makes isIntentRobot return false even if the panel is shown again
     * without visibleRobotView.
     */
    public void hideRobotView() {
        if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, 10464092)) {
            PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, 10464092);
            return;
        }

        robotView.setTag("");
        robotView.setVisibility(GONE);
    }

    /**
     * True only when the panel is visible and tagged "0". A null tag, before any visibleRobotView,
     * throws inside the try and yields false.
     */
    public boolean isIntentRobot() {
        if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, 9923750)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, 9923750);
        }

        try {
            return robotView.getVisibility() == View.VISIBLE && robotView.getTag().equals("0");
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Fixes the bar in one of two modes: plus button with panels, or send button alone with no
     * panels. It also sets isShow, so a false value turns off the animated swap.
     */
    public void showPlus(boolean isShow) {
        if (PatchProxy.isSupport(new Object[] { new Byte(isShow ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect,
                4181207)) {
            PatchProxy.accessDispatch(new Object[] { new Byte(isShow ? (byte) 1 : (byte) 0) }, this,
                    changeQuickRedirect, 4181207);
            return;
        }

        this.isShow = isShow;
        if (isShow) {
            if (plusButton != null) {
                sendBtn.setVisibility(View.GONE);
                plusButton.setVisibility(View.VISIBLE);
            }
            if (funcLayout != null) {
                funcLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (plusButton != null) {
                plusButton.setVisibility(View.GONE);
                sendBtn.setVisibility(View.VISIBLE);
            }
            if (funcLayout != null) {
                funcLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Null or empty lists are ignored, so the adapter keeps its current suggestions.
     */
    public void freshRobotMessage(List<RobotMessageModel> data) {
        if (PatchProxy.isSupport(new Object[] { data }, this, changeQuickRedirect, 6889451)) {
            PatchProxy.accessDispatch(new Object[] { data }, this, changeQuickRedirect, 6889451);
            return;
        }

        if (data != null && data.size() > 0) {
            robotMessageAdapter.setData(data);
        }
    }

    /**
     * Goes through the watcher, so the length cap and typing-state updates apply. It then focuses
     * the field, puts the cursor at the end and asks for the soft keyboard if a context is given.
     */
    public void setText(CharSequence input, Context context) {
        if (PatchProxy.isSupport(new Object[] { input, context }, this, changeQuickRedirect, 6098153)) {
            PatchProxy.accessDispatch(new Object[] { input, context }, this, changeQuickRedirect, 6098153);
            return;
        }

        if (mChatInput != null) {
            mChatInput.setText(input);
            mChatInput.requestFocus();
            if (mChatInput.getText() != null) {
                mChatInput.setSelection(mChatInput.getText().length());
            }
            if (context != null) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mChatInput, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    public EditText getEditView() {
        return mChatInput;
    }

    public View getEditLayout() {
        return editeLayout;
    }

    /**
     * Builds the BellKeyboard that ties the input, content view, buttons and bottom panels
     * together. The plus button is passed as the send-button binding.
     */
    public void initEmotionKeyboard(Activity activity, View mChatListRecyclerView) {
        if (PatchProxy.isSupport(new Object[] { activity, mChatListRecyclerView }, this, changeQuickRedirect,
                4944511)) {
            PatchProxy.accessDispatch(new Object[] { activity, mChatListRecyclerView }, this, changeQuickRedirect,
                    4944511);
            return;
        }

        bellKeyboard = BellKeyboard.with(activity)
                .setEFLayout(funcLayout)
                .bindToEditText(mChatInput)
                .bindToContent(mChatListRecyclerView)
                .bindToEmotionButton(emotionBtn)
                .setEmotionLayout(emotionLayout)
                .setFunctionLayout(functionLayout)
                .bindToSendBtn(plusButton)
                .setQuickLayout(quickLayout)
                .bindToQuickBtn(quickBtn)
                .build();
    }

    public void setPresenter(ChatPresenter presenter) {
        this.presenter = presenter;
    }

    public void setInputTextChange(InputTextChange inputTextChange) {
        this.inputTextChange = inputTextChange;
    }

    public BellKeyboard getKeyBoard() {
        return bellKeyboard;
    }

    public View getPlusButton() {
        return plusButton;
    }

    /**
     * Enables the plus button and refreshes the function panel. It does nothing while disabled, so
     * setDisable(true) wins over a later call.
     */
    public void releaseBtn() {
        if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, 15044091)) {
            PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, 15044091);
            return;
        }

        if (isDisable) return;

        if (plusButton != null) {
            plusButton.setEnabled(true);
        }
        if (functionLayout != null) {
            functionLayout.notifyDataSetChanged();
        }
    }

    /**
     * Returns the function panel height plus the input row height only while the panel is visible
     * and shown on screen, otherwise 0.
     */
    public int getFunctionLayoutHeight() {
        if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, 12310123)) {
            return (Integer) PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, 12310123);
        }

        if (functionLayout != null && functionLayout.getVisibility() == VISIBLE && functionLayout.isShown()) {
            return functionLayout.getLayoutHeight() + editeLayout.getHeight();
        }
        return 0;
    }

    /**
     * 禁用时隐藏输入框并禁用各按钮
     */
    public void setDisable(boolean disable) {
        if (PatchProxy.isSupport(new Object[] { new Byte(disable ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect,
                13323108)) {
            PatchProxy.accessDispatch(new Object[] { new Byte(disable ? (byte) 1 : (byte) 0) }, this,
                    changeQuickRedirect, 13323108);
            return;
        }

        // The input becomes INVISIBLE rather than GONE, so the bar keeps its height while
        // disabled.
        this.isDisable = disable;
        boolean flag = !disable;
        mChatInput.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
        sendBtn.setEnabled(flag);
        quickBtn.setEnabled(flag);
        plusButton.setEnabled(flag);
        emotionBtn.setEnabled(flag);
    }

    /**
     * Returns false only when the panel is visible in intent mode (tag "0"); otherwise the robot
     * panel may be shown.
     */
    public boolean isCanShowRobotView() {
        if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, 1080685)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, 1080685);
        }

        if (robotView.getVisibility() == VISIBLE) {
            return !((String) robotView.getTag()).equals("0");
        }
        return true;
    }

    /**
     * The id is read by onClick at send time, so later calls change only messages sent after them.
     */
    public void setIntentId(String intendId) {
        this.intendId = intendId;
    }

    /**
     * Gets every text change that passes the length cap, with the same arguments as onTextChanged.
     */
    public interface InputTextChange {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    /**
     * Notified after the adapter switches suggestions in the changeMessage click handler; may stay
     * null.
     */
    public IRobotChange iRobotChange;

    public void setRobotChange(IRobotChange iRobotChange) {
        this.iRobotChange = iRobotChange;
    }

    public interface IRobotChange {
        void onRobotChange();
    }
}
