/*
 * Provides a custom Android view that holds an ordered list of layer boxes (text and sticker
 * layers), draws the visible ones in list order, and turns touches into select, drag, two-finger
 * scale and rotate, rotate-handle, copy, delete and text-edit actions. Drawing, hit-testing and
 * most list changes run while holding the shared lock object. After adds, removes, copies and
 * reorders, each layer's layerBean.index is made to match its list position by sorting or
 * renumbering. Typed and committed text flows into the selected TextLayer, and a LayerListener is
 * told about selection, copies, removals and edit-panel toggles. Clones of the list are wrapped in
 * EffectTrackHolder records for an UndoRedoManager, and the undo and restore methods replace the
 * list with clones taken from such records.
 */
package com.meituan.elsa.editor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import com.meituan.android.paladin.a;
import com.meituan.elsa.editor.bean.LayerControlBox;
import com.meituan.elsa.editor.bean.StickerLayer;
import com.meituan.elsa.editor.bean.TemplateItem;
import com.meituan.elsa.editor.bean.TextLayer;
import com.meituan.elsa.editor.resource.MFont;
import com.meituan.elsa.effect.resource.EffectItem;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.k;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import com.meituan.elsa.editor.utils.EditorInputConnection;
import unnamed.EffectResourceManager;
import unnamed.EffectTrackHolder;
import unnamed.ElsaRemoteLog;
import unnamed.RectUtils;
import unnamed.UndoRedoManager;

public class LayerEditor extends View implements TextCommitListener{

    static {
        a.c(3088860522619720260L);
    }

    public static final String TAG = LayerEditor.class.getSimpleName();
    public Context context;
    /**
     * View-space size, passed with outWidth/outHeight to each layer so it can map between screen
     * and output coordinates; it is also the size of the bitmap that getBitmapFromView draws into.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Output-space size used to centre new layers, e.g. outWidth 1080 and a bean width of 400 give
     * left = (1080 - 400) / 2 = 340.
     */
    public int outWidth;
    public int outHeight;

    public EffectTrackHolder history;
    /**
     * Selected layer or null. On a box, pressed marks it as selected, and dirty means its control
     * handles are live; dragging, zooming and rotating only act on a dirty, unlocked item.
     */
    public LayerControlBox currentItem;
    /**
     * Monitor held while layers is iterated or changed by drawing, touch hit-testing, insertion,
     * removal and renumbering.
     */
    public Object lock = new Object();
    /**
     * List order is drawing order, so the last element is drawn on top and is the first one tested
     * on touch-down.
     */
    public List<LayerControlBox> layers = new ArrayList<>();
    /**
     * Picasso holds a target only weakly, so each image-load callback is kept here until its load
     * ends.
     */
    private final Set<k> bitmapLoadCallbacks = new HashSet<>();
    /**
     * Scratch point reused by isPointInItem; because it holds ints, touch coordinates are
     * truncated before the hit test.
     */
    public Point tempPoint = new Point(0, 0);
    /**
     * Updated only through keyboardStatusChanged; hideKeyboard and openTextEditor read it to
     * decide whether to act.
     */
    public boolean keyboardShown = false;
    /**
     * Working copy of the selected TextLayer's text for key events; it is reloaded from the layer
     * when the editor opens and on each backspace.
     */
    public SpannableStringBuilder textBuffer;
    /**
     * Touch state: ACTION_DOWN sets MOVE, ROTATE, EDIT, COPY or DELETE; MOVE becomes PAN once a
     * drag passes 30 px; a second finger sets ZOOM; ACTION_UP resets to MOVE or, on a tap away,
     * leaves NONE.
     */
    public static int MODE_NONE = -1;
    public static int MODE_MOVE = 0;
    public static int MODE_PAN = 1;
    public static int MODE_DELETE = 2;
    public static int MODE_ROTATE = 3;
    public static int MODE_COPY = 4;
    public static int MODE_ZOOM = 5;
    public static int MODE_EDIT = 5;
    /**
     * Position of the last applied one-finger step; each move applies only the delta since this
     * point, then stores the new one.
     */
    public float touchX;
    public float touchY;
    public LayerControlBox lastItem;
    /**
     * Finger span at the previous two-finger move; 0, set on each ACTION_DOWN, means the next
     * two-finger move only records a baseline.
     */
    public float startDistance = 0;
    public float startRotation;
    /**
     * Angle in degrees of the line through the first two pointers at the last event; each
     * two-finger move rotates by the difference from it.
     */
    public float lastAngle;
    /**
     * Centre of the selected item captured at ACTION_POINTER_DOWN; scaling and rotation during the
     * zoom gesture are done around it.
     */
    public PointF pivot;
    /**
     * Reused output bitmap for getBitmapFromView, replaced whenever the view size no longer
     * matches it.
     */
    public Bitmap bitmapCache = null;
    /**
     * Receives snapshots and supplies the initial and current records; only the two-argument
     * constructor and setLayerOperator set it, so it must be set before addEffectLayer,
     * saveSnapshot, drawOriginImage or drawCurrentImage are called.
     */
    public UndoRedoManager operator;
    public int mode;

    /**
     * Affects only StickerLayers created afterwards, which receive the flag in their constructor;
     * existing layers are not changed.
     */
    public void setEditable(final boolean editable) {
        this.editable = editable;
    }

    public boolean editable = true;


    public void setLayerOperator(UndoRedoManager manager) {
        operator = manager;
    }

    public LayerControlBox getCurrentItem() {
        return currentItem;
    }

