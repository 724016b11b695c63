/*
 * Provides the grid settings panel: an on/off switch, plus an edit field with minus and plus
 * buttons for cell height and another for border margin. initViews inflates the layout and fills
 * both fields from GridSettingsStore.a().c() and .d() before attaching watchers. It then stores
 * true with GridSettingsStore.a().a(true) and checks the switch from .b(). Typed text and button
 * taps update GridSettingsStore from the text watchers and from onClick. Changes reach the owner
 * through four optional listener fields, each null until its setter is called.
 */
package com.meituan.android.uitool.plugin;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.meituan.android.paladin.b;
import com.meituan.android.uitool.utils.GridSettingsStore;
import com.meituan.android.uitool.utils.ViewClickReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class GridSettingsView extends LinearLayout implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private ClickListener clickListener;                        //整个view的点击事件监听器
    private SwitchChangeListener switchChangeListener;          //gridSwitch的选择改变监听器
    private CellHeightListener cellHeightListener;              //cellHeight变化监听器
    private BorderMarginListener borderMarginListener;          //borderMargin变化监听器

    private Button cellHeightMinusButton;
    private Button cellHeightAddButton;
    private Button borderMarginMinusButton;
    private Button borderMarginAddButton;

    private EditText cellHeightEdit;                        //高度相关
    private EditText borderMarginEdit;                      //边框相关

    private InputMethodManager inputMethodManager; //输入法管理

    private Switch switchGrid;                                      //开启或关闭栅格

    static {
        b.a("68db04342ecceb2bd8bb1ebb600f46d9");
    }

    /**
     * Delegates to the two-argument constructor, so initViews has already run before the check
     * below.
     */
    public GridSettingsView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "992f626ae20b6985302a695394678b44", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "992f626ae20b6985302a695394678b44");
            return;
        }
    }

    /**
     * initViews runs right after super, so every child view and watcher exists as soon as the
     * constructor returns.
     */
    public GridSettingsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "1994f7e8bb4b05928d55ceb1caa613f9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "1994f7e8bb4b05928d55ceb1caa613f9");
            return;
        }
        initViews();
    }

    private void initViews() {
//初始化最初的设置
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "35bcf1fe6ed883262792ff12c5bef54f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "35bcf1fe6ed883262792ff12c5bef54f");
            return;
        }
        //先将布局添加进来
        View.inflate(getContext(), b.a(R.layout.pxe_grid_settings), this);
        // This class is a View.OnClickListener and not a ClickListener, so this call resolves to
        // View's setOnClickListener and sends taps on the panel itself to onClick; the
        // ClickListener overload further down only stores the owner's callback.
        this.setOnClickListener(this);
        // 获取输入法管理
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        //各个按钮的对象的获取
        cellHeightMinusButton = (Button) findViewById(R.id.cell_height_minus);
        cellHeightAddButton = (Button) findViewById(R.id.cell_height_add);
        borderMarginMinusButton = (Button) findViewById(R.id.bord_margin_minus);
        borderMarginAddButton = (Button) findViewById(R.id.bord_margin_add);

        //   输入框相关
        cellHeightEdit = (EditText) findViewById(R.id.cell_height);
        borderMarginEdit = (EditText) findViewById(R.id.bord_margin);
        switchGrid = (Switch) findViewById(R.id.switch_grid);

        //初始化的时候就调用了cellHeight的get方法获取到高度
        cellHeightEdit.setText(String.valueOf(GridSettingsStore.a().c()));
        //光标移到末尾
        cellHeightEdit.setSelection(cellHeightEdit.getText().length());
        //边框
        borderMarginEdit.setText(String.valueOf(GridSettingsStore.a().d()));
        borderMarginEdit.setSelection(borderMarginEdit.getText().length());

        // Only forwards the new state; storing it is left to the listener, as the fragment does
        // with GridSettingsStore.a().a(checked).
        switchGrid.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            //开启或关闭栅格复选框的选中切换事件监听
            public void onCheckedChanged(CompoundButton slipButton, boolean isChecked) {
                //监听到切换到了时候，告诉我要开启或者关闭；，调用切换事件
                if (PatchProxy.isSupport(new Object[]{slipButton, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "0cfc6b3826a9b509164fe64a351c6c84", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{slipButton, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "0cfc6b3826a9b509164fe64a351c6c84");
                    return;
                }
                if (switchChangeListener != null) {
                    switchChangeListener.onSwitchChanged(isChecked);

                }
            }
        });


        //各个按钮的点击事件
        cellHeightMinusButton.setOnClickListener(this);
        // All four buttons share onClick, which tells them apart by view id.
        borderMarginMinusButton.setOnClickListener(this);
        cellHeightAddButton.setOnClickListener(this);
        borderMarginAddButton.setOnClickListener(this);

        //监听cellHeightEdit的变化
        cellHeightEdit.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            //cellEdit变化的时候会调用
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                //调用cellHeightListener 的 回调方法
                if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "ba0ca97954307257cc08a7b3c61759fc", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "ba0ca97954307257cc08a7b3c61759fc");
                    return;
                }
                // The listener sees the new text before the value is parsed and stored below.
                if (cellHeightListener != null) {
                    cellHeightListener.onCellHeightChanged(s);
                }

                // Empty text counts as 1, and anything above 999 is stored as 999. Typing 1500
                // stores 999, but the field keeps showing 1500 until DONE rewrites it from
                // GridSettingsStore.a().c().
                int value = cellHeightEdit.getText().toString().length() > 0 ? Integer
                        .parseInt(cellHeightEdit.getText().toString()) : 1;   //当前CellHeight；
                value = Math.min(value, 999);   //取value,999两者最小的；
                GridSettingsStore.a().a(value);   //复制给了GridSettingsStore；
                // Keeps the cursor after the last digit while the user types.
                cellHeightEdit.setSelection(cellHeightEdit.getText().length());   //设置Selection到最后一个；

            }
        });
        //cellHeightEdit 的一些编辑器的支持
        cellHeightEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (PatchProxy.isSupport(new Object[]{v, new Integer(actionId), event}, this, changeQuickRedirect, false, "d4a17d0b273021a333fb3f8373b3c050", 4611686018427387904L)) {
                    return (boolean) PatchProxy
                            .accessDispatch(new Object[]{v, new Integer(actionId), event}, this, changeQuickRedirect, false, "d4a17d0b273021a333fb3f8373b3c050");
                }
                // On DONE the field is rewritten from GridSettingsStore.a().c(); that setText
                // fires the watcher above again, which stores the value once more and notifies the
                // listener.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    cellHeightEdit
                            .setText(String.valueOf(GridSettingsStore.a().c()));
                    // Returning true marks the DONE action as consumed.
                    return true;
                }
                return false;
            }
        });
        //边框宽度的变化的监听
        borderMarginEdit.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            //字符改变之前
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            //字符改变中
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            //字符改变之后；
            public void afterTextChanged(Editable s) {
                if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "eee3476b462cd7ecfad6cb03b0b044b4", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "eee3476b462cd7ecfad6cb03b0b044b4");
                    return;
                }
                // Here the parsing and storing sit inside the listener check, so typed margins are
                // written to GridSettingsStore only after setBorderMarginListener has been called.
                if (borderMarginListener != null) {
                    borderMarginListener.onBorderMarginChanged(s);
                    borderMarginEdit
                            .setSelection(borderMarginEdit.getText().length());

                    // Same rule as for cell height: empty text counts as 1, and values are capped
                    // at 999.
                    int value = borderMarginEdit.getText().toString().length() > 0 ? Integer
                            .parseInt(borderMarginEdit.getText().toString()) : 1;
                    value = Math.min(value, 999);
                    GridSettingsStore.a().b(value);
                    borderMarginEdit
                            .setSelection(borderMarginEdit.getText().length());
                }
            }
        });
        //borderMarginEdit 的编辑器动作监听
        borderMarginEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (PatchProxy.isSupport(new Object[]{v, new Integer(actionId), event}, this, changeQuickRedirect, false, "4b7bdb5c8ade3b00b4f4998878055e09", 4611686018427387904L)) {
                    return (boolean) PatchProxy
                            .accessDispatch(new Object[]{v, new Integer(actionId), event}, this, changeQuickRedirect, false, "4b7bdb5c8ade3b00b4f4998878055e09");
                }
                // Mirrors the cell-height handler but rewrites the field from
                // GridSettingsStore.a().d().
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    borderMarginEdit
                            .setText(String.valueOf(GridSettingsStore.a().d()));
                    return true;
                }
                return false;
            }
        });
        //默认开启
        GridSettingsStore.a().a(true);
        // The switch listener is attached, but switchChangeListener is still null during
        // construction, so this notifies no one; the owner has to sync the overlay itself, as the
        // fragment does with showGrid.
        switchGrid.setChecked(GridSettingsStore.a().b());
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "38d78f1fc5554ce6481268a54809b27a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "38d78f1fc5554ce6481268a54809b27a");
            return;
        }
        // Minus buttons stop at 1 and plus buttons at 99: a stored 5 with minus becomes 4, and a
        // stored 99 with plus stays 99. The setText also fires the field's watcher before the
        // explicit store write that follows it.
        if (v.getId() == R.id.cell_height_minus) {
            int value = GridSettingsStore.a().c();
            if (value > 1) {
                value--;
                cellHeightEdit.setText(String.valueOf(value));
                GridSettingsStore.a().a(value);
            }
        } else if (v.getId() == R.id.cell_height_add) {
            int value = GridSettingsStore.a().c();
            if (value < 99) {
                cellHeightEdit.setText(String.valueOf(++value));
                GridSettingsStore.a().a(value);
            }
        } else if (v.getId() == R.id.bord_margin_minus) {
            int value = GridSettingsStore.a().d();
            if (value > 1) {
                value--;
                borderMarginEdit.setText(String.valueOf(value));
                GridSettingsStore.a().b(value);
            }
        } else if (v.getId() == R.id.bord_margin_add) {
            int value = GridSettingsStore.a().d();
            if (value < 99) {
                borderMarginEdit.setText(String.valueOf(++value));
                GridSettingsStore.a().b(value);
            }
        }

        // Runs on every click, including taps on the panel background, which match none of the ids
        // above.
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(cellHeightEdit.getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(borderMarginEdit.getWindowToken(), 0);
        }
        //回调类的onClick 方法
        if (clickListener != null) {
            // The owner is told after the store has been updated, so any redraw it triggers comes
            // after the new value is saved.
            clickListener.onClick();
        }
        ViewClickReporter.a(v);
    }

    //这是点击事件监听器的接口和方法
    public void setOnClickListener(ClickListener clickListener) {
        // Overloads View.setOnClickListener; it only stores the callback and does not change which
        // View.OnClickListener receives taps.
        this.clickListener = clickListener;
    }

    /**
     * Fired from onClick with no arguments after any button change has been stored.
     */
    public interface ClickListener {

        void onClick();
    }

    public void setOnSwitchChangeListener(SwitchChangeListener listener) {
        this.switchChangeListener = listener;
    }

    /**
     * Called with the switch's new checked state.
     */
    public interface SwitchChangeListener {

        void onSwitchChanged(boolean isChecked);
    }

    public void setCellHeightListener(CellHeightListener listener) {
        this.cellHeightListener = listener;
    }

    /**
     * Receives the cell-height field's Editable from afterTextChanged, before the parsed value is
     * stored.
     */
    public interface CellHeightListener {

        void onCellHeightChanged(Editable s);
    }

    public void setBorderMarginListener(BorderMarginListener listener) {
        this.borderMarginListener = listener;
    }

    /**
     * Receives the margin field's Editable; setting this listener also enables storing typed
     * margins in that field's watcher.
     */
    public interface BorderMarginListener {

        void onBorderMarginChanged(Editable s);
    }
}
