package unnamed;

import android.text.Layout;

/**
 * A span that draws by the text's current Layout; the text view hands it the Layout after each
 * layout pass.
 */
public interface LayoutAwareSpan {
    void setLayout(Layout layout);
}
