/*
 * Builds a chat input bar from a layout resource and turns taps on its buttons into two kinds of
 * callbacks. An Operation first adjusts the bar's own views in notifyOperationTrigger and is then
 * passed to the InputPanelListener. A State is stored by notifyStateChanged and reported only when
 * it differs from the current one; every click handler here sends the operation before the state,
 * so the listener sees the operation while getState still returns the old state. EditView and
 * RecordView wrap the text box and the voice record area, and controllers receive them through
 * setEditController and setRecordController. Many methods first check the static
 * changeQuickRedirect and, when PatchProxy.isSupport accepts the call, hand it to
 * PatchProxy.accessDispatch in place of their own body.
 */
package com.sankuai.xm.chatkit.panel;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.R;
import com.sankuai.xm.chatkit.util.UiUtils;

/**
 * Each constructor calls init, which inflates the layout and looks up the button, text and record
 * views that the other methods use.
 */
public class InputPanel extends LinearLayout {

    /**
     * Static hook checked at the top of the guarded methods; while it is null, every guarded
     * method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives the panel's events; for each tap the panel handles, onOperationTrigger comes before
     * any onStateChanged.
     */
    public static interface InputPanelListener {
        /**
         * Called after notifyOperationTrigger has already changed the panel's own views for this
         * operation.
         */
        void onOperationTrigger(Operation operation);

        /**
         * Called only on a real change; newState is already stored, so getState returns it inside
         * the callback.
         */
        void onStateChanged(State newState);
    }

    /**
     * Actions reported to the listener. Only SWITCH_TEXT, OPEN_PLUGINS, OPEN_SMILEYS, SWITCH_VOICE
     * and SEND also change the panel's views; the others pass straight to the listener.
     */
    public static enum Operation {
        SEND, OPEN_PLUGINS, CLOSE_PLUGINS, SWITCH_VOICE, SWITCH_TEXT, CHANGE_PANEL, FOCUS_EDIT, OPEN_SMILEYS, CLOSE_SMILEYS,
        /** Input was switched off; the extra area collapses. */
        FORBIDDEN;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Mode held in mState. IDEL is the start value, and the switch button and the close taps on
     * plugins and smileys return to it.
     */
    public static enum State {
        IDEL, TEXT, VOICE, PLUGINS, SMILEYS,
        /**
         * Input is not allowed (the panel is disabled); the extra area stays collapsed.
         */
        FORBIDDEN;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Wraps the panel's text box. Its constructor installs a click listener that reports
     * FOCUS_EDIT and then State.TEXT, so a tap on the box moves the panel back to text mode.
     */
    public static class EditView {
        public static ChangeQuickRedirect changeQuickRedirect;

        private InputPanel mPanel;
        private EditText mEditText;

        /**
         * Private, so only the enclosing panel creates it; init passes itself and the inflated
         * EditText.
         */
        private EditView(InputPanel panel, EditText editText) {
            mEditText = editText;
            mPanel = panel;
            mEditText.setOnClickListener(mEditClickListener);
        }

        public EditText getEditText() {
            return mEditText;
        }

        public InputPanel getPanel() {
            return mPanel;
        }

        /**
         * GONE rather than INVISIBLE, so the hidden box takes no space in the layout.
         */
        public void setVisible(boolean b) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10783, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10783, new Class[]{Boolean.TYPE}, Void.TYPE);
            } else {
                mEditText.setVisibility(b ? View.VISIBLE : View.GONE);
            }
        }

