/*
 * Shows the identity-card details captured by OCR so the user can check them, lets the user
 * correct the name, and submits a three-element confirmation request. Data comes from the shared
 * OCRRecord held by OCRManager. initEditView fills the name and number views and loads the back
 * photo, checkCurrentName validates the name after every edit, and the confirm button runs
 * threeElement, which checks the record and hands the photo URLs, name and number to
 * threeElementConfirm. The server reply either returns to IdCardDemoActivity with a JSON result or
 * opens IdCardVerifyFailedActivity, and onDestroy clears the shared record.
 */
package com.meituan.fd.xiaodai.ocr.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meituan.fd.xiaodai.base.ApiCallback;
import com.meituan.fd.xiaodai.base.AppConfigManager;
import com.meituan.fd.xiaodai.base.model.NetResponse;
import com.meituan.fd.xiaodai.base.utils.ErrorLogger;
import com.meituan.fd.xiaodai.base.utils.ImageUtils2;
import com.meituan.fd.xiaodai.base.utils.KeyboardUtils;
import com.meituan.fd.xiaodai.base.utils.ToastUtils;
import com.meituan.fd.xiaodai.ocr.R;
import com.meituan.fd.xiaodai.ocr.OCRManager;
import com.meituan.fd.xiaodai.ocr.model.IdCardTwoElementBean;
import com.meituan.fd.xiaodai.ocr.model.OCRRecord;
import com.meituan.fd.xiaodai.ocr.ui.idcard.IdCardBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the TextWatcher for the name field, the click listener for the edit tip and the layout
 * listener for the scroll view. initView and initEditView register these, and onDestroy removes
 * the text and layout listeners.
 */
public class IdCardVerifyActivity extends IdCardBaseActivity implements TextWatcher, View.OnClickListener, View.OnLayoutChangeListener {
    /**
     * Every method below starts with the same guard. When PatchProxy.isSupport reports a
     * replacement for that method, accessDispatch runs it instead and the body is skipped. Methods
     * that return a value take it from accessDispatch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public IdCardVerifyActivity() {
        // The constructor does nothing beyond this guard.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5f54db5bc7a9ef5092feaa2f5582a7a1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5f54db5bc7a9ef5092feaa2f5582a7a1", new Class[0], Void.TYPE);
            return;
        }
    }

    /**
     * Tappable hint over the name field. It is hidden once the field gains focus and is never
     * shown again by this class.
     */
    private TextView editTip;
    /**
     * The only editable value on the screen. Its text is what gets validated and submitted as the
     * name.
     */
    private EditText nameTxt;
    /**
     * Watched for layout changes so the content can be scrolled when the view's bottom edge moves
     * up.
     */
    private ScrollView scroll_view;