    /**
     * Returns the live list, not a copy; undo, restore and reorder calls assign a new list, after
     * which a reference kept by the caller no longer reflects what is drawn.
     */
    public List<LayerControlBox> getLayerList() {
        return layers;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    /**
     * Only stores the size; unlike updateScreenSize it does not ask existing layers to recompute
     * their bounds.
     */
    public void setViewSize(int width, int height) {
        screenHeight = height;
        screenWidth = width;
    }

    public int getOutWidth() {
        return outWidth;
    }

    public void setOutHeight(int outHeight) {
        this.outHeight = outHeight;
    }

    public void setOutWidth(int outWidth) {
        this.outWidth = outWidth;
    }

    public int getOutHeight() {
        return outHeight;
    }

    /**
     * Only this constructor also wires in the undo manager.
     */
    public LayerEditor(Context context, UndoRedoManager undoRedoManager) {
        super(context);
        initView(context);
        operator = undoRedoManager;
    }


    /**
     * Layout-inflated constructor; operator stays null here until setLayerOperator is called.
     */
    public LayerEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LayerEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Collections.sort is stable, so layers with equal index keep their insertion order; a new
     * layer given index layers.size() therefore lands last, on top.
     */
    private void sortLayers() {
        // 按照 index 对当前 bank 排序
        Collections.sort(layers, new Comparator<LayerControlBox>() {
            @Override
            public int compare(LayerControlBox o1, LayerControlBox o2) {
                return Integer.compare(o1.layerBean.index, o2.layerBean.index);
            }
        });
    }

    /**
     * Asks every layer to recompute its geometry from the current view and output sizes, then
     * redraws.
     */
    private void updateLayerSizes() {
        ElsaRemoteLog.logInfo(TAG, "updateLayerList bank size: " + layers.size());
        synchronized (lock) {
            for (LayerControlBox layer : layers) {
                layer.onBoundsChanged(screenWidth, screenHeight, outWidth, outHeight);
            }
            invalidate();
        }
    }

    /**
     * Builds a new list of clones of each box in order; when detach is true, the clones lose their
     * dirty and pressed flags so a snapshot does not carry the selection state.
     */
    private List<LayerControlBox> cloneItems(List<LayerControlBox> source, boolean detach) {
        List<LayerControlBox> newList = new ArrayList<>(source.size());

        for (int i = 0; i < source.size(); i ++) {
            LayerControlBox item = source.get(i);
            try {
                // For actionIndex 2 or 1, the first clone is replaced by a second clone cast to
                // TextLayer or StickerLayer.
                LayerControlBox newItem = (LayerControlBox) item.clone();
                // 强制转换类型
                if (item.actionIndex == 2) {
                    // 1. 文本图层
                    TextLayer layer = (TextLayer) item.clone();
                    newItem = layer;
                } else if (item.actionIndex == 1) {
                    // 2. 图片图层
                    StickerLayer layer = (StickerLayer) item.clone();
                    newItem = layer;
                }

                if (detach) {
                    newItem.dirty = false;
                    newItem.pressed = false;
                }
                newList.add(newItem);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        return newList;
    }

    /**
     * Rotates the touch point by the item's negative rotation around the padded rectangle's
     * centre, which turns the hit test on a rotated box into a plain axis-aligned contains check.
     */
    private boolean isPointInItem(LayerControlBox item, float x, float y) {
        tempPoint.set((int) x, (int) y);
        RectUtils.rotatePoint(tempPoint, item.paddedRect.centerX(), item.paddedRect.centerY(), - item.rotation);
        return item.paddedRect.contains(tempPoint.x, tempPoint.y);
    }

    /**
     * Makes the view focusable, including in touch mode, so requestFocus can give it key events
     * and the input method, and installs the key handler that edits the selected text layer.
     */
    private void initView(Context context) {
        this.context = context;
        mode = MODE_NONE;
        setFocusableInTouchMode(true);
        setFocusable(true);
        textBuffer = new SpannableStringBuilder();
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, final KeyEvent evt) {
                ElsaRemoteLog.logLocal(TAG, "keyCode " + keyCode + " event:  " + evt.toString());
                // Only key-down events are handled; key-up and repeat-free actions return false
                // and go to default processing.
                if (evt.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                // A key that maps to a character either ends editing (Enter) or is appended to
                // textBuffer, after which the whole buffer replaces the TextLayer's text.
                if (evt.getUnicodeChar() != 0) {
                    // A character has been accepted.
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        ElsaRemoteLog.logLocal(TAG, "keyCode " + keyCode + " event:  " + evt.toString());
                        hideKeyboard();
                    } else {
                        ElsaRemoteLog.logLocal(TAG, "onKey mText.append " + evt.getUnicodeChar());
                        textBuffer.append((char) evt.getUnicodeChar());
                        if (currentItem instanceof TextLayer) {
                            ((TextLayer) currentItem).setText(textBuffer.toString());
                            invalidate();
                        }
                    }
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DEL) {
                    // Backspace
                    if (currentItem != null) {
                        if (currentItem instanceof TextLayer) {
                            // Delete character
                            textBuffer.clear();
                            textBuffer.append(((TextLayer) currentItem).getText());
                            // A single remaining character is deleted here; the length check below
                            // then fails on the now empty buffer.
                            if (textBuffer.length() == 1) {
                                textBuffer.delete(textBuffer.length() - 1, textBuffer.length());
                                ((TextLayer) currentItem).setText(textBuffer.toString());
                                invalidate();
                            }
                            if (textBuffer.length() >= 2) {
                                // Checks the char just before the last one; e.g. "a" followed by
                                // an emoji stored as two chars has length 3, the char at index 1
                                // is a surrogate, so delete(1, 3) leaves "a".
                                if (Character.isSurrogate((char) Character.codePointBefore(textBuffer, textBuffer.length() - 1))) {
                                    textBuffer.delete(textBuffer.length() - 2, textBuffer.length());
                                } else {
                                    textBuffer.delete(textBuffer.length() - 1, textBuffer.length());
                                }
                                ((TextLayer) currentItem).setText(textBuffer.toString());
                                invalidate();
                            }
                        }
                    }
                    return true;
                }

                // Enter without a mapped character also closes the keyboard.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    ElsaRemoteLog.logLocal(TAG, "keyCode " + keyCode + " event:  " + evt.toString());
                    hideKeyboard();
                    return true;
                }
                ElsaRemoteLog.logLocal(TAG, "9999 keyCode " + keyCode + " event:  " + evt.toString());
                return false;
            }
        });