        /**
         * Kept in a field so the wrapper built in setEditClickListener can still run it. Field
         * initializers run before the constructor body, so it is already set when the constructor
         * registers it.
         */
        private OnClickListener mEditClickListener = new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 10781, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 10781, new Class[]{View.class}, Void.TYPE);
                } else {
                    // Operation first, then state, the same order the panel's own buttons use.
                    mPanel.notifyOperationTrigger(Operation.FOCUS_EDIT);
                    mPanel.notifyStateChanged(State.TEXT);
                }
            }
        };

        /**
         * A null listener is ignored and the default stays. A non-null one replaces the EditText's
         * click listener with a wrapper that runs the default FOCUS_EDIT and TEXT handling first
         * and then listener. A later call wraps only the new listener, because a view keeps one
         * click listener at a time.
         */
        public void setEditClickListener(final OnClickListener listener) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 10784, new Class[]{OnClickListener.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 10784, new Class[]{OnClickListener.class}, Void.TYPE);
            } else if (null != listener) {
                mEditText.setOnClickListener(new OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 10782, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 10782, new Class[]{View.class}, Void.TYPE);
                        } else {
                            mEditClickListener.onClick(v);
                            listener.onClick(v);
                        }
                    }
                });
            }
        }

        /**
         * Replaces the selected range with s, or inserts s at the cursor when start equals end.
         * min and max are used because the selection start can lie after its end; a selection
         * dragged from 7 back to 3 replaces characters 3 to 7.
         */
        public void insertText(CharSequence s) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, 10785, new Class[]{CharSequence.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, 10785, new Class[]{CharSequence.class}, Void.TYPE);
            } else {
                int start = mEditText.getSelectionStart();
                int end = mEditText.getSelectionEnd();
                mEditText.getText().replace(Math.min(start, end), Math.max(start, end),
                        s, 0, s.length());
            }
        }

        /**
         * Adds s after the last character wherever the cursor is, then moves the cursor to the
         * end.
         */
        public void appendText(CharSequence s) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, 10786, new Class[]{CharSequence.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, 10786, new Class[]{CharSequence.class}, Void.TYPE);
            } else {
                mEditText.append(s);
                mEditText.setSelection(mEditText.getText().length());
            }
        }

        /**
         * Replaces all text and puts the cursor after the last character. Like the other edits, it
         * fires the panel's text watcher, so the send button follows the new content.
         */
        public void setText(CharSequence s) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, 10787, new Class[]{CharSequence.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, 10787, new Class[]{CharSequence.class}, Void.TYPE);
            } else {
                mEditText.setText(s);
                mEditText.setSelection(mEditText.getText().length());
            }
        }

        /**
         * Sends only a key-down DEL event, so the EditText deletes as the keyboard's delete key
         * would.
         */
        public void backspace() {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10788, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10788, new Class[0], Void.TYPE);
            } else {
                mEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            }
        }

        /**
         * Returns a String copy, not the live Editable, so later typing does not change the
         * returned value.
         */
        public CharSequence getText() {
            return changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10789, new Class[0],
                    CharSequence.class) ? (CharSequence) PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false, 10789, new Class[0], CharSequence.class) : mEditText.getText().toString();
        }
    }

    /**
     * Wraps the voice record area and its tip text. The selected flag lives on the layout view,
     * and each change swaps the tip between the record and cancel strings.
     */
    public static class RecordView {

        public static ChangeQuickRedirect changeQuickRedirect;

        private LinearLayout mRecordLayout;
        private TextView mRecordTextView;
        private RecordViewListener mListener;

        /**
         * Called only when visibility or selection actually changes, not on every setter call.
         */
        public static interface RecordViewListener {
            void onVisibilityChanged(boolean v);

            void onSelected(boolean s);
        }

        private InputPanel mPanel;

        /**
         * Private, so only the enclosing panel creates it from the record_btn layout and the tips
         * text view.
         */
        private RecordView(InputPanel panel, LinearLayout recordLayout, TextView recordText) {
            mRecordLayout = recordLayout;
            mRecordTextView = recordText;
            mPanel = panel;
        }

        /**
         * Only one listener is held; passing null stops the notifications.
         */
        public void setListener(RecordViewListener listener) {
            mListener = listener;
        }

        public LinearLayout getRecordLayout() {
            return mRecordLayout;
        }

        public TextView getRecordTextView() {
            return mRecordTextView;
        }

        public InputPanel getPanel() {
            return mPanel;
        }

        /**
         * Compares with the layout's current visibility first, so repeating the same value neither
         * touches the view nor calls the listener. init calls setVisible(false) before any
         * listener can be set.
         */
        public void setVisible(boolean b) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10792, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10792, new Class[]{Boolean.TYPE}, Void.TYPE);
            } else {
                int visible = b ? View.VISIBLE : View.GONE;
                if (visible != mRecordLayout.getVisibility()) {
                    mRecordLayout.setVisibility(visible);
                    if (mListener != null) {
                        mListener.onVisibilityChanged(b);
                    }
                }
            }
        }

        /**
         * True only for VISIBLE; both GONE and INVISIBLE give false.
         */
        public boolean isVisible() {
            return changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10793, new Class[0],
                    Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10793, new Class[0], Boolean.TYPE)).booleanValue() : (mRecordLayout.getVisibility() == View.VISIBLE);
        }

        /**
         * Does nothing when selected already equals isSelected(). Otherwise it sets the layout's
         * flag, shows the cancel string while selected and the plain record string when not, and
         * then tells the listener.
         */
        public void setSelected(boolean selected) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10794, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10794, new Class[]{Boolean.TYPE}, Void.TYPE);
            } else if (selected != isSelected()) {
                mRecordLayout.setSelected(selected);
                mRecordTextView.setText(selected ? R.string.xmui_voice_record_btn_cancel
                        : R.string.xmui_voice_record_btn);
                if (null != mListener) {
                    mListener.onSelected(selected);
                }
            }
        }

        /**
         * Reads the flag straight from the layout view, so it is never out of step with the view
         * itself.
         */
        public boolean isSelected() {
            return changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10795, new Class[0],
                    Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10795, new Class[0], Boolean.TYPE)).booleanValue() : mRecordLayout.isSelected();
        }
    }

    private ImageButton mSwitchBtn;
    private ImageButton mOpenPluginsBtn;
    private ImageButton mOpenSmileysBtn;
    private Button mSendBtn;
    private ImageView mChangeModeBtn;
    private EditView mEditView;
    private RecordView mRecordView;
    /**
     * Changed only inside notifyStateChanged.
     */
    private State mState = State.IDEL;
    /**
     * Single listener; while it is null, events still update the panel's views but nobody is told.
     */
    private InputPanelListener mInputPanelListener;

    /**
     * Every constructor ends in init, so the views exist once construction returns.
     */
    public InputPanel(Context context) {
        super(context);
        init();
    }

    public InputPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InputPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Blocks (or allows again) typing and sending. While blocked the text box is emptied and
     * shows content as its hint.
     */
    public void forbidden(boolean forbid, String content) {
        // getChildAt reaches only direct children, so the text box and send button are set again
        // by name below, at whatever depth they sit.
        setEnabled(!forbid);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(!forbid);
        }
        if (mEditView != null) {
            EditText editText = mEditView.getEditText();
            editText.setEnabled(!forbid);
            if (forbid) {
                // Emptying the text fires the text watcher, which hides the send button and shows
                // the mode button again.
                editText.setText("");
                editText.setHint(content);
            } else {
                // Unblocking removes the hint entirely; a hint set before the block is not brought
                // back.
                editText.setHint(null);
            }
        }
        if (mSendBtn != null) {
            mSendBtn.setEnabled(!forbid);
        }
    }

    public void setInputPanelListener(InputPanelListener listener) {
        mInputPanelListener = listener;
    }

    public void setSwitchVisible(boolean v) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Byte(v ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10798, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(v ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10798, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // The switch button and its separator are always shown or hidden together; the
            // separator is looked up by id on each call.
            mSwitchBtn.setVisibility(v ? VISIBLE : GONE);
            findViewById(R.id.text_to_menu_separator).setVisibility(v ? VISIBLE : GONE);
        }
    }

    /**
     * Equal states are dropped, so two calls with the same value notify once. The field is written
     * before the callback runs. Because this method is public, outside code can change the state
     * without any Operation and without touching the views.
     */
    public void notifyStateChanged(State newState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{newState}, this, changeQuickRedirect, false, 10799, new Class[]{State.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{newState}, this, changeQuickRedirect, false, 10799, new Class[]{State.class}, Void.TYPE);
        } else if (mState != newState) {
            mState = newState;
            if (mInputPanelListener != null) {
                mInputPanelListener.onStateChanged(mState);
            }
        }
    }

    /**
     * Gives the panel's RecordView to the controller; controller must not be null, since attach is
     * called on it directly.
     */
    public void setRecordController(RecordAudioController controller) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{controller}, this, changeQuickRedirect, false, 10800, new Class[]{RecordAudioController.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{controller}, this, changeQuickRedirect, false, 10800, new Class[]{RecordAudioController.class}, Void.TYPE);
        } else {
            controller.attach(mRecordView);
        }
    }

    /**
     * Gives the panel's EditView to the controller; controller must not be null, for the same
     * reason.
     */
    public void setEditController(EditController controller) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{controller}, this, changeQuickRedirect, false, 10801, new Class[]{EditController.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{controller}, this, changeQuickRedirect, false, 10801, new Class[]{EditController.class}, Void.TYPE);
        } else {
            controller.attach(mEditView);
        }
    }

    /**
     * SWITCH_TEXT shows and focuses the text box, hides the record area and asks for the keyboard;
     * the state then becomes TEXT and is reported only if it was something else.
     */
    public void resumeDefaultState() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10802, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10802, new Class[0], Void.TYPE);
        } else {
            notifyOperationTrigger(Operation.SWITCH_TEXT);
            notifyStateChanged(State.TEXT);
        }
    }

    public State getState() {
        return mState;
    }

    /**
     * Order matters: the layout is inflated before any findViewById, and mSendBtn and
     * mChangeModeBtn are looked up before the text watcher that uses them is added.
     */
    private void init() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10803, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10803, new Class[0], Void.TYPE);
        } else {
            // 50dp turned into pixels for the device's screen density.
            setMinimumHeight(UiUtils.dp2px(getContext(), 50));
            setOrientation(LinearLayout.VERTICAL);
            // attachToRoot is true, so the inflated views become children of this LinearLayout and
            // findViewById on the panel finds them.
            LayoutInflater.from(getContext()).inflate(R.layout.xmui_input_panel_layout, this, true);

            mSwitchBtn = (ImageButton) findViewById(R.id.text_to_menu_switcher);
            mSwitchBtn.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 10775, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 10775, new Class[]{View.class}, Void.TYPE);
                    } else {
                        // CHANGE_PANEL changes no views here. The state falls back to IDEL only
                        // from TEXT, PLUGINS or SMILEYS; VOICE, IDEL and FORBIDDEN stay as they
                        // are.
                        notifyOperationTrigger(Operation.CHANGE_PANEL);
                        if (mState == State.TEXT || mState==State.PLUGINS || mState == State.SMILEYS) {
                            notifyStateChanged(State.IDEL);
                        }
                    }
                }
            });

            mOpenPluginsBtn = (ImageButton) findViewById(R.id.open_plugins);
            mOpenPluginsBtn.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 10776, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 10776, new Class[]{View.class}, Void.TYPE);
                    } else {
                        // Toggle: a tap while in PLUGINS closes them and returns to IDEL. From any
                        // other state, including SMILEYS or VOICE, it opens plugins, and
                        // OPEN_PLUGINS also puts the text box back in place of the record area.
                        if (mState == State.PLUGINS) {
                            notifyOperationTrigger(Operation.CLOSE_PLUGINS);
                            notifyStateChanged(State.IDEL);
                        } else {
                            notifyOperationTrigger(Operation.OPEN_PLUGINS);
                            notifyStateChanged(State.PLUGINS);
                        }
                    }
                }
            });
            mOpenSmileysBtn = (ImageButton) findViewById(R.id.open_smiley);
            mOpenSmileysBtn.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 10777, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 10777, new Class[]{View.class}, Void.TYPE);
                    } else {
                        // Same toggle for smileys: SMILEYS goes to IDEL, and any other state goes
                        // to SMILEYS with the text box shown.
                        if (mState == State.SMILEYS) {
                            notifyOperationTrigger(Operation.CLOSE_SMILEYS);
                            notifyStateChanged(State.IDEL);
                        } else {
                            notifyOperationTrigger(Operation.OPEN_SMILEYS);
                            notifyStateChanged(State.SMILEYS);
                        }
                    }
                }
            });
            mSendBtn = (Button) findViewById(R.id.send);
            mSendBtn.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 10778, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 10778, new Class[]{View.class}, Void.TYPE);
                    } else {
                        // Only reports SEND; the panel swaps the send button for the mode button
                        // but does not clear the text here.
                        notifyOperationTrigger(Operation.SEND);
                    }
                }
            });
            mChangeModeBtn = (ImageView) findViewById(R.id.change_input_mode);
            mChangeModeBtn.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 10779, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 10779, new Class[]{View.class}, Void.TYPE);
                    } else {
                        // Toggles between VOICE and TEXT; from IDEL, PLUGINS, SMILEYS or FORBIDDEN
                        // a tap goes to VOICE.
                        if (mState == State.VOICE) {
                            notifyOperationTrigger(Operation.SWITCH_TEXT);
                            notifyStateChanged(State.TEXT);
                        } else {
                            notifyOperationTrigger(Operation.SWITCH_VOICE);
                            notifyStateChanged(State.VOICE);
                        }
                    }
                }
            });
            mEditView = new EditView(this, (EditText) findViewById(R.id.edit));
            // Keeps one of the send and mode buttons visible: an empty box shows the mode button,
            // any text shows send. Typing "a" into an empty box shows send, and deleting it brings
            // the mode button back.
            mEditView.getEditText().addTextChangedListener(new TextWatcher() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, 10780, new Class[]{Editable.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, 10780, new Class[]{Editable.class}, Void.TYPE);
                    } else {
                        // TextUtils.isEmpty counts both null and zero length as empty.
                        if (TextUtils.isEmpty(s)) {
                            // The visibility checks mean further edits of the same kind, such as
                            // typing a second letter, leave the buttons untouched.
                            if (mSendBtn.getVisibility() != View.GONE) {
                                mSendBtn.setVisibility(View.GONE);
                                mChangeModeBtn.setVisibility(View.VISIBLE);
                            }
                        } else if (mSendBtn.getVisibility() != View.VISIBLE) {
                            mSendBtn.setVisibility(View.VISIBLE);
                            mChangeModeBtn.setVisibility(View.GONE);
                        }
                    }
                }
            });

            mRecordView = new RecordView(this, (LinearLayout) findViewById(R.id.record_btn), (TextView) findViewById(R.id.tips));

            // Start-up views match SWITCH_TEXT without focus or keyboard: mode button image level
            // 1, record area hidden, text box shown.
            mChangeModeBtn.setImageLevel(1);
            mRecordView.setVisible(false);
            mEditView.setVisible(true);
        }
    }

    public EditView getEditView() {
        return mEditView;
    }

    public RecordView getRecordView() {
        return mRecordView;
    }

    /**
     * Changes the panel's own views first and only then tells the listener, so the listener sees
     * the updated views. CLOSE_PLUGINS, CLOSE_SMILEYS, CHANGE_PANEL, FOCUS_EDIT and FORBIDDEN
     * match no case and are only forwarded.
     */
    private void notifyOperationTrigger(Operation op) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{op}, this, changeQuickRedirect, false, 10804, new Class[]{Operation.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{op}, this, changeQuickRedirect, false, 10804, new Class[]{Operation.class}, Void.TYPE);
        } else {
            switch (op) {
                case SWITCH_TEXT:
                    mChangeModeBtn.setImageLevel(1);
                    mRecordView.setVisible(false);
                    mEditView.setVisible(true);
                    mEditView.getEditText().requestFocus();
                    // The Activity comes from getActivity, which gives null when the panel's
                    // context is not an Activity.
                    UiUtils.showKeyBoard(getActivity(), mEditView.getEditText(), 0);
                    break;
                case OPEN_PLUGINS:
                case OPEN_SMILEYS:
                    mChangeModeBtn.setImageLevel(1);
                    mRecordView.setVisible(false);
                    mEditView.setVisible(true);
                    mEditView.getEditText().requestFocus();
                    // Plugins and smileys keep the text box visible and focused but hide the
                    // keyboard.
                    UiUtils.hideKeyBoard(getActivity());
                    break;
                case SWITCH_VOICE:
                    // The keyboard is hidden before the text box goes GONE; image level 0 goes
                    // with the record area, and level 1 with the text box.
                    UiUtils.hideKeyBoard(getActivity());
                    mChangeModeBtn.setImageLevel(0);
                    mEditView.setVisible(false);
                    mRecordView.setVisible(true);
                    break;
                case SEND:
                    // Sets the same buttons the text watcher shows for an empty box, straight
                    // away.
                    mSendBtn.setVisibility(View.GONE);
                    mChangeModeBtn.setVisibility(View.VISIBLE);
                    mChangeModeBtn.setImageLevel(1);
                    break;
            }

            if (mInputPanelListener != null) {
                mInputPanelListener.onOperationTrigger(op);
            }
        }
    }

    private Activity getActivity() {
        // Returns the context cast to Activity, or null for any other Context, such as an
        // application context or a wrapper around an Activity.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10805, new Class[0], Activity.class) ? (Activity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10805, new Class[0], Activity.class) : getContext() instanceof Activity ? (Activity) getContext() : null;
    }
}
