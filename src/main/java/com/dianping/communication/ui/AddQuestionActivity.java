/*
 * Runs a form screen where a merchant adds or edits one question-and-answer entry for a shop. The
 * screen chooses add or edit from the intent's type parameter and reads the ids from a stored JSON
 * value, then asks the server for the current entry. Sending first runs a word check on the text;
 * only a clean result leads to an insert or edit request. A successful submit publishes a JS event
 * and closes the screen. An emotion panel and the soft keyboard share the bottom of the screen,
 * tracked by a few boolean fields that the touch, click, back and layout handlers read and update.
 */
package com.dianping.communication.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.archive.DPObject;
import com.dianping.dataservice.mapi.CacheType;
import com.dianping.parrot.kit.widget.function.EmotionLayout;
import com.dianping.titans.js.JsHandlerFactory;
import com.dianping.titans.utils.StorageUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiCacheManager;
import unnamed.CacheableResource;
import unnamed.DataRequest;
import unnamed.MsgResponse;
import unnamed.RequestCallback3;
import unnamed.ToastUtils5;

/**
 * Serves as the callback for all four of its own requests, and tells responses apart by comparing
 * the returned resource with the request fields by identity.
 */
public class AddQuestionActivity extends FragmentActivity implements RequestCallback3<CacheableResource, MsgResponse> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public EditText descriptionEdit;
    public EditText contentEdit;
    public TextView censorTips;
    public EmotionLayout emotionLayout;
    public ImageView emotionToggleView;
    public Button sendButton;
    public TextView descriptionCounter;
    public TextView contentCounter;
    public LinearLayout alertLayer;
    public TextView alertContent;
    public CheckBox onlineCheckBox;
    public CheckBox offlineCheckBox;
    public LinearLayout templateLayer;
    /**
     * Each call parses one of these endpoint strings afresh and appends its query parameters, so
     * the fields themselves are never changed.
     */
    public String insertUrl;
    public String editUrl;
    public String loadUrl;
    public String checkUrl;
    public InputMethodManager inputMethodManager;
    /**
     * Written only by the global layout listener, so it reflects the last layout pass rather than
     * the keyboard's live state.
     */
    public boolean keyboardVisible;
    /**
     * Each send overwrites its field, so a late response from an earlier request of the same kind
     * matches no field and is ignored by both callbacks.
     */
    public CacheableResource editRequest;
    public CacheableResource loadRequest;
    /**
     * Despite its name, this holds the insert request; both callbacks handle it exactly like
     * editRequest.
     */
    public CacheableResource replyTemplate;
    public CacheableResource checkRequest;
    public String shopId;
    public String question;
    public String answer;
    public String replyTemplateText;
    /**
     * Stay 0 unless an edit-mode stored value supplies them; loadData sends them even when they
     * are 0.
     */
    public int knowledgeId;
    public int officialId;
    public int shopKnowledgeId;
    public String contentTip;
    /**
     * "0" means add and "1" means edit; submitQuestion sends nothing for any other value.
     */
    public String type;
    public String storeKey;
    /**
     * At most one of these is set by the touch listeners; when neither is set, getFocusedEditText
     * falls back to the description field.
     */
    public boolean descriptionFocused;
    public boolean contentFocused;
    /**
     * Set by the panel show and hide methods and cleared by onBackPressed; the layout listener
     * reads it to decide which bottom controls to show.
     */
    public boolean emotionPanelShown;

    static {
        com.meituan.android.paladin.a.c(3102916672411071314L);
    }

    public AddQuestionActivity() {
        Object[] objArr = new Object[0];
        // If a Robust patch claims this method, the patch runs instead and the rest is skipped;
        // most methods of the class open with the same guard.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12521241)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12521241);
            return;
        }
        this.contentFocused = false;
        this.emotionPanelShown = false;
        this.insertUrl = "https://api.platform.example/general/platform/dzim/shell/shopknowledgeinsert.bin";
        this.editUrl = "https://api.platform.example/general/platform/dzim/shell/shopknowledgeedit.bin";
        this.loadUrl = "https://api.platform.example/general/platform/dzim/shell/shopknowledgeload.bin";
        this.checkUrl = "https://api.platform.example/general/platform/dzim/shell/wordcheck.bin";
        this.keyboardVisible = false;
        this.shopId = "";
        this.knowledgeId = 0;
        this.officialId = 0;
        this.shopKnowledgeId = 0;
        this.question = "";
        this.answer = "";
        this.replyTemplateText = "";
        // Add mode is the default, so a missing intent URI leaves the screen set to insert with an
        // empty shop id.
        this.type = "0";
        this.storeKey = "";
        this.contentTip = "";
    }

    /**
     * Package-style static accessors that the anonymous listeners below call to reach private
     * members and fields.
     */
    public static void startWordCheck(AddQuestionActivity addQuestionActivity) {
        addQuestionActivity.requestWordCheck();
    }

    public static void openEmotionPanel(AddQuestionActivity addQuestionActivity) {
        addQuestionActivity.showEmotionPanel();
    }

    public static void closeEmotionPanel(AddQuestionActivity addQuestionActivity) {
        addQuestionActivity.hideEmotionPanel();
    }

    public static boolean isEmotionPanelShown(AddQuestionActivity addQuestionActivity) {
        return addQuestionActivity.emotionPanelShown;
    }

    /**
     * Returns the value it stored so a caller can use the assignment inside an expression.
     */
    public static boolean setDescriptionFocused(AddQuestionActivity addQuestionActivity, boolean focused) {
        addQuestionActivity.descriptionFocused = focused;
        return focused;
    }

    public static boolean setContentFocused(AddQuestionActivity addQuestionActivity, boolean focused) {
        addQuestionActivity.contentFocused = focused;
        return focused;
    }

    private void requestWordCheck() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11924375)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11924375);
            return;
        }
        Uri.Builder buildUpon = Uri.parse(this.checkUrl).buildUpon();
        // The question is only checked while it can still be edited.
        String str = "";
        if (this.descriptionEdit.isEnabled()) {
            str = str + this.descriptionEdit.getText().toString();
        }
        // The two texts are joined with no separator, e.g. question "Open?" and answer "Yes" give
        // content "Open?Yes"; with the description locked only "Yes" is checked.
        buildUpon.appendQueryParameter("content", str + this.contentEdit.getText().toString());
        buildUpon.appendQueryParameter("shopid", this.shopId);
        // Caching is disabled so every check reaches the server; the result comes back through
        // onRequestFinish.
        this.checkRequest = DataRequest.createGetWithType(buildUpon.build().toString(), CacheType.DISABLED);
        ApiCacheManager.getInstance().getConfig().exec(this.checkRequest, this);
    }

    private void showEmotionPanel() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5074729)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5074729);
            return;
        }
        // The flag is set before the keyboard is hidden, so the layout pass triggered by the hide
        // already sees the panel as shown and keeps the send button hidden.
        this.emotionPanelShown = true;
        // The visibility is only changed when it differs.
        if (this.emotionLayout.getVisibility() == View.GONE) {
            this.emotionLayout.setVisibility(View.VISIBLE);
        }
        this.inputMethodManager.hideSoftInputFromWindow(getFocusedEditText().getWindowToken(), 0);
    }

    private void hideEmotionPanel() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2720802)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2720802);
            return;
        }
        this.emotionPanelShown = false;
        if (this.emotionLayout.getVisibility() == View.VISIBLE) {
            this.emotionLayout.setVisibility(View.GONE);
        }
        // Flag 2 is SHOW_FORCED, so the keyboard opens on the field that last had focus even
        // though the request does not come from the user tapping it.
        this.inputMethodManager.showSoftInput(getFocusedEditText(), 2);
    }

    private void showCensorTips(String str) {
        Object[] objArr = {str};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2669705)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2669705);
        } else if (!TextUtils.isEmpty(str) && this.censorTips != null) {
            this.censorTips.setVisibility(View.VISIBLE);
            this.censorTips.setText(str);
        }
    }

    private void requestEdit() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11653289)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11653289);
            return;
        }
        Uri.Builder buildUpon = Uri.parse(this.editUrl).buildUpon();
        // Ids go as decimal strings and the current text of both fields is sent, not the values
        // loaded earlier.
        buildUpon.appendQueryParameter("knowledgeid", this.knowledgeId + "");
        buildUpon.appendQueryParameter("question", this.descriptionEdit.getText().toString());
        buildUpon.appendQueryParameter("answer", this.contentEdit.getText().toString());
        buildUpon.appendQueryParameter("officialid", this.officialId + "");
        buildUpon.appendQueryParameter("shopknowledgeid", this.shopKnowledgeId + "");
        buildUpon.appendQueryParameter("shopid", this.shopId);
        // Checkbox states go as "true" or "false" strings.
        buildUpon.appendQueryParameter("addonlineqalist", this.onlineCheckBox.isChecked() + "");
        buildUpon.appendQueryParameter("addofflineqalist", this.offlineCheckBox.isChecked() + "");
        this.editRequest = DataRequest.createGetWithType(buildUpon.build().toString(), CacheType.DISABLED);
        ApiCacheManager.getInstance().getConfig().exec(this.editRequest, this);
    }

    private void configureQaButtons(final DPObject dPObject) {
        Object[] objArr = {dPObject};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7947283)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7947283);
            return;
        }
        // Each box ends up enabled only when both its button flag and its list flag are true: e.g.
        // addOnlineQaBtnEnable true with addOnlineQaList false enables the box and then disables
        // it again. A box is checked only when its list flag is true.
        if (dPObject.s("addOnlineQaBtnEnable")) {
            this.onlineCheckBox.setEnabled(true);
            this.onlineCheckBox.setClickable(true);
        } else {
            this.onlineCheckBox.setEnabled(false);
        }
        if (dPObject.s("addOfflineQaBtnEnable")) {
            this.offlineCheckBox.setEnabled(true);
            this.offlineCheckBox.setClickable(true);
        } else {
            this.offlineCheckBox.setEnabled(false);
        }
        if (dPObject.s("addOnlineQaList")) {
            this.onlineCheckBox.setChecked(true);
            this.onlineCheckBox.setClickable(true);
        } else {
            this.onlineCheckBox.setEnabled(false);
        }
        if (dPObject.s("addOfflineQaList")) {
            this.offlineCheckBox.setChecked(true);
            this.offlineCheckBox.setClickable(true);
        } else {
            this.offlineCheckBox.setEnabled(false);
        }
        // The tip text is read from the response again on every tap; when a tip is empty, the row
        // gets no listener at all.
        if (!TextUtils.isEmpty(dPObject.B("addOnlineQaBtnTip"))) {
            findViewById(R.id.doOnline).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtils5.showShort(AddQuestionActivity.this, dPObject.B("addOnlineQaBtnTip"));
                }
            });
        }
        if (!TextUtils.isEmpty(dPObject.B("addOfflineQaBtnTip"))) {
            findViewById(R.id.doOffline).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtils5.showShort(AddQuestionActivity.this, dPObject.B("addOfflineQaBtnTip"));
                }
            });
        }
    }

    private void fillInputs() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6931212)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6931212);
            return;
        }
        // Empty values leave a field and its counter as they were; non-empty ones show their
        // character count in the highlight colour.
        if (!TextUtils.isEmpty(this.question)) {
            this.descriptionEdit.setText(this.question);
            this.descriptionCounter.setText(String.valueOf(this.question.length()));
            this.descriptionCounter.setTextColor(Color.parseColor("#ff6633"));
            // A loaded question tied to an official entry is locked, which also drops it from the
            // word check text.
            if (this.officialId > 0) {
                this.descriptionEdit.setEnabled(false);
            }
        }
        if (!TextUtils.isEmpty(this.answer)) {
            this.contentEdit.setText(this.answer);
            this.contentCounter.setText(String.valueOf(this.answer.length()));
            this.contentCounter.setTextColor(Color.parseColor("#ff6633"));
        }
    }

    private void showTemplate(final String str) {
        Object[] objArr = {str};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8088446)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8088446);
        } else if (!TextUtils.isEmpty(str) && this.templateLayer != null) {
            this.templateLayer.setVisibility(View.VISIBLE);
            ((TextView) this.templateLayer.findViewById(R.id.tvTemplate)).setText(str);
            this.templateLayer.findViewById(R.id.templateCopy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditText editText = AddQuestionActivity.this.contentEdit;
                    if (editText != null) {
                        // Copying replaces the whole answer text with the template rather than
                        // inserting it at the cursor.
                        editText.setText(str);
                    }
                }
            });
        }
    }

    private void loadData() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4679318)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4679318);
            return;
        }
        // Sent from onCreate in both modes; in add mode the three ids are all 0.
        Uri.Builder buildUpon = Uri.parse(this.loadUrl).buildUpon();
        buildUpon.appendQueryParameter("knowledgeid", this.knowledgeId + "");
        buildUpon.appendQueryParameter("officialid", this.officialId + "");
        buildUpon.appendQueryParameter("shopknowledgeid", this.shopKnowledgeId + "");
        buildUpon.appendQueryParameter("shopid", this.shopId);
        this.loadRequest = DataRequest.createGetWithType(buildUpon.build().toString(), CacheType.DISABLED);
        ApiCacheManager.getInstance().getConfig().exec(this.loadRequest, this);
    }

    public EditText getFocusedEditText() {
        // Used as the target for hiding or showing the keyboard and for the emotion layout, so it
        // always returns one of the two fields.
        return this.descriptionFocused ? this.descriptionEdit : this.contentFocused ? this.contentEdit : this.descriptionEdit;
    }

    public void parseIntentData() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8281698)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8281698);
            return;
        }
        // Without intent data, type, storeKey and shopId keep their constructor defaults.
        Uri data = getIntent().getData();
        if (data != null) {
            this.type = data.getQueryParameter("type");
            this.storeKey = data.getQueryParameter("storekey");
            boolean equals = this.type.equals("0");
            if (equals) {
                setTitle("新增问题");
                // The storekey parameter names a shared stored value holding the form's JSON
                // context.
                String sharedValue = StorageUtil.getSharedValue(this, this.storeKey);
                if (!TextUtils.isEmpty(sharedValue)) {
                    try {
                        // optString gives "" when the key is absent; only a value that does not
                        // parse as JSON throws, and then shopId stays as before.
                        this.shopId = new JSONObject(sharedValue).optString("shopid");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (this.type.equals("1")) {
                // Edit mode also takes the three ids; optInt gives 0 for any that are absent.
                setTitle("修改问题");
                String sharedValue2 = StorageUtil.getSharedValue(this, this.storeKey);
                if (!TextUtils.isEmpty(sharedValue2)) {
                    try {
                        JSONObject jSONObject = new JSONObject(sharedValue2);
                        this.shopId = jSONObject.optString("shopid");
                        this.knowledgeId = jSONObject.optInt("knowledgeid");
                        this.officialId = jSONObject.optInt("officialid");
                        this.shopKnowledgeId = jSONObject.optInt("shopknowledgeid");
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
    }

    public void requestInsert() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12502304)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12502304);
            return;
        }
        Uri.Builder buildUpon = Uri.parse(this.insertUrl).buildUpon();
        buildUpon.appendQueryParameter("shopid", this.shopId);
        buildUpon.appendQueryParameter("question", this.descriptionEdit.getText().toString());
        buildUpon.appendQueryParameter("answer", this.contentEdit.getText().toString());
        buildUpon.appendQueryParameter("addonlineqalist", this.onlineCheckBox.isChecked() + "");
        buildUpon.appendQueryParameter("addofflineqalist", this.offlineCheckBox.isChecked() + "");
        // The insert request is kept in replyTemplate so the callbacks can match its response.
        this.replyTemplate = DataRequest.createGetWithType(buildUpon.build().toString(), CacheType.DISABLED);
        ApiCacheManager.getInstance().getConfig().exec(this.replyTemplate, this);
    }

    public void submitQuestion() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13653213)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13653213);
        } else if (this.type.equals("0")) {
            requestInsert();
        } else if (this.type.equals("1")) {
            requestEdit();
        }
    }

    @SuppressLint({"ClickableViewAccessibility"})
    public void setupTextWatchers() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15987521)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15987521);
            return;
        }
        // Touching the description makes it the focused field, resets the toggle to its emotion
        // state and closes the panel, which in turn brings up the keyboard.
        this.descriptionEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                AddQuestionActivity.this.emotionToggleView.setImageResource(com.meituan.android.paladin.a.d(R.drawable.parrot_menuitem_emotion_selector));
                AddQuestionActivity.this.emotionToggleView.setTag("emotion");
                AddQuestionActivity.setDescriptionFocused(AddQuestionActivity.this, true);
                AddQuestionActivity.setContentFocused(AddQuestionActivity.this, false);
                AddQuestionActivity addQuestionActivity = AddQuestionActivity.this;
                addQuestionActivity.emotionLayout.setDisplay(addQuestionActivity.getFocusedEditText());
                AddQuestionActivity.closeEmotionPanel(AddQuestionActivity.this);
                // Returning false lets the EditText still handle the touch, so focus and cursor
                // placement work as usual.
                return false;
            }
        });
        this.descriptionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Counts UTF-16 characters: "abc" shows "3" in the highlight colour, and empty
                // text shows "0" in grey.
                String obj = editable.toString();
                if (TextUtils.isEmpty(obj)) {
                    AddQuestionActivity.this.descriptionCounter.setText("0");
                    AddQuestionActivity.this.descriptionCounter.setTextColor(Color.parseColor("#b9b9b9"));
                    return;
                }
                int length = obj.length();
                AddQuestionActivity.this.descriptionCounter.setText(String.valueOf(length));
                AddQuestionActivity.this.descriptionCounter.setTextColor(Color.parseColor("#ff6633"));
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        });
        // Same as the description touch handling, with the focus flags set the other way round.
        this.contentEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                AddQuestionActivity.this.emotionToggleView.setImageResource(com.meituan.android.paladin.a.d(R.drawable.parrot_menuitem_emotion_selector));
                AddQuestionActivity.this.emotionToggleView.setTag("emotion");
                AddQuestionActivity.setContentFocused(AddQuestionActivity.this, true);
                AddQuestionActivity.setDescriptionFocused(AddQuestionActivity.this, false);
                AddQuestionActivity addQuestionActivity = AddQuestionActivity.this;
                addQuestionActivity.emotionLayout.setDisplay(addQuestionActivity.getFocusedEditText());
                AddQuestionActivity.closeEmotionPanel(AddQuestionActivity.this);
                return false;
            }
        });
        this.contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String obj = editable.toString();
                if (TextUtils.isEmpty(obj)) {
                    AddQuestionActivity.this.contentCounter.setText("0");
                    AddQuestionActivity.this.contentCounter.setTextColor(Color.parseColor("#b9b9b9"));
                    return;
                }
                int length = obj.length();
                AddQuestionActivity.this.contentCounter.setText(String.valueOf(length));
                AddQuestionActivity.this.contentCounter.setTextColor(Color.parseColor("#ff6633"));
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 342163)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 342163);
        } else if (this.emotionPanelShown) {
            this.emotionPanelShown = false;
            if (this.emotionLayout.getVisibility() == View.VISIBLE) {
                this.emotionLayout.setVisibility(View.GONE);
            }
        } else if (this.keyboardVisible) {
            // keyboardVisible is only as fresh as the last layout pass.
            this.inputMethodManager.hideSoftInputFromWindow(getFocusedEditText().getWindowToken(), 0);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        Object[] objArr = {bundle};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10198049)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10198049);
            return;
        }
        // Views must be bound before parseIntentData and loadData, because a load response fills
        // these views.
        super.onCreate(bundle);
        setContentView(com.meituan.android.paladin.a.d(R.layout.activity_parrot_add_question));
        this.inputMethodManager = (InputMethodManager) getSystemService("input_method");
        this.emotionToggleView = (ImageView) findViewById(R.id.imgBtn);
        this.descriptionEdit = (EditText) findViewById(R.id.description);
        this.contentEdit = (EditText) findViewById(R.id.content);
        this.censorTips = (TextView) findViewById(R.id.censor_tips);
        this.descriptionCounter = (TextView) findViewById(R.id.tvDescription);
        this.contentCounter = (TextView) findViewById(R.id.tvContent);
        this.alertLayer = (LinearLayout) findViewById(R.id.alert_layer);
        this.alertContent = (TextView) findViewById(R.id.alert_content);
        this.onlineCheckBox = (CheckBox) findViewById(R.id.check_online);
        this.offlineCheckBox = (CheckBox) findViewById(R.id.check_offline);
        this.templateLayer = (LinearLayout) findViewById(R.id.llTemplate);
        findViewById(R.id.left_title_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddQuestionActivity.this.finish();
            }
        });
        // Order matters: parseIntentData sets the ids and shop id that loadData sends.
        parseIntentData();
        loadData();
        setupTextWatchers();
        // The tag must be set before the toggle's click listener runs, since that listener calls
        // getTag().equals with no null check.
        this.emotionToggleView.setTag("emotion");
        Button button = (Button) findViewById(R.id.sendBtn);
        this.sendButton = button;
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields must be non-empty, whitespace included; otherwise a toast reports
                // that the data is incomplete and no request is sent.
                if (AddQuestionActivity.this.descriptionEdit.getText() != null && AddQuestionActivity.this.descriptionEdit.getText().toString().length() > 0 && AddQuestionActivity.this.contentEdit.getText() != null && AddQuestionActivity.this.contentEdit.getText().toString().length() > 0) {
                    AddQuestionActivity.startWordCheck(AddQuestionActivity.this);
                } else {
                    ToastUtils5.showShort(AddQuestionActivity.this, "提交的数据不完整");
                }
            }
        });
        this.emotionLayout = (EmotionLayout) findViewById(R.id.bell_bottom_emotion);
        this.emotionToggleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag records which icon is showing: "emotion" means a tap opens the panel and
                // switches to the keyboard icon, and "keyboard" means the reverse.
                if (view.getTag().equals("emotion")) {
                    view.setTag("keyboard");
                    AddQuestionActivity.this.emotionToggleView.setImageResource(com.meituan.android.paladin.a.d(R.drawable.bell_menuitem_keyboard_new));
                    AddQuestionActivity.openEmotionPanel(AddQuestionActivity.this);
                } else if (view.getTag().equals("keyboard")) {
                    view.setTag("emotion");
                    AddQuestionActivity.this.emotionToggleView.setImageResource(com.meituan.android.paladin.a.d(R.drawable.parrot_menuitem_emotion_selector));
                    AddQuestionActivity.closeEmotionPanel(AddQuestionActivity.this);
                }
            }
        });
        // Registered last because the listener reads sendButton and emotionToggleView, which are
        // only assigned above.
        setupKeyboardListener();
    }

    public void showAlertDialog(String str, String str2, String str3) {
        Object[] objArr = {str, str2, str3};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6757227)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6757227);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // A single button whose only action is to dismiss the dialog.
        builder.setTitle(str).setMessage(str2).setPositiveButton(str3, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void onRequestFailed(CacheableResource cacheableResource, MsgResponse msgResponse) {
        Object[] objArr = {cacheableResource, msgResponse};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11138285)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11138285);
            return;
        }
        // Insert and edit failures share one message; failures of requests no longer held in a
        // field show nothing.
        if (cacheableResource == this.editRequest || cacheableResource == this.replyTemplate) {
            ToastUtils5.showShort(this, "提交失败");
        } else if (cacheableResource == this.checkRequest) {
            ToastUtils5.showShort(this, "验证失败");
        } else if (cacheableResource == this.loadRequest) {
            ToastUtils5.showShort(this, "加载失败");
        }
    }

    @Override
    public void onRequestFinish(CacheableResource cacheableResource, MsgResponse msgResponse) {
        Object[] objArr = {cacheableResource, msgResponse};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4415347)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4415347);
        } else if (cacheableResource != this.editRequest && cacheableResource != this.replyTemplate) {
            if (cacheableResource == this.checkRequest) {
                if (msgResponse != null && (msgResponse.result() instanceof DPObject)) {
                    DPObject dPObject = (DPObject) msgResponse.result();
                    // An empty checkResult means the text passed, so the form is submitted and any
                    // earlier warning is hidden.
                    if (TextUtils.isEmpty(dPObject.B("checkResult"))) {
                        submitQuestion();
                        this.alertLayer.setVisibility(View.GONE);
                        return;
                    }
                    // A non-empty checkResult is shown both inline and in a dialog, and nothing is
                    // submitted.
                    this.alertLayer.setVisibility(View.VISIBLE);
                    this.alertContent.setText(dPObject.B("checkResult"));
                    showAlertDialog("提示", dPObject.B("checkResult"), "确定");
                }
            } else if (cacheableResource == this.loadRequest && msgResponse != null && (msgResponse.result() instanceof DPObject)) {
                DPObject dPObject2 = (DPObject) msgResponse.result();
                // Missing keys come back from B as whatever B returns; fillInputs and showTemplate
                // skip empty values.
                this.question = dPObject2.B("question");
                this.answer = dPObject2.B("answer");
                this.replyTemplateText = dPObject2.B("replyTemplate");
                this.contentTip = dPObject2.B("contentTip");
                fillInputs();
                showTemplate(this.replyTemplateText);
                configureQaButtons(dPObject2);
                showCensorTips(this.contentTip);
            }
        } else {
            // Insert and edit success are handled the same way.
            ToastUtils5.showShort(this, "提交成功");
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("action", "smartRobotKnowledgeFixOrAddQuestion");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Publishes a JSON object whose only key is action, so listening web pages can refresh
            // before this screen closes.
            JsHandlerFactory.publish(jSONObject);
            finish();
        }
    }

    private void setupKeyboardListener() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2917942)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2917942);
            return;
        }
        // Every layout pass of the root view re-derives keyboardVisible and swaps the send button
        // and the emotion toggle.
        ViewTreeObserver viewTreeObserver = findViewById(R.id.rootView).getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                AddQuestionActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                int height = AddQuestionActivity.this.getWindow().getDecorView().getRootView().getHeight();
                // The keyboard counts as shown when it covers more than a third of the window.
                AddQuestionActivity.this.keyboardVisible = height - rect.bottom > height / 3;
                // While the keyboard or the panel is up, only the toggle is shown; otherwise only
                // the send button is shown.
                if (AddQuestionActivity.this.keyboardVisible || AddQuestionActivity.isEmotionPanelShown(AddQuestionActivity.this)) {
                    if (AddQuestionActivity.this.sendButton.getVisibility() == View.VISIBLE) {
                        AddQuestionActivity.this.sendButton.setVisibility(View.GONE);
                    }
                    if (AddQuestionActivity.this.emotionToggleView.getVisibility() == View.GONE) {
                        AddQuestionActivity.this.emotionToggleView.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                if (AddQuestionActivity.this.sendButton.getVisibility() == View.GONE) {
                    AddQuestionActivity.this.sendButton.setVisibility(View.VISIBLE);
                }
                if (AddQuestionActivity.this.emotionToggleView.getVisibility() == View.VISIBLE) {
                    AddQuestionActivity.this.emotionToggleView.setVisibility(View.GONE);
                }
            }
        });
    }
}