        history = new EffectTrackHolder();
    }

    /**
     * Centres the bean in output space and gives it index layers.size() so that, after sorting,
     * the sticker sits on top; it changes the passed bean.
     */
    private StickerLayer createBitmapLayer(Bitmap bitmap, TemplateItem.LayerBean bean) {
        // 居中显示
        bean.position.left = (outWidth - bean.width) / 2;
        bean.position.top = (outHeight - bean.height) / 2;

        bean.index = layers.size();
        StickerLayer layer = new StickerLayer(context, bean, editable);
        layer.setSticker(bitmap, bean, screenWidth, screenHeight, outWidth, outHeight);
        return layer;
    }

    /**
     * Notifies the listener only when the selected item is a text layer (actionIndex 2) and is
     * pressed; in all other cases it does nothing.
     */
    private void showTextEditPanel(boolean show) {
        ElsaRemoteLog.logInfo(TAG, "showTextEditPanel currentItem " + currentItem + " show " + show);
        if (listener != null && currentItem != null && currentItem.actionIndex == 2) {
            if (currentItem.pressed) {
                listener.onTextEditToggled(show, currentItem != null ? currentItem.layerBean : null);
            }
        }
    }

    /**
     * Acts only while keyboardShown is true and does not clear the flag itself; the flag changes
     * only when keyboardStatusChanged is called.
     */
    private void hideKeyboard() {
        ElsaRemoteLog.logLocal(TAG, "hideKeyboard currentItem " + currentItem + " isKeyboardShow " + keyboardShown);
        if (keyboardShown) {
            // 取消编辑
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    /**
     * Requires currentItem to be a TextLayer because of the cast; it forces the soft keyboard
     * open, takes focus so input reaches this view, seeds textBuffer with the layer text and tells
     * the listener the edit panel is closed.
     */
    private void openTextEditor() {
        if (!keyboardShown) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            requestFocus();
            textBuffer.clear();
            textBuffer.append(((TextLayer) currentItem).getText());
            if (listener != null) {
                listener.onTextEditToggled(false, currentItem != null ? currentItem.layerBean : null);
            }
        }
    }

    /**
     * Reports the end of editing with the given bean, which may be null, then closes the keyboard
     * if it is showing.
     */
    private void finishEdit(TemplateItem.LayerBean layer, boolean isDone) {
        ElsaRemoteLog.logInfo(TAG, "editFinish");
        if (listener != null) {
            listener.onEditFinished(layer, isDone);
        }
        hideKeyboard();
    }

    /**
     * Expands four-character short form to six digits, e.g. "#f0a" becomes "#ff00aa"; any other
     * length goes to Color.parseColor unchanged, which throws IllegalArgumentException for formats
     * it does not know.
     */
    public static int parseHexColor(String color) {
        return Color.parseColor(color.length() == 4 ? "#" + color.substring(1, 2) + color.substring(1, 2) + color.substring(2, 3) + color.substring(2, 3) + color.substring(3, 4) + color.substring(3, 4) : color);
    }

    /**
     * Angle of the vector from pointer 1 to pointer 0, in degrees from -180 to 180, e.g. pointer 0
     * at (0,100) and pointer 1 at (0,0) give 90; the event must carry two pointers.
     */
    private float getRotationAngle(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Clears both flags on the old selection and sets both on the new one, so the new item shows
     * handles at once; passing null deselects.
     */
    private void selectItem(LayerControlBox item) {
        if (currentItem != null) {
            currentItem.dirty = false;

            currentItem.pressed = false;
        }
        currentItem = item;
        if (item != null) {
            item.dirty = true;

            item.pressed = true;
        }
    }

    /**
     * 重新设置 index
     */
    private void updateLayerIndices() {
        synchronized (lock) {
            for (int i = 0; i < layers.size(); i ++) {
                LayerControlBox item = layers.get(i);
                item.layerBean.index = i;
            }
        }
    }

    // 拖动手势
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The result of the superclass starts the flag that records whether this touch hit a
        // handle or a layer.
        boolean isDrawHelpTool = super.onTouchEvent(event);

        int pointerCount = event.getPointerCount();

        int action = event.getAction();
        final float x = event.getX();
        final float y = event.getY();

        // Masking removes the pointer-index bits so ACTION_POINTER_DOWN matches for any second
        // finger; the method always returns true so the view keeps receiving the rest of the
        // gesture.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                startDistance = 0;
                int index = -1;
                synchronized (lock) {
                    // Scans from the topmost layer down and stops at the first hit; for each
                    // layer, handles are tested before the body, and handles respond only on an
                    // unlocked layer whose handles are live.
                    for (int i = layers.size() - 1; i >= 0; i --) {
                        LayerControlBox item = layers.get(i);

                        ElsaRemoteLog.logLocal(TAG, "item layerId " + item.layerBean.layerId);
                        if (currentItem != null) {
                            ElsaRemoteLog.logLocal(TAG, "current layerId " + currentItem.layerBean.layerId);
                        }
                        // 1. 判断是否有对操作区域的点击
                        // 1.1 删除操作
                        if (item.containsHandle(2, x, y) && !item.locked && item.dirty) {
                            ElsaRemoteLog.logLocal(TAG, "click delete button");
                            mode = MODE_DELETE;
                            index = i;

                            isDrawHelpTool = true;

                            break;
                        }
                        // 1.2 旋转操作
                        if (item.containsHandle(3, x, y) && !item.locked && item.dirty) {
                            ElsaRemoteLog.logLocal(TAG, "click rotate button");
                            if (currentItem != null)
                                currentItem.dirty = false;
                            currentItem = item;
                            item.dirty = true;
                            mode = MODE_ROTATE;
                            touchX = x;
                            touchY = y;

                            isDrawHelpTool = true;

                            break;
                        }
                        // 1.3 编辑文字操作
                        if (currentItem != null && currentItem.actionIndex == 2) {
                            if (item.actionIndex == 2
                                    && item.containsHandle(0, x, y)
                                    && !item.locked && item.dirty) {
                                ElsaRemoteLog.logLocal(TAG, "click edit button");
                                if (currentItem != null)
                                    currentItem.dirty = false;
                                currentItem = item;
                                item.dirty = true;
                                mode = MODE_EDIT;

                                isDrawHelpTool = true;

                                break;
                            }
                        }
                        // 1.4 复制操作
                        if (item.containsHandle(1, x, y) && !item.locked && item.dirty) {
                            ElsaRemoteLog.logLocal(TAG, "click copy layer");
                            currentItem = item;
                            item.dirty = true;
                            mode = MODE_COPY;
                            index = i;

                            isDrawHelpTool = true;

                            break;
                        }
                        // 2. 判断是否有对 layer 的点击
                        if (isPointInItem(item, x, y) && !item.locked) {
                            ElsaRemoteLog.logLocal(TAG, "click move layer");
                            // Switching from another layer marks the new one pressed but not
                            // dirty, so this first touch cannot drag it; its handles appear only
                            // on release.
                            if (currentItem != null && (currentItem.layerBean.layerId != item.layerBean.layerId)) {
                                currentItem.dirty = false;

                                currentItem.pressed = false;

                                currentItem = item;

                                item.pressed = true;

                                ElsaRemoteLog.logLocal(TAG, "ACTION_DOWN event current item != null layer id:" + currentItem.layerBean.layerId);
                            } else {
                                if (currentItem == null) {
                                    currentItem = item;

                                    item.pressed = true;

                                    ElsaRemoteLog.logLocal(TAG, "ACTION_DOWN event current item = null");
                                }
                            }
                            ElsaRemoteLog.logLocal(TAG, "ACTION_DOWN event current item isSelected " + currentItem.pressed + " isDrawHelpTool: " + currentItem.dirty);

                            isDrawHelpTool = true;

                            mode = MODE_MOVE;
                            touchX = x;
                            touchY = y;
                            break;
                        }
                    }
                }

                // When nothing was hit while an item is selected, mode NONE makes the coming
                // ACTION_UP deselect it.
                if (!isDrawHelpTool) {
                    // 3. 对辅助 tool 也没有点击
                    if (currentItem != null && mode != MODE_DELETE) {
                        mode = MODE_NONE;
                    }
                }

                // index is set only by the delete and copy branches.
                if (index >= 0) {
                    if (mode == MODE_DELETE) {
                        removeLayer(index);
                        mode = MODE_NONE;
                    } else if (mode == MODE_COPY) {
                        LayerControlBox item = copyLayer(currentItem);
                        if (listener != null && item != null) {
                            listener.onLayerCopied(item.layerBean);
                        }
                    }
                } else {
                    // The edit handle closes the keyboard and asks the listener to open the text
                    // panel.
                    if (mode == MODE_EDIT) {
                        if (currentItem != null) {
                            hideKeyboard();
                            showTextEditPanel(true);
                        }
                    }
                }

            }
            break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Tap-away or delete path: hides handles, reports a finished edit, finalises a
                // text layer with the "done" action, closes the panel and reports a null selection
                // before clearing currentItem.
                if ((mode == MODE_NONE && currentItem != null) || (mode == MODE_DELETE)) {
                    currentItem.dirty = false;
                    ElsaRemoteLog.logLocal(TAG, "current item set null");
                    // 隐藏工具
                    invalidate();
                    finishEdit(currentItem != null ? currentItem.layerBean : null, true);

                    if (mode == MODE_NONE) {
                        if (currentItem.actionIndex == 2) {
                            ((TextLayer) currentItem).updateTextStyle("", "", "done");
                        }
                    }

                    showTextEditPanel(false);
                    if (listener != null) {
                        listener.onLayerSelected(null);
                    }
                    currentItem = null;
                    lastItem = null;
                } else {
                    // 判断当前点是否在 layer 内
                    if (currentItem != null && currentItem.pressed) {
                        boolean isInCurrentItem = isPointInItem(currentItem, x, y);
                        ElsaRemoteLog.logLocal(TAG, "ACTION_UP id " + currentItem.layerBean.layerId + " isInCurrentItem " + isInCurrentItem + " isDrawHelpTool " + currentItem.dirty);
                        if (isInCurrentItem) {
                            // 再次点击进入文字编辑
                            if (currentItem.dirty && currentItem.actionIndex == 2 && mode == MODE_MOVE) {
                                showTextEditPanel(false);

                                openTextEditor();
                            } else {
                                // 关闭键盘
                                hideKeyboard();

                                if (currentItem.actionIndex == 2 && mode == MODE_MOVE) {
                                    showTextEditPanel(true);
                                }
                            }

                            // onLayerSelected fires only while dirty is still false, which happens
                            // on the first tap after switching to a layer; setting dirty
                            // afterwards makes the next tap count as a second tap.
                            if (currentItem != null && currentItem.pressed) {
                                if (!currentItem.dirty) {
                                    if (listener != null) {
                                        listener.onLayerSelected(currentItem.layerBean);
                                    }
                                }
                            }

                            currentItem.dirty = true;
                        } else if (mode == MODE_MOVE) {
                            ElsaRemoteLog.logLocal(TAG, "ACTION_UP id 000 " + currentItem.layerBean.layerId + " isDrawHelpTool " + currentItem.dirty);
                            currentItem.pressed = false;
                            currentItem.dirty = false;
                            currentItem = null;
                        }
                    }
                    mode = MODE_MOVE;

                    // 刷新
                    invalidate();
                }
            }
            break;
            case MotionEvent.ACTION_MOVE: {

                // Scale and rotation are applied incrementally between events, e.g. a span growing
                // from 200 to 220 scales by 1.1 around the pivot; startDistance and lastAngle are
                // then moved forward, so the factors multiply.
                if (pointerCount == 2) {
                    float dx = (event.getX(0) - event.getX(1));
                    float dy = (event.getY(0) - event.getY(1));
                    float distance = (float) Math.sqrt(dx * dx + dy * dy);
                    float angle = getRotationAngle(event) - lastAngle;
                    if (startDistance == 0) {
                        // 缩放比例
                        startDistance = distance;
                    } else if (currentItem != null && !currentItem.locked && currentItem.dirty) {
                        currentItem.scaleLayer(distance / startDistance, pivot.x, pivot.y);
                        currentItem.onTransform(angle, pivot.x, pivot.y);
                    }
                    // Once two fingers have moved, mode stays ZOOM, so one-finger moves do nothing
                    // until the next ACTION_DOWN.
                    mode = MODE_ZOOM;
                    lastAngle = getRotationAngle(event);
                    touchX = x;
                    touchY = y;
                    startDistance = distance;

                    // 刷新
                    invalidate();
                    break;
                }

                // 1个手指的情况
                if (pointerCount == 1) {
                    if (mode == MODE_MOVE || mode == MODE_PAN) {
                        float dx = x - touchX;
                        float dy = y - touchY;
                        if (currentItem != null && !currentItem.locked && currentItem.dirty) {
                            if (mode == MODE_MOVE) {
                                if (Math.abs(dx) > 30f || Math.abs(dy) > 30f) {
                                    currentItem.translate(dx, dy);

                                    // 刷新
                                    invalidate();
                                    touchX = x;
                                    touchY = y;
                                    mode = MODE_PAN;
                                }
                            } else if (mode == MODE_PAN) {
                                currentItem.translate(dx, dy);

                                // 刷新
                                invalidate();
                                touchX = x;
                                touchY = y;
                            }
                        }
                    } else if (mode == MODE_ROTATE) {
                        float dx = x - touchX;
                        float dy = y - touchY;
                        if (currentItem != null && !currentItem.locked && currentItem.dirty) {

                            currentItem.onMove(dx, dy);
                            // 刷新
                            invalidate();
                            ElsaRemoteLog.logLocal(TAG, "rotate one pointer");
                        }
                        touchX = x;
                        touchY = y;
                    }
                }
            }
            break;
            // Captures the centre of the selected item and the starting finger angle for the zoom
            // gesture; with no selection, pivot keeps its earlier value.
            case MotionEvent.ACTION_POINTER_DOWN: {
                mode = MODE_ZOOM;
                if (currentItem != null) {
                    // 中心点
                    pivot = currentItem.getCenter();
                    // 半径
                    startRotation = currentItem.getRadius();
                    lastAngle = getRotationAngle(event);
                }
            }
            break;
        }
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        outAttrs.inputType = InputType.TYPE_CLASS_TEXT;
        // Passes this view as the TextCommitListener, so input method text reaches onTextCommitted.
        final EditorInputConnection inputConnection = new EditorInputConnection(this, true, this);
        return inputConnection;
    }

    /**
     * Committed input-method text is appended straight to the layer's text rather than to
     * textBuffer.
     */
    @Override
    public void onTextCommitted(CharSequence text) {
        if (currentItem != null && currentItem instanceof TextLayer) {
            ElsaRemoteLog.logLocal(TAG, "onTextChange charSequence " + text.toString());
            ((TextLayer) currentItem).appendText(text.toString());
            invalidate();
        }
    }

    /**
     * Callbacks to the host: onLayerSelected gets null on deselect, onTextEditToggled carries
     * whether the panel should open, and onEditFinished may carry a null bean.
     */
    public static interface LayerListener {

        void onLayerSelected(TemplateItem.LayerBean layerBean);

        void onLayerCopied(TemplateItem.LayerBean layerBean);

        void onLayerRemoved(TemplateItem.LayerBean layerBean);

        void onTextEditToggled(boolean open, TemplateItem.LayerBean layerBean);

        void onEditFinished(TemplateItem.LayerBean layerBean, boolean isDone);
    }

    public LayerListener listener;

    public void setListener(LayerListener listener) {
        this.listener = listener;
    }

    // 设置背景色
    public void setBackgroundColor(String colorStr) {
        setBackgroundColor(parseHexColor(colorStr));
    }

    // 选中某个 layer
    public void selectLayerById(String id) {
        synchronized (lock) {
            for (int i = 0; i < layers.size(); i ++) {
                LayerControlBox layer = layers.get(i);
                if (layer.layerBean.layerId.equals(id)) {
                    selectItem(layer);

                    ElsaRemoteLog.logInfo(TAG, "select layer id: " + id);
                    break;
                }
            }
        }
        postInvalidate();
    }

    /**
     * Called from outside when the keyboard opens or closes; on close with a selection it asks for
     * the text panel again, which happens only for a pressed text layer.
     */
    public void keyboardStatusChanged(boolean show) {
        ElsaRemoteLog.logLocal(TAG, "keyboardStatusChanged show " + show);
        keyboardShown = show;
        if (!show && currentItem != null) {
            showTextEditPanel(true);
        }
    }

    // 按照给定的 layerId 顺序重排图层
    public void updateLayerId(List<String> layerIds) {
        if (layerIds.size() != layers.size()) {
            ElsaRemoteLog.logDebug(TAG, "updateLayerId size not equal!!!");
            return;
        }
        List<LayerControlBox> tmpList = new ArrayList<>();
        for (int i = 0; i < layerIds.size(); i ++) {
            String layerId = layerIds.get(i);
            ElsaRemoteLog.logLocal(TAG, "index: " + i + " layerId: " + layerId);
            for (int n = 0; n < layers.size(); n ++) {
                LayerControlBox layer = layers.get(n);
                if (layer.layerBean.layerId.equalsIgnoreCase(layerId)) {
                    layer.layerBean.index = i;
                    tmpList.add(layer);
                    break;
                }
            }
        }
        ElsaRemoteLog.logInfo(TAG, "updateLayerId tmpList size " + tmpList.size() + "," + layers.size());
        layers = tmpList;
        sortLayers();
        invalidate();
    }

    /**
     * Forwards the style change to the selected TextLayer and returns its bean, or null when the
     * selection is not a text layer.
     */
    public TemplateItem.LayerBean updateTextStyle(String styleType, String styleValue, String action) {
        if (currentItem != null) {
            ElsaRemoteLog.logDebug(TAG, "updateTextStyle currentItem index : " + currentItem.layerBean.index + " type " + currentItem.actionIndex);
        }
        TemplateItem.LayerBean bean = null;
        if (currentItem != null && currentItem.actionIndex == 2) {
            ElsaRemoteLog.logInfo(TAG, "updateTextStyle currentItem text");
            ((TextLayer) currentItem).updateTextStyle(styleType, styleValue, action);
            bean = currentItem.layerBean;
            String text = ((TextLayer) currentItem).getText();
            // Only "cancel" and "done" end editing: they drop the current item and report the
            // finish with a null bean. A text layer left empty is then removed from the list.
            if (!action.equalsIgnoreCase("cancel") && !action.equalsIgnoreCase("done")) {
                postInvalidate();
            } else {
                postInvalidate();
                ElsaRemoteLog.logLocal(TAG, "updateTextStyle currentItem text 000");
                boolean isDone = action.equalsIgnoreCase("done");
                currentItem.dirty = false;
                currentItem = null;
                finishEdit(null, isDone);
                // 文字为空时移除该图层
                if (text.isEmpty()) {
                    for (int i = 0; i < layers.size(); i ++) {
                        if (layers.get(i).layerBean == bean) {
                            removeLayer(i);
                            break;
                        }
                    }
                }
            }
        } else {
            ElsaRemoteLog.logDebug(TAG, "updateTextStyle currentItem not text");
        }
        return bean;
    }

    /**
     * Records a detached clone of the current list together with a copy of the effect item as one
     * undo step.
     */
    public void addEffectLayer(final EffectItem effectItem) {
        synchronized (lock) {
            List<LayerControlBox> oldList = cloneItems(layers, true);

            EffectTrackHolder opt = new EffectTrackHolder();
            opt.setEffectItem(new EffectItem(effectItem));
            opt.setEffectList(oldList);
            operator.addOperation(opt);
        }
    }

    /**
     * Non-positive sizes are ignored, and layers are resized only when the size really changes.
     */
    public void updateScreenSize(final int newScreenWidth, final int newScreenHeight) {
        ElsaRemoteLog.logInfo(TAG, "setViewSize updateScreenSize " + newScreenWidth + "," + newScreenHeight + " mEditable "
                + editable);

        if (newScreenWidth > 0 && newScreenHeight > 0) {
            ElsaRemoteLog.logLocal(TAG, "setViewSize updateScreenSize w " + screenWidth + "," + screenHeight + " mOutHeight "
                            + outHeight + ",mOutWidth: " + outWidth);
            if (newScreenWidth != screenWidth || newScreenHeight != screenHeight) {
                screenWidth = newScreenWidth;
                screenHeight = newScreenHeight;
                updateLayerSizes();
            }
        }
    }

    /**
     * Records a detached clone of the current list as one undo step without an effect item.
     */
    public void saveSnapshot() {
        synchronized (lock) {
            List<LayerControlBox> oldList = cloneItems(layers, true);

            EffectTrackHolder opt = new EffectTrackHolder();
            opt.setEffectList(oldList);
            operator.addOperation(opt);
        }
    }

    /**
     * Replaces the list with clones that keep their dirty and pressed flags; currentItem is left
     * pointing at its old box.
     */
    public void undoOperation(List<LayerControlBox> bank) {
        synchronized (lock) {
            layers = cloneLayerList(bank);
            ElsaRemoteLog.logLocal(TAG, "undoOperation bank: " + layers);
        }
        invalidate();
    }

    /**
     * Deselects without listener callbacks or a redraw.
     */
    public void clearCurrentItem() {
        if (currentItem != null) {
            ElsaRemoteLog.logInfo(TAG, "finishEdit 000 ");
            currentItem.pressed = false;

            currentItem.dirty = false;

            currentItem = null;
        }
    }

    /**
     * Shows the first recorded state by replacing the list with clones of its boxes; with no
     * record, nothing changes.
     */
    public void drawOriginImage() {
        EffectTrackHolder lastOperation = operator.getInitialOperation();
        if (lastOperation != null) {
            ElsaRemoteLog.logInfo(TAG, "drawOriginImage lastOperation index " + lastOperation.position);

            final List<LayerControlBox> layerBeans = lastOperation.getEffectList();

            layers = cloneItems(layerBeans, false);
            invalidate();
        }
    }

    /**
     * Same as drawOriginImage but uses the record the manager treats as current.
     */
    public void drawCurrentImage() {
        EffectTrackHolder lastOperation = operator.getCurrentOperation();
        if (lastOperation != null) {
            ElsaRemoteLog.logInfo(TAG, "drawCurrentImage lastOperation index " + lastOperation.position);

            final List<LayerControlBox> layerBeans = lastOperation.getEffectList();

            layers = cloneItems(layerBeans, false);
            invalidate();
        }
    }
    // 1. 图片图层
    public void createImageLayer(final TemplateItem.LayerBean layer) {
        if (layer == null) {
            ElsaRemoteLog.logDebug(TAG, "createTextLayer layer = null");
            return;
        }
        final String imageUrl = layer.url;
        ElsaRemoteLog.logLocal(TAG, "createImageLayer layer imageUrl: " + imageUrl);
        if (!TextUtils.isEmpty(imageUrl)) {
            BitmapLoadCallback mBitmapLoadCallback = new BitmapLoadCallback(this, layer, layers, lock);
            bitmapLoadCallbacks.add(mBitmapLoadCallback);
            Picasso.L0(context.getApplicationContext()).x0(imageUrl).X(mBitmapLoadCallback);
        }
    }

    // 1. 图片图层的回调接口
    static class BitmapLoadCallback implements k {
        public WeakReference<TemplateItem.LayerBean> beanRef;
        public WeakReference<List<LayerControlBox>> layersRef;
        public WeakReference<Object> lockRef;
        public WeakReference<LayerEditor> editorRef;

        public BitmapLoadCallback(LayerEditor layerEditor, final TemplateItem.LayerBean layer, final List<LayerControlBox> layers, final Object lock) {
            this.beanRef = new WeakReference<>(layer);
            this.layersRef = new WeakReference<>(layers);
            this.lockRef = new WeakReference<>(lock);
            this.editorRef = new WeakReference<>(layerEditor);
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // Dropping the strong reference first means both success and failure release the
            // callback.
            LayerEditor editor = editorRef.get();
            if (editor != null) {
                editor.bitmapLoadCallbacks.remove(this);
            }
            TemplateItem.LayerBean bean = beanRef.get();
            // If the editor or bean has been collected, the loaded bitmap is dropped.
            if (editor == null || bean == null) {
                return;
            }
            // The index is taken at load time, so concurrent loads stack in the order they finish,
            // and the new sticker becomes the selection.
            StickerLayer stickerLayer = editor.createBitmapLayer(bitmap, bean);
            synchronized (editor.lock) {
                editor.layers.add(stickerLayer);

                editor.sortLayers();
            }
            editor.selectItem(stickerLayer);
            editor.invalidate();
        }

        @Override
        public void onBitmapFailed(Drawable drawable) {
            LayerEditor editor = editorRef.get();
            if (editor != null) {
                editor.bitmapLoadCallbacks.remove(this);
            }
        }

        @Override
        public void onPrepareLoad(Drawable drawable) {

        }
    }

    // 2. 文本图层
    public void createTextLayer(final TemplateItem.LayerBean layer) {
        if (layer == null) {
            ElsaRemoteLog.logDebug(TAG, "createTextLayer layer = null");
            return;
        }
        final String text = layer.text;
        ElsaRemoteLog.logLocal(TAG, "createTextLayer layer text: " + text);
        if (!TextUtils.isEmpty(text)) {

            // choose screen center point to display
            layer.align = "center";
            layer.position.left = (outWidth - layer.width) / 2;
            layer.position.top = (outHeight - layer.height) / 2;

            TextLayer textLayer = new TextLayer(getContext(), layer, true);
            textLayer.setLayerText(text, layer, screenWidth, screenHeight, outWidth, outHeight);
            textLayer.layerBean.index = layers.size();

            if (!TextUtils.isEmpty(layer.fontFamily)) {
                MFont font = EffectResourceManager.getInstance(context).getFont(layer.fontFamily);

                if (font != null && !TextUtils.isEmpty(font.localPath)) {
                    textLayer.setFontFromFile(font.localPath);
                    ElsaRemoteLog.logInfo(TAG, "set font family local path: " + font.localPath);
                } else {
                    ElsaRemoteLog.logInfo(TAG, "local path is null");
                }
            } else {
                ElsaRemoteLog.logDebug(TAG, "no font family");
            }

            synchronized (lock) {
                layers.add(textLayer);

                sortLayers();
            }
            selectItem(textLayer);
            ElsaRemoteLog.logInfo(TAG, "createTextLayer size: " + layers.size() + " id " + layer.layerId + " index: " + textLayer.layerBean.index);

            invalidate();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    // 3. 添加文本图层
    public void addTextLayer(String text, TemplateItem.LayerBean layer) {
        TextLayer textLayer = new TextLayer(getContext(), layer);
        textLayer.setLayerText(text, layer, screenWidth, screenHeight, outWidth, outHeight);
        textLayer.dirty = false;

        if (layer != null && !TextUtils.isEmpty(layer.fontFamily)) {
            MFont font = EffectResourceManager.getInstance(context).getFont(layer.fontFamily);

            if (font != null && !TextUtils.isEmpty(font.localPath)) {
                textLayer.setFontFromFile(font.localPath);
                ElsaRemoteLog.logInfo(TAG, "set font family local path: " + font.localPath);
            } else {
                ElsaRemoteLog.logInfo(TAG, "local path is null");
            }
        } else {
            ElsaRemoteLog.logInfo(TAG, "no font family");
        }

        if (currentItem != null) {
            currentItem.dirty = false;
        }
        synchronized (lock) {
            layers.add(textLayer);

            sortLayers();
        }
        ElsaRemoteLog.logInfo(TAG, "addText bank size: " + layers.size() + " name " + layer.getName());
        postInvalidate();
    }

    // 1. 图片 Layer
    public void addBitmapLayer(Bitmap bitmap, TemplateItem.LayerBean layer) {
        if (layer == null || bitmap == null) {
            ElsaRemoteLog.logDebug(TAG, "layer == null or bitmap ==null");
            return;
        }

        LayerControlBox imageLayer = findLayerById(layer.layerId);
        if (imageLayer == null) {
            StickerLayer stickerLayer = new StickerLayer(getContext(), layer, editable);
            stickerLayer.setSticker(bitmap, layer, screenWidth, screenHeight, outWidth, outHeight);
            synchronized (lock) {
                layers.add(stickerLayer);
                ElsaRemoteLog.logInfo(TAG, "addBitImage bank size: " + layers.size() + " name " + layer.getName() + " index: " + stickerLayer.layerBean.index);

                sortLayers();
            }
        } else {
            ((StickerLayer) imageLayer).updateBitmap(bitmap);
        }
        invalidate();
    }

    /**
     * Layers with an empty id never match; returns null when nothing matches.
     */
    private LayerControlBox findLayerById(String layerId) {
        synchronized (lock) {
            for (int i = 0; i < layers.size(); i ++) {
                TemplateItem.LayerBean bean = layers.get(i).layerBean;
                if (!TextUtils.isEmpty(bean.layerId) && bean.layerId.equals(layerId)) {
                    return layers.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Changes only the first layer whose id matches exactly.
     */
    public void setLayerVisibility(String id, boolean isVisible) {
        synchronized (lock) {
            for (int i = 0; i < layers.size(); i ++) {
                LayerControlBox layer = layers.get(i);
                if (layer.layerBean.layerId.equals(id)) {
                    layer.setVisible(isVisible);
                    ElsaRemoteLog.logInfo(TAG, "setLayerVisibility layer id: " + id + " visible " + isVisible);

                    invalidate();
                    break;
                }
            }
        }
    }

    /**
     * Matches on layerBean.index, which equals list position while the indices are kept in order.
     */
    public void setLayerVisibility(int id, boolean isVisible) {
        synchronized (lock) {
            for (int i = 0; i < layers.size(); i ++) {
                LayerControlBox layer = layers.get(i);
                if (layer.layerBean.index == id) {
                    layer.setVisible(isVisible);
                    ElsaRemoteLog.logInfo(TAG, "setLayerVisibility layer id: " + id + " visible " + isVisible);

                    invalidate();
                    break;
                }
            }
        }
    }

    /**
     * id is a list position; an out-of-range value makes remove throw. The listener is called
     * while the lock is still held.
     */
    public LayerControlBox removeLayer(int id) {
        ElsaRemoteLog.logInfo(TAG, "removeLayer index: " + id);
        synchronized (lock) {
            LayerControlBox layer = layers.remove(id);
            // 更新 index
            updateLayerIndices();

            if (listener != null) {
                if (layer != null) {
                    listener.onLayerRemoved(layer.layerBean);
                }
            }
            return layer;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 更新内容
        synchronized (lock) {
            ElsaRemoteLog.logLocal(TAG, "onDraw bank size: " + layers.size());
            for (LayerControlBox layer : layers) {
                if (layer.isVisible()) {
                    layer.draw(canvas);
                }
            }
        }
    }

    /**
     * Each bean is resolved into output coordinates by its layer, with the box's rotation copied
     * into rotate.z.
     */
    public List<TemplateItem.LayerBean> getCurrentLayerInfo() {
        List<TemplateItem.LayerBean> newItems = new ArrayList<>();
        synchronized (lock) {
            for (int i = 0; i < layers.size(); i ++) {
                LayerControlBox layer = layers.get(i);
                TemplateItem.LayerBean bean = layer.resolveLayer(screenWidth, screenHeight, outWidth, outHeight);
                bean.rotate.z = layer.rotation;
                newItems.add(bean);
            }
        }

        return newItems;
    }

    /**
     * Returns the same cached bitmap each time, overwritten by the next call and recycled when the
     * size changes; screenWidth and screenHeight must be positive for createBitmap.
     */
    public Bitmap getBitmapFromView() {
        if (bitmapCache == null) {
            bitmapCache = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        }
        // 尺寸变化，重新设置尺寸
        if (screenHeight != bitmapCache.getHeight() || screenWidth != bitmapCache.getWidth()) {
            bitmapCache.recycle();
            bitmapCache = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        }

        ElsaRemoteLog.logLocal(TAG, "getBitmapFromView bit map w"+ bitmapCache.getWidth() + " h " + bitmapCache.getHeight());
        Bitmap returnedBitmap = bitmapCache;
        // 通过 draw() 方法返回数据
        Canvas canvas = new Canvas(bitmapCache);
        // draw renders the background as well as the layers via onDraw.
        draw(canvas);
        ElsaRemoteLog.logLocal(TAG, "getBitmapFromView " + returnedBitmap + " mScreenWidth: " + screenWidth + " mScreenHeight: " + screenHeight);
        return returnedBitmap;
    }

    /**
     * Clones the box, gives it a fresh UUID, offsets it by 100,100, inserts it just above the
     * original, renumbers every index and selects it; e.g. copying B in A0 B1 C2 yields A0 B1 B'2
     * C3. A failed clone returns null.
     */
    public LayerControlBox copyLayer(final LayerControlBox copyItem) {
        if (copyItem == null) {
            ElsaRemoteLog.logDebug(TAG, "copyItem == null");
            return null;
        }

        synchronized (lock) {
            try {
                LayerControlBox newItem = (LayerControlBox) copyItem.clone();
                // 重新指定 index
                newItem.layerBean.index = newItem.layerBean.index + 1;
                newItem.layerBean.layerId = UUID.randomUUID().toString();
                newItem.translate(100, 100);

                // 重新指定原始图层的 index
                for (int i = copyItem.layerBean.index + 1; i < layers.size(); i ++) {
                    TemplateItem.LayerBean layer = layers.get(i).layerBean;
                    layer.setIndex(layer.getIndex() + 1);
                }
                // 插入当前图层
                layers.add(layers.indexOf(copyItem) + 1, newItem);

                updateLayerIndices();

                selectItem(newItem);
                ElsaRemoteLog.logInfo(TAG, "copyImageLayer item layerId: " + newItem.layerBean.layerId + " copyItem layer id: " + copyItem.layerBean.layerId);
                invalidate();

                return newItem;
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * Clones that keep the selection flags, unlike the detached clones used for snapshots.
     */
    private List<LayerControlBox> cloneLayerList(final List<LayerControlBox> source) {
        return cloneItems(source, false);
    }
}
