/*
 * MovementMethod decorator that forwards every call to a delegate and adds clicks on links inside
 * table rows. On a touch the delegate leaves unconsumed, handleTableClick maps the point to a text
 * offset. It then finds the TableRowSpan there, gets a Layout from that span for the x position,
 * and clicks the first ClickableSpan found in that layout. createDefault wraps the platform
 * LinkMovementMethod.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import io.noties.markwon.ext.tables.TableRowSpan;

public class TableLinkMovementMethod implements MovementMethod {

    private final MovementMethod delegate;

    public TableLinkMovementMethod(@NonNull MovementMethod delegate) {
        this.delegate = delegate;
    }

    public static boolean handleTableClick(@NonNull TextView textView,
                                           @NonNull Spannable spannable,
                                           @NonNull MotionEvent event) {
        int action = event.getAction();

        // Only the finger-up event can click; other actions return false so the delegate's answer
        // stands.
        if (action != MotionEvent.ACTION_UP) {
            return false;
        }

        int x = (int) event.getX();
        int y = (int) event.getY();

        // Converts view coordinates to layout coordinates: padding is subtracted and scroll added.
        // For a touch at x=120 with left padding 16 and scrollX 0, x becomes 104.
        x -= textView.getTotalPaddingLeft();
        y -= textView.getTotalPaddingTop();

        x += textView.getScrollX();
        y += textView.getScrollY();

        final Layout layout = textView.getLayout();
        // Finds the line and character offset under the point in the outer text layout.
        final int line = layout.getLineForVertical(y);
        final int off = layout.getOffsetForHorizontal(line, x);

        final TableRowSpan[] tableRowSpans = spannable.getSpans(off, off, TableRowSpan.class);
        // Touches outside any table row are left unhandled.
        if (tableRowSpans.length == 0) {
            return false;
        }

        final TableRowSpan tableRowSpan = tableRowSpans[0];
        // Only the first row span at the offset is used; when d(x) returns null, no click happens.
        final Layout tableLayout = tableRowSpan.d(x);
        if (tableLayout != null) {
            // adjust X here
            final int layoutLine = tableLayout.getLineForVertical(y - layout.getLineTop(line));
            final int layoutOff = tableLayout.getOffsetForHorizontal(layoutLine, x % tableRowSpan.b());
            final ClickableSpan[] clickableSpans = ((Spanned) tableLayout.getText()).getSpans(layoutOff, layoutOff, ClickableSpan.class);
            if (clickableSpans.length > 0) {
                // The first clickable span at that inner offset gets the click, and the event
                // counts as consumed.
                clickableSpans[0].onClick(textView);
                return true;
            }
        }

        return false;
    }

    @Override
    public void initialize(TextView widget, Spannable text) {
        delegate.initialize(widget, text);
    }

    @Override
    public boolean onKeyDown(TextView widget, Spannable text, int keyCode, KeyEvent event) {
        return delegate.onKeyDown(widget, text, keyCode, event);
    }

    @Override
    public boolean onKeyOther(TextView view, Spannable text, KeyEvent event) {
        return delegate.onKeyOther(view, text, event);
    }

    @Override
    public boolean onKeyUp(TextView widget, Spannable text, int keyCode, KeyEvent event) {
        return delegate.onKeyUp(widget, text, keyCode, event);
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable text, MotionEvent event) {
        // Short-circuit order means table handling runs only when the delegate returned false.
        return delegate.onTouchEvent(widget, text, event)
                || handleTableClick(widget, text, event);
    }

    @Override
    public boolean onTrackballEvent(TextView widget, Spannable text, MotionEvent event) {
        return delegate.onTrackballEvent(widget, text, event);
    }

    @Override
    public boolean onGenericMotionEvent(TextView widget, Spannable text, MotionEvent event) {
        return delegate.onGenericMotionEvent(widget, text, event);
    }

    @Override
    public boolean canSelectArbitrarily() {
        return delegate.canSelectArbitrarily();
    }

    @Override
    public void onTakeFocus(TextView widget, Spannable text, int direction) {
        delegate.onTakeFocus(widget, text, direction);
    }

    @NonNull
    public static TableLinkMovementMethod createDefault() {
        // Wraps the shared LinkMovementMethod instance so ordinary links keep working alongside
        // table links.
        return new TableLinkMovementMethod(LinkMovementMethod.getInstance());
    }
}
