package unnamed;

import com.facebook.react.uimanager.Spacing;

/**
 * Padding of a sticky header or sticky section. Slots are left (0), top (1), right (2), bottom (3).
 */
public class PaddingSpacing extends Spacing {
}
