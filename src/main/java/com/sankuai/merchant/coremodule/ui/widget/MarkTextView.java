/*
 * Shows an icon and a label taken from the MTView attributes, plus two badges that exclude each
 * other: a bubble image used as a mark and a text bubble. Turning one badge on turns the other
 * off. setMark(true) hides the text bubble and setNewBubbleVisible(true) clears the mark, and the
 * nested call never loops because it always passes false. The child views are looked up only by
 * init, which runs from the two attribute-set constructors, and every setter checks its field for
 * null before using it. When PatchProxy.isSupport reports true, a constructor or method hands the
 * call to PatchProxy.accessDispatch and skips its own body.
 */
package com.sankuai.merchant.coremodule.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;

public class MarkTextView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Protected so subclasses can reach the badge views; null until init has run.
     */
    protected ImageView bubbleImage;
    protected TextView newBubbleText;
    private TextView text;

    /**
     * This constructor inflates nothing, so every child-view field stays null and the setters'
     * null checks make them do nothing.
     */
    public MarkTextView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "8797253133adf1d58c4224faac16bf19", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "8797253133adf1d58c4224faac16bf19", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public MarkTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "97a282997e500148638cf0d150aa39c0", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "97a282997e500148638cf0d150aa39c0", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            init(context, attributeSet);
        }
    }

    public MarkTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "d03395ba99752eafa26fae9bf3b339c7", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "d03395ba99752eafa26fae9bf3b339c7", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            init(context, attributeSet);
        }
    }

    private void init(Context context, AttributeSet attributeSet) {
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "1b2ad42dd965b8816306715bac113349", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "1b2ad42dd965b8816306715bac113349", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        // With attachToRoot true, this FrameLayout becomes the parent of the inflated children, so
        // the findViewById calls below search those children.
        LayoutInflater.from(context).inflate(R.layout.biz_mt_marktext, this, true);
        this.newBubbleText = (TextView) findViewById(R.id.newbubble);
        this.bubbleImage = (ImageView) findViewById(R.id.bubble);
        // The icon is kept only as a local variable: it is set once here from the src attribute
        // and nothing changes it later.
        ImageView imageView = (ImageView) findViewById(R.id.icon);
        this.text = (TextView) findViewById(R.id.text);
        // Both values come from the shared MTView styleable; a missing src or text attribute
        // yields null, which leaves the image or the label empty.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.MTView);
        Drawable drawable = typedArray.getDrawable(R.styleable.MTView_src);
        String string = typedArray.getString(R.styleable.MTView_text);
        // Recycled only after the drawable and string have been read out, because the TypedArray
        // must not be used after recycle.
        typedArray.recycle();
        imageView.setImageDrawable(drawable);
        this.text.setText(string);
    }

    public void setMark(boolean marked) {
        // 0 is View.VISIBLE; it is switched to 8, View.GONE, when marked is false.
        int visibility = 0;
        if (PatchProxy.isSupport(new Object[]{new Byte(marked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "bc6688cdb7f97cae903942a64500fad8", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(marked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "bc6688cdb7f97cae903942a64500fad8", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Turning the mark on turns the bubble text off. setNewBubbleVisible(false) never calls
        // back here, since it calls setMark only for true.
        if (marked) {
            setNewBubbleVisible(false);
        }
        if (this.bubbleImage != null) {
            ImageView imageView = this.bubbleImage;
            if (!marked) {
                visibility = 8;
            }
            imageView.setVisibility(visibility);
        }
    }

    public void setNewBubbleVisible(boolean visible) {
        // 0 is View.VISIBLE, switched to 8, View.GONE, when visible is false.
        int visibility = 0;
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "75d1580ead7916993b99c9deca18befa", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "75d1580ead7916993b99c9deca18befa", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (visible) {
            // Showing the bubble text clears the mark. setMark(false) does not call back here,
            // because it calls this method only for true.
            setMark(false);
        }
        if (this.newBubbleText != null) {
            TextView textView = this.newBubbleText;
            if (!visible) {
                visibility = 8;
            }
            textView.setVisibility(visibility);
        }
    }

    public void setText(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "d46f1cf01fbfd43cabfb5df37131594d", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "d46f1cf01fbfd43cabfb5df37131594d", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // The bubble text is updated whenever it exists. The main label changes only for a non-empty str, so
        // null or empty input leaves the previous label in place.
        if (this.newBubbleText != null) {
            this.newBubbleText.setText(str);
        }
        if (!TextUtils.isEmpty(str) && this.text != null) {
            this.text.setText(str);
        }
    }

    public void setBubbleText(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "2417b169dc8e939d30f461d7cd5fb71d", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "2417b169dc8e939d30f461d7cd5fb71d", new Class[]{String.class}, Void.TYPE);
        } else if (this.newBubbleText != null) {
            this.newBubbleText.setText(str);
        }
    }
}
