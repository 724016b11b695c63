/*
 * Drives an on-screen number keyboard for entering a party size and phone number, alongside a grid
 * of quick party-size buttons that submit directly. The constructor picks a keyboard layout, binds
 * the views from the given root, wires the edit-text and quick-picker listeners, then restores the
 * saved keyboard visibility. Key presses go through the action listener into whichever field
 * focusType marks. Focus changes and clicks on either field set that type and show the keyboard.
 * showKeyboard and hideKeyboard swap the keyboard panel with the quick picker and save the choice
 * under "sp_keyboard_status" (0 shown, 1 hidden). Submissions and validation errors are reported
 * through KeyboardListener.
 */
package com.dianping.horai.utils;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dianping.horai.activity.UserTakeNumActivity;
import com.dianping.horai.adapter.NumPickerAdapter;
import com.dianping.horai.common.R;
import com.dianping.horai.dataservice.TableDataService;
import com.dianping.horai.model.TableTypeInfo;
import com.dianping.horai.view.NumberKeyboardView;
import com.dianping.horai.view.PickerListBottomDialog;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 键盘
 */
public class KeyboardUtils {

    public static final int KEYBORAD_FOCUS_PEOPLE = 1;//使用键盘的人数
    public static final int KEYBORAD_FOCUS_PHONE = 2;//使用键盘的手机号

    private NumberKeyboardView keyboardView;
    private Keyboard numberKeyboard;//数字键盘
    private RecyclerView quickKeyboardView;//快捷人数选择

    private EditText peopleNumEd;
    private EditText phoneNumEd;

    private TextView submitBtn;
    private LinearLayout inputNumLayout;
    private RelativeLayout allNumberPicker;

    /**
     * Which field receives key input: 0 until a field gains focus, then one of the KEYBORAD_FOCUS
     * constants; onKey treats any other value as the people field and focuses it.
     */
    private int focusType = 0;
    private KeyboardListener keyboardListener;
    private Context context;

    private PickerListBottomDialog bottomDialog;

    public KeyboardUtils(final Context context, View view, final KeyboardListener keyboardListener) {
        this.context = context;
        this.keyboardListener = keyboardListener;
        if (CommonUtilsKt.isBigScreen()) {
            //大屏键盘
            numberKeyboard = new Keyboard(context, R.xml.keyborad_number_hd);
        } else {
            numberKeyboard = new Keyboard(context, R.xml.keyborad_number);
        }
        // This check runs after the screen-size choice, so in the user take-number activity its
        // layout replaces either of the two above.
        if (context instanceof UserTakeNumActivity) {
            numberKeyboard = new Keyboard(context, R.xml.keyborad_number_user);
        }
        // If any lookup or setup call here throws, the remaining steps in this block are skipped
        // and only an error is logged.
        try {
            quickKeyboardView = view.findViewById(R.id.quickKeyboardView);
            peopleNumEd = view.findViewById(R.id.people_num_edit);
            phoneNumEd = view.findViewById(R.id.phone_num_edit);
            submitBtn = view.findViewById(R.id.submitCallBtn);
            inputNumLayout = view.findViewById(R.id.inputNumLayout);
            allNumberPicker = view.findViewById(R.id.allNumberPicker);
            keyboardView = view.findViewById(R.id.keyboard_view);
            keyboardView.setKeyboard(numberKeyboard);
            keyboardView.setEnabled(true);
            keyboardView.setPreviewEnabled(false);
            keyboardView.setOnKeyboardActionListener(listener);
        } catch (Exception e) {
            Log.e("keyboardView", "keyboardView init failed!");
        }
        initEditText();
        initAllNumberKeyPicker(context);
        // Restores the state last saved by showKeyboard or hideKeyboard; the default 0 keeps the
        // keyboard shown, and on big screens it stays shown whatever was saved.
        int keyboardState = PreferencesUtils.getInt(CommonUtilsKt.app(),"sp_keyboard_status",0);
        if(!CommonUtilsKt.isBigScreen() && keyboardState==1){
            hideKeyboard();
        }
    }

    /**
     * Routes key presses into the focused field; only onKey does any work, every other callback is
     * empty.
     */
    private KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onPress(int primaryCode) {

        }

        @Override
        public void onRelease(int primaryCode) {

        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            EditText keyEditText;
            if (focusType == KEYBORAD_FOCUS_PEOPLE) {
                //就餐人数
                keyEditText = peopleNumEd;
            } else if (focusType == KEYBORAD_FOCUS_PHONE) {
                //手机号
                keyEditText = phoneNumEd;
            } else {
                keyEditText = peopleNumEd;
                keyEditText.requestFocus();
            }
            Editable editable = keyEditText.getText();
            // The caret position is read once, and every branch below edits or moves relative to
            // it.
            int start = keyEditText.getSelectionStart();
            if (primaryCode == Keyboard.KEYCODE_CANCEL) { //清空输入
                editable.clear();
            } else if (primaryCode == Keyboard.KEYCODE_DELETE) { // 回退键,删除字符
                // Deletes the character before the caret; with the caret at 0 nothing is removed
                // even when the field has text.
                if (editable != null && editable.length() > 0) {
                    if (start > 0) {
                        editable.delete(start - 1, start);
                    }
                }
            } else if (primaryCode == 57419) { // 左箭头,光标左移
                if (start > 0) {
                    keyEditText.setSelection(start - 1);
                }
            } else if (primaryCode == 57421) { // 右箭头
                // Moving right stops at the text length, e.g. with the caret at 3 in "138" it
                // stays at 3.
                if (start < keyEditText.length()) {
                    keyEditText.setSelection(start + 1);
                }
            } else { // 其它按键,插入字符
                // Any other code is inserted as a character at the caret, e.g. code 49 inserts
                // "1".
                editable.insert(start, Character.toString((char) primaryCode));
            }
        }

