/*
 * Stand-in for the WangPOS terminal SDK (cn.zenvavan.pos.sdk), which is not served. Only the
 * members the app calls, under the names it calls them by. This host has no WangPOS terminal.
 */
package cn.zenvavan.pos.sdk;

/** The dot-matrix (lattice) receipt printer; the short names hand on to the full ones. */
public interface LatticePrinter extends IPrint {

    enum FontFamily {
        SONG, HEI
    }

    enum FontSize {
        SMALL, MEDIUM, LARGE, EXTRALARGE
    }

    enum FontStyle {
        NORMAL, BOLD
    }

    /** Sets the line spacing. */
    void setLineSpacing(double lineSpacing);

    /** Queues a line of text. */
    void printText(String text, FontFamily family, FontSize size, FontStyle style);

    /** Prints what was queued. */
    void submitPrint();

    default void a(float lineSpacing) {
        setLineSpacing(lineSpacing);
    }

    default void a(String text, FontFamily family, FontSize size, FontStyle style) {
        printText(text, family, size, style);
    }

    default void b() {
        submitPrint();
    }
}
