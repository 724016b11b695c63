/*
 * Holds two TextViews built on the Mach context: the main view is created in the constructor and
 * the second on first request. The apply methods clear a view's text and copy styling from a plain
 * template TextView, which is also created on first use. applySecondTemplate uses secondView as it
 * is, so getSecondView must run first. After reset, the templates are rebuilt on the next apply,
 * but neither apply method recreates its target view.
 */
package unnamed;

import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sankuai.waimai.mach.Mach;

public class TextStyleHelper {

    public TextView mainView;
    public TextView firstTemplate;
    public TextView secondView;
    public TextView secondTemplate;

    public TextStyleHelper() {
        this.mainView = new TextView(Mach.getContext());
        this.mainView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public TextView getMainView() {
        return this.mainView;
    }

    /**
     * Only this method is synchronized, so it guards just the lazy creation of the second view.
     */
    public synchronized TextView getSecondView() {
        if (this.secondView == null) {
            this.secondView = new TextView(Mach.getContext());
            this.secondView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return this.secondView;
    }

    /**
     * Drops all four references; the main view is created only in the constructor.
     */
    public void reset() {
        this.mainView = null;
        this.firstTemplate = null;
        this.secondView = null;
        this.secondTemplate = null;
    }

    public void applyFirstTemplate() {
        // The template is a freshly built TextView with no styling applied, so its values are the
        // defaults a TextView gets on the Mach context. It is kept and reused on later calls.
        if (this.firstTemplate == null) {
            this.firstTemplate = new TextView(Mach.getContext());
        }
        this.mainView.setText(null);
        // getTextSize returns pixels, so COMPLEX_UNIT_PX copies the size without scaling it a
        // second time.
        this.mainView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.firstTemplate.getTextSize());
        this.mainView.setGravity(this.firstTemplate.getGravity());
        this.mainView.setMaxLines(this.firstTemplate.getMaxLines());
        this.mainView.setTypeface(this.firstTemplate.getTypeface());
        this.mainView.setPaintFlags(this.firstTemplate.getPaintFlags());
        this.mainView.setEllipsize(this.firstTemplate.getEllipsize());
    }

    public void applySecondTemplate() {
        if (this.secondTemplate == null) {
            this.secondTemplate = new TextView(Mach.getContext());
        }
        this.secondView.setText(null);
        this.secondView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.secondTemplate.getTextSize());
        this.secondView.setGravity(this.secondTemplate.getGravity());
        this.secondView.setMaxLines(this.secondTemplate.getMaxLines());
        this.secondView.setTypeface(this.secondTemplate.getTypeface());
        this.secondView.setPaintFlags(this.secondTemplate.getPaintFlags());
        this.secondView.setEllipsize(this.secondTemplate.getEllipsize());
        // Letter spacing is copied for the second view only; the main view keeps whatever spacing
        // it had.
        this.secondView.setLetterSpacing(this.secondTemplate.getLetterSpacing());
    }
}