        @Override
        public void onText(CharSequence text) {

        }

        @Override
        public void swipeLeft() {

        }

        @Override
        public void swipeRight() {

        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeUp() {
        }
    };


    /**
     * Stops the system soft keyboard from opening on focus, then attaches caret, focus and click
     * handlers to both fields and validation to the submit button.
     */
    private void initEditText() {
        // 禁止获取焦点时弹出系统软键盘
        try {
            // Two method names are tried, each in its own try, so a missing first method does not
            // stop the second; every failure is swallowed.
            Method method = EditText.class.getMethod("setShowSoftInputOnFocus",
                    new Class[]{boolean.class});
            method.setAccessible(true);
            method.invoke(peopleNumEd, false);
            method.invoke(phoneNumEd, false);
        } catch (Exception e) {
        }
        try {
            Method method = EditText.class.getMethod("setSoftInputShownOnFocus",
                    new Class[]{boolean.class});
            method.setAccessible(true);
            method.invoke(peopleNumEd, false);
            method.invoke(phoneNumEd, false);
        } catch (Exception e) {
        }
        // 添加光标移动
        peopleNumEd.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the caret at the end after every change, so keys append; a caret moved
                // with the arrow keys jumps back to the end on the next edit.
                peopleNumEd.setSelection(peopleNumEd.length());
            }
        });
        // 添加光标移动
        phoneNumEd.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                phoneNumEd.setSelection(phoneNumEd.length());
            }
        });
        // Gaining focus switches key input to the people field and shows the keyboard; the click
        // listeners below also show it, covering taps on a field that already has focus.
        peopleNumEd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    updateFocus(KEYBORAD_FOCUS_PEOPLE);
                }
            }
        });
        peopleNumEd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard();
            }
        });
        phoneNumEd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard();
            }
        });
        phoneNumEd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    updateFocus(KEYBORAD_FOCUS_PHONE);
                }
            }
        });
        //提交拨号按钮
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: people empty, people longer than 5 characters, phone
                // required but empty, phone filled but not a mobile number. onSubmit is called
                // only when all pass, and with no listener set nothing happens at all.
                if (TextUtils.isEmpty(peopleNumEd.getText().toString())) {
                    if (keyboardListener != null) {
                        keyboardListener.onError("请输入就餐人数");
                    }
                } else if (peopleNumEd.getText().toString().length() > 5) {
                    if (keyboardListener != null) {
                        keyboardListener.onError("请输入正确的就餐人数");
                    }
                } else {
                    if (keyboardListener != null) {
                        if (UserTakeNumUtil.getInstance().getIsCheckPhone() && TextUtils.isEmpty(phoneNumEd.getText().toString())) {
                            keyboardListener.onError("请输入手机号");
                        } else if (!TextUtils.isEmpty(phoneNumEd.getText().toString()) && !isMobileNO(phoneNumEd.getText().toString())) {
                            keyboardListener.onError("请输入正确手机号");
                        } else {
                            keyboardListener.onSubmit(Integer.valueOf(peopleNumEd.getText().toString()), phoneNumEd.getText().toString());
                            // Fields are cleared only after a successful submit, so after an error
                            // the entered text stays for correction.
                            peopleNumEd.getText().clear();
                            phoneNumEd.getText().clear();
                        }
                    }
                }
            }
        });
    }

    /**
     * 快捷人数选择
     */
    private void initAllNumberKeyPicker(Context context) {
        // Four columns normally, two on big screens; both adapter branches below use the same
        // values 1 to 8.
        int spanCount = 4;
        if (CommonUtilsKt.isBigScreen()) {
            spanCount = 2;
        }
        quickKeyboardView.setLayoutManager(new GridLayoutManager(context, spanCount));
        NumPickerAdapter adapter;

        if (CommonUtilsKt.isBigScreen()) {
            Integer[] integers = new Integer[]{1, 2, 3, 4, 5, 6, 7, 8};
            adapter = new NumPickerAdapter(integers);
        } else {
            Integer[] integers = new Integer[]{1, 2, 3, 4, 5, 6, 7, 8};
            adapter = new NumPickerAdapter(integers);
        }
        adapter.setOnItemClick(new NumPickerAdapter.OnItemClick() {
            @Override
            public void onClick(int str) {
                //弹出选择人数的弹窗
                if (str == Integer.MAX_VALUE) {
                    showPickerDialog();
                } else {
                    if (keyboardListener != null) {
                        keyboardListener.onSubmit(str, "");
                    }
                }
            }
        });
        quickKeyboardView.setAdapter(adapter);
    }

    public void setKeyboardListener(KeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    /**
     * 切换焦点并显示键盘
     */
    public void updateFocus(int keyBoardFocusType) {
        // The target field is set before showing, so the next key press lands in it.
        this.focusType = keyBoardFocusType;
        showKeyboard();
    }

    /**
     * 显示键盘
     */
    public void showKeyboard() {
        // Views change and the listener is notified only when the panel is not already visible,
        // but state 0 is saved on every call.
        int visibility = inputNumLayout.getVisibility();
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            inputNumLayout.setVisibility(View.VISIBLE);
            allNumberPicker.setVisibility(View.GONE);
            if(keyboardListener!=null){
                keyboardListener.onChangeKeyborad(View.VISIBLE);
            }
        }
        PreferencesUtils.putInt(CommonUtilsKt.app(), "sp_keyboard_status", 0);
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        int visibility = inputNumLayout.getVisibility();
        // Only a VISIBLE panel is hidden and reported, so INVISIBLE already counts as hidden;
        // state 1 is saved on every call.
        if (visibility == View.VISIBLE) {
            inputNumLayout.setVisibility(View.GONE);
            allNumberPicker.setVisibility(View.VISIBLE);
            if(keyboardListener!=null){
                keyboardListener.onChangeKeyborad(View.GONE);
            }
        }

        PreferencesUtils.putInt(CommonUtilsKt.app(), "sp_keyboard_status", 1);
    }

    /**
     * Empties the people and phone fields.
     */
    public void clearInput() {
        // Each field can be null if the constructor's lookup block failed; unlike submit, this
        // clears without any validation.
        if (peopleNumEd != null) {
            peopleNumEd.getText().clear();
        }
        if (phoneNumEd != null) {
            phoneNumEd.getText().clear();
        }
    }

    /**
     * Closes the system soft keyboard opened for view (e.g. a remark field) in activity.
     */
    public static void hideKeyboard(Context activity, View view) {
        // Returns without action when either argument is null; flag 0 asks for hiding with no
        // extra conditions.
        if (activity == null || view == null) {
            return;
        }
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Callbacks from this helper: panel visibility changes, validation messages, and accepted
     * submissions with party size and phone, the phone being empty when the size comes from the
     * quick grid or the dialog.
     */
    public interface KeyboardListener {
        //status  VISIBLE:键盘打开  GONE:键盘隐藏
        void onChangeKeyborad(int status);

        //错误回调
        void onError(String errorMessage);

        //提交回调
        void onSubmit(int peopleNum, String phone);
    }

    // 校验手机号码
    public static boolean isMobileNO(String str) {
        // An empty or null string counts as valid, so an optional phone passes; otherwise it must
        // be 11 digits with a first digit of 1 and a second digit from 3 to 9, e.g. "13812345678"
        // matches and "12812345678" does not.
        boolean isMobile = true;
        if (!TextUtils.isEmpty(str)) {
            isMobile = str.matches("[1][3456789]\\d{9}");
        }
        return isMobile;
    }

    private void showPickerDialog() {
        // The dialog is built once and reused; its range starts at 8, and its maximum is read at
        // creation and later changed only through refreshBottomList.
        if (bottomDialog == null) {
            bottomDialog = new PickerListBottomDialog(context);
            bottomDialog.setTitle("请选择人数")
                    .setLabel("人")
                    .setMinNum(8)
                    .setMaxNum(getTypeMaxNum())
                    .setOnItemClickListener(new PickerListBottomDialog.OnItemClickListener() {
                        @Override
                        public void onClick(int position) {
                            if (keyboardListener != null) {
                                // The value the dialog reports is submitted unchanged as the party
                                // size.
                                keyboardListener.onSubmit(position, "");
                            }
                        }
                    });
        }
        bottomDialog.showBottomDialog();
    }

    private int getTypeMaxNum() {
        // Result is the largest maxPeople among the available table types, with a floor of 11. An
        // empty list leaves MIN_VALUE, which the floor raises to 11; types with 4 and 10 give 11,
        // and types with 4 and 20 give 20.
        int maxNum = Integer.MIN_VALUE;
        List<TableTypeInfo> list = TableDataService.getInstance().getAvailableTableList();
        for (TableTypeInfo tableTypeInfo : list) {
            maxNum = Math.max(tableTypeInfo.maxPeople, maxNum);
        }
        if (maxNum < 11) {
            maxNum = 11;
        }
        return maxNum;
    }

    /**
     * 刷新餐位类型后
     * 全键盘选人数 刷新
     */
    public void refreshBottomList() {
        // Does nothing before the dialog is first shown, because the dialog reads the current
        // maximum when it is created.
        if (bottomDialog != null) {
            bottomDialog.setMaxNum(getTypeMaxNum());
        }
    }


}