    @Override
    public void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "863b9d61eafc6a6b1d5d1ae55305b51c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "863b9d61eafc6a6b1d5d1ae55305b51c", new Class[0], Void.TYPE);
            return;
        }
        super.initView();
        scroll_view = (ScrollView) findViewById(R.id.scroll_view);
        // Drives onLayoutChange, which scrolls the content whenever this view shrinks.
        scroll_view.addOnLayoutChangeListener(this);

        findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "c111ea99c86da18aadffa5f8db7acf54", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "c111ea99c86da18aadffa5f8db7acf54", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Hides the keyboard, then validates and submits.
                KeyboardUtils.hideSoftInput(IdCardVerifyActivity.this, nameTxt.getWindowToken());
                threeElement();
                // Sent on every tap, even when threeElement stops on an invalid name or incomplete
                // record.
                clickStat(getIdFromActivityMetaData("evt_confirm_id"));
            }
        });

        initEditView();
    }

    /**
     * Posts the scroll to the view's queue, so it runs after the current layout pass rather than
     * inside the layout callback that asked for it. The horizontal position is always 0.
     */
    private void changeScrollView(final int scrollY) {
        if (PatchProxy.isSupport(new Object[]{new Integer(scrollY)}, this, changeQuickRedirect, false, "e57f7d974dd3d56d336140b3291bafba", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(scrollY)}, this, changeQuickRedirect, false, "e57f7d974dd3d56d336140b3291bafba", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        scroll_view.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "56f5f0fb4d431f7b8568c645c33904ac", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "56f5f0fb4d431f7b8568c645c33904ac", new Class[0], Void.TYPE);
                } else {
                    scroll_view.smoothScrollTo(0, scrollY);
                }
            }
        });
    }

    /**
     * Binds the name, number and back-photo views to the current OCRRecord and sets up the name
     * field so that it only looks editable once it has focus.
     */
    private void initEditView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9743e5ad893db4326bd2916eb52a9788", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9743e5ad893db4326bd2916eb52a9788", new Class[0], Void.TYPE);
            return;
        }
        editTip = (TextView) findViewById(R.id.click_edit_tip);
        TextView idCardNumberView = (TextView) findViewById(R.id.id_card_number);
        ImageView cardBackView = (ImageView) findViewById(R.id.img_id_card_back);
        nameTxt = (EditText) findViewById(R.id.id_card_name);
        // The listener is added before setText below, so filling in the OCR name already runs
        // validation.
        nameTxt.addTextChangedListener(this);

        OCRRecord record = OCRManager.getInstance().getRecord();
        String localFdIdCardBackPhotoPath = record.localFdIdCardBackPhotoPath;
        // The photo is loaded only when a local path is recorded. Otherwise the image view keeps
        // its layout default.
        if (!TextUtils.isEmpty(localFdIdCardBackPhotoPath)) {

            Point screenSize = new Point();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                getWindowManager().getDefaultDisplay().getRealSize(screenSize);
            } else {
                getWindowManager().getDefaultDisplay().getSize(screenSize);
            }

            ImageUtils2.loadImage(cardBackView, new File(localFdIdCardBackPhotoPath),
                    -1, -1,
                    true, true, false);
        }

        String fdName = record.fdName;
        String fdIdCard = record.fdIdCard;

        // This setText fires afterTextChanged and then checkCurrentName, so a recognised name that
        // fails the rules shows the error tip as soon as the screen opens.
        nameTxt.setText(fdName);
        // The number sits in a plain TextView and can't be edited. threeElement reads it from the
        // record, not from this view.
        idCardNumberView.setText(fdIdCard);

        editTip.setOnClickListener(this);

        // With focus cleared and the cursor hidden, the field looks read-only until the user taps
        // it or the edit tip.
        nameTxt.clearFocus();
        nameTxt.setCursorVisible(false);
        nameTxt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (PatchProxy.isSupport(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "dc03a1208bb0665b955fc255cffa90a0", 4611686018427387904L, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "dc03a1208bb0665b955fc255cffa90a0", new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
                    return;
                }
                // The cursor follows focus, and the tip is hidden on the first focus only.
                nameTxt.setCursorVisible(hasFocus);
                if (hasFocus) {
                    editTip.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Returns the typed name when it is valid and an empty string otherwise, and shows or hides
     * the error tip to match.
     */
    private String checkCurrentName() {
        String name;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "26ebe5d6fe9429d6f763440ab9bd8c05", 4611686018427387904L, new Class[0], String.class)) {
            name = (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "26ebe5d6fe9429d6f763440ab9bd8c05", new Class[0], String.class);
        } else {
            name = nameTxt.getText().toString();
            TextView nameErrorTip = (TextView) findViewById(R.id.name_error_tip);
            // A valid name has 2 to 15 characters, each in U+4E00–U+9FA5 or the middle dot. A
            // two-character Chinese name passes, a single character fails the length > 1 test,
            // sixteen characters fail the upper bound, and any Latin letter, digit or space fails
            // the pattern.
            if (!TextUtils.isEmpty(name) && name.length() > 1 && name.length() <= 15 && name.matches("^[\\u4e00-\\u9fa5\\·]+$")) {
                nameErrorTip.setVisibility(View.GONE);
            } else {
                nameErrorTip.setVisibility(View.VISIBLE);
                // The empty string is the failure signal that threeElement checks.
                name = "";
            }
        }
        return name;
    }

    @Override
    public int getLayoutId() {
        return R.layout.xiaodai_ocr_activity_id_card_verify;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "9f8bbffa392267c35630bc3b786009d9", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "9f8bbffa392267c35630bc3b786009d9", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only BACK_REQ with RESULT_OK is handled. It reopens IdCardDemoActivity with no
        // data and closes this screen.
        if (resultCode == RESULT_OK && requestCode == BACK_REQ) {
            // Passing null data and false opens the demo screen without a result, unlike the
            // success path in threeElementConfirm.
            IdCardDemoActivity.startActivity(this, null, false);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3c683a5083ad51e1a9a72b1264fb6217", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3c683a5083ad51e1a9a72b1264fb6217", new Class[0], Void.TYPE);
            return;
        }
        // The text and layout listeners are removed and the keyboard is closed before the base
        // teardown runs.
        scroll_view.removeOnLayoutChangeListener(this);
        nameTxt.removeTextChangedListener(this);
        KeyboardUtils.hideSoftInput(IdCardVerifyActivity.this, nameTxt.getWindowToken());
        super.onDestroy();
        // The shared record is cleared whenever this screen is destroyed. That includes after
        // finish() on the data-check failure path and after a back press.
        OCRManager.getInstance().getRecord().clear();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b71b4b92a24e90ed4da862553296f71d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b71b4b92a24e90ed4da862553296f71d", new Class[0], Void.TYPE);
            return;
        }
        // Closes the keyboard before the default back handling, which may finish the activity.
        KeyboardUtils.hideSoftInput(IdCardVerifyActivity.this, nameTxt.getWindowToken());
        super.onBackPressed();
    }

    /**
     * Both this method and onTextChanged are empty. Only afterTextChanged is used.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (PatchProxy.isSupport(new Object[]{editable}, this, changeQuickRedirect, false, "3a3b58ad1353764eaabe3b131f2433c6", 4611686018427387904L, new Class[]{Editable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{editable}, this, changeQuickRedirect, false, "3a3b58ad1353764eaabe3b131f2433c6", new Class[]{Editable.class}, Void.TYPE);
            return;
        }
        // Revalidates after every edit so the error tip updates live. The returned name is not
        // used here.
        checkCurrentName();
    }

    /**
     * Validates the name, then checks that the record holds everything the request needs. If
     * either check fails it stops before any network call.
     */
    private void threeElement() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cbdfcadaec7bdb84db7745aa3e6b309a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cbdfcadaec7bdb84db7745aa3e6b309a", new Class[0], Void.TYPE);
            return;
        }
        String name = checkCurrentName();
        if (TextUtils.isEmpty(name)) {
            return; // stop. show err tip
        }
        OCRRecord r = OCRManager.getInstance().getRecord();
        // The ID number and photo URLs come from the shared record. Only the name comes from the
        // screen.
        String idnum = r.fdIdCard;
        String front = r.fdIdCardFrontPhotoUrl;
        String back = r.fdIdCardBackPhotoUrl;
        String hold = r.holdUrl;

        // fall back to the back photo URL when there is no hold photo URL
        if (TextUtils.isEmpty(hold)) hold = back;

        // The name is already non-empty here, and hold was filled from back above. So hold can
        // only be empty when back is too, and in practice this checks idnum, front and back.
        boolean flag = TextUtils.isEmpty(name) || TextUtils.isEmpty(idnum) ||
                TextUtils.isEmpty(front) || TextUtils.isEmpty(back) || TextUtils.isEmpty(hold);

        if (flag) {
            // Any missing value resets the whole flow: the record is cleared, the demo screen
            // reopens without a result, and this screen closes.
            ToastUtils.getInstance().show("数据校验异常，请重新操作");
            r.clear();
            IdCardDemoActivity.startActivity(this, null, false);
            finish();
            return;
        }

        threeElementConfirm(front, back, hold, name, idnum);
    }

    /**
     * Posts the five values to the confirmation endpoint. The parameters are final so the callback
     * can echo them back in the success JSON.
     */
    private void threeElementConfirm(final String front, final String back, final String hold, final String name, final String idnum) {
        if (PatchProxy.isSupport(new Object[]{front, back, hold, name, idnum}, this, changeQuickRedirect, false, "6f75c07f42b1f68e57e6a231fd6b1524", 4611686018427387904L, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{front, back, hold, name, idnum}, this, changeQuickRedirect, false, "6f75c07f42b1f68e57e6a231fd6b1524", new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        // Both onSuccess and onError hide this dialog again.
        showProgressDialog("身份验证中...");
        String url = "api/v1/user/realname/three-element/confirm";
        Map<String, String> reqMap = new HashMap<>();
        reqMap.put("fdIdCardFrontPhotoUrl", front);
        reqMap.put("fdIdCardBackPhotoUrl", back);
        reqMap.put("fdIdCardHoldonPhotoUrl", hold);
        reqMap.put("fdName", name);
        reqMap.put("fdIdCard", idnum);

        // The response is parsed as IdCardTwoElementBean.
        AppConfigManager.getInstance().request(this, IdCardTwoElementBean.class, url, reqMap, new ApiCallback<IdCardTwoElementBean>(this) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(IdCardTwoElementBean data) {
                if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "d48ab0ea91fe60b6ad9e4121659fb851", 4611686018427387904L, new Class[]{IdCardTwoElementBean.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "d48ab0ea91fe60b6ad9e4121659fb851", new Class[]{IdCardTwoElementBean.class}, Void.TYPE);
                    return;
                }
                super.onSuccess(data);
                IdCardVerifyActivity.this.hideProgressDialog();
                // The boolean result decides the outcome. A non-error response with false is
                // treated as a failed verification, not as an error.
                boolean result = data.getResult();
                if (result) {
                    // The JSON carries result=true plus the exact values that were submitted. The
                    // record is cleared before the demo screen is started with this JSON and true.
                    JSONObject info = new JSONObject();
                    try {
                        info.put("result", true);
                        info.put("frontUrl", front);
                        info.put("backUrl", back);
                        info.put("holdUrl", hold);
                        info.put("userName", name);
                        info.put("userIdCard", idnum);
                        OCRManager.getInstance().getRecord().clear();
                        IdCardDemoActivity.startActivity(IdCardVerifyActivity.this, info.toString(), true);
                        onSuccessStat();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ErrorLogger.log(getClass(), e);
                    }
                } else {
                    reportFailStat("result");
                    ToastUtils.getInstance().show("验证失败");
                    // Opened with null, so the failed screen gets no server message on this path.
                    IdCardVerifyFailedActivity.startActivity(IdCardVerifyActivity.this, null);
                }
            }

            @Override
            public void onError(NetResponse.ErrorBean error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "c8bcc870110ae1b4c0965a47d226ce95", 4611686018427387904L, new Class[]{NetResponse.ErrorBean.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "c8bcc870110ae1b4c0965a47d226ce95", new Class[]{NetResponse.ErrorBean.class}, Void.TYPE);
                    return;
                }
                super.onError(error);
                IdCardVerifyActivity.this.hideProgressDialog();
                // A null error only hides the dialog. For a non-null error, codes 20003, 20410 and
                // 20411 open the failed screen with the server's message, other codes open
                // nothing, and the fail stat is sent for every non-null error.
                if (error != null) {
                    int code = error.getCode();
                    switch (code) {
                        case 20003:
                        case 20410:
                        case 20411:
                            IdCardVerifyFailedActivity.startActivity(IdCardVerifyActivity.this, error.getMessage());
                            break;
                    }
                    reportFailStat("error");
                }
            }

            // Records a page-view stat under the submit_success_cid key.
            private void onSuccessStat() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "82d2b1831c738ee89d17796d8595f362", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "82d2b1831c738ee89d17796d8595f362", new Class[0], Void.TYPE);
                    return;
                }
                IdCardVerifyActivity.this.pvStatByKey("submit_success_cid");
            }

            // Sends the submit-failure click stat, tagged with type "result" for a false result or
            // "error" for an error response.
            private void reportFailStat(String type) {
                if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, "cbcfa7c65aa01c5137fcfb1df7cc8d03", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, false, "cbcfa7c65aa01c5137fcfb1df7cc8d03", new Class[]{String.class}, Void.TYPE);
                    return;
                }
                Map extraMap = new HashMap<>();
                extraMap.put("type", type);
                IdCardVerifyActivity.this.clickStat(IdCardVerifyActivity.this.getIdFromActivityMetaData("evt_submit_fail_id"), extraMap);
            }
        });
    }


    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (PatchProxy.isSupport(new Object[]{v, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom), new Integer(oldLeft), new Integer(oldTop), new Integer(oldRight), new Integer(oldBottom)}, this, changeQuickRedirect, false, "cfe4cd4648c3dd217716eac6d80916fc", 4611686018427387904L, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom), new Integer(oldLeft), new Integer(oldTop), new Integer(oldRight), new Integer(oldBottom)}, this, changeQuickRedirect, false, "cfe4cd4648c3dd217716eac6d80916fc", new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Acts only when the bottom edge moves up. For example, a bottom going from 1800 to 1100
        // scrolls the content to y = 1100. Growth or an unchanged bottom is ignored.
        if (bottom < oldBottom) {
            changeScrollView(bottom);
        }
    }

    /**
     * Registered only on editTip, so the view argument is not checked. Tapping the tip focuses the
     * name field, puts the cursor at the end of the text and opens the keyboard.
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "34cc2a0e6023ce477cf7415fe224227f", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "34cc2a0e6023ce477cf7415fe224227f", new Class[]{View.class}, Void.TYPE);
            return;
        }
        nameTxt.requestFocus();
        String name = nameTxt.getText().toString();
        if (!TextUtils.isEmpty(name)) {
            // Skipped for an empty field, where the cursor already sits at position 0.
            nameTxt.setSelection(name.length());
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly. The hideSoftInput calls
        // on confirm, back and destroy close it.
        imm.showSoftInput(nameTxt, InputMethodManager.SHOW_FORCED);
    }

    static {
        // The same guard for class initialization, with a null target because there is no instance
        // yet.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a17e0399dca8aca64ae6f073dabeb020", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a17e0399dca8aca64ae6f073dabeb020", new Class[0], Void.TYPE);
        }
    }
}
