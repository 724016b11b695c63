/*
 * Stand-in for the WangPOS terminal SDK (cn.zenvavan.pos.sdk), which is not served. Only the
 * members the app calls, under the names it calls them by. This host has no WangPOS terminal.
 */
package cn.zenvavan.pos.sdk;

/**
 * What every printer of the terminal offers. The app's shrunk build calls the members by their
 * short names (a, b); those hand on to the full ones that the SDK's printers implement.
 */
public interface IPrint {

    /** Where an image sits on the line. */
    enum Gravity {
        LEFT, CENTER, RIGHT
    }

    /** Printer events: 3 is "print finished". */
    interface OnEventListener {
        void onEvent(int event, String message);
    }

    /** The event listener under its shrunk name. */
    interface a extends OnEventListener {
    }

    /** Sets the event listener. */
    void setOnEventListener(OnEventListener listener);

    /** Prints an image (PNG/JPEG bytes). */
    void printImage(byte[] image, Gravity gravity);

    /** Cuts the paper. */
    void cutting();

    /** Feeds lines. */
    void feed(int lines);

    default void a(a listener) {
        setOnEventListener(listener);
    }

    default void a(byte[] image, Gravity gravity) {
        printImage(image, gravity);
    }

    default void a() {
        cutting();
    }

    default void a(int lines) {
        feed(lines);
    }
}
