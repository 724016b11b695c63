/*
 * Stand-in for the WangPOS terminal SDK (cn.zenvavan.pos.sdk), which is not served. Only the
 * members the app calls, under the names it calls them by. This host has no WangPOS terminal.
 */
package cn.zenvavan.pos.sdk;

/** What every printer of the terminal offers. */
public interface IPrint {

    /** Where an image sits on the line. */
    enum Gravity {
        LEFT, CENTER, RIGHT
    }

    /** Printer events: 3 is "print finished". */
    interface a {
        void onEvent(int event, String message);
    }

    /** Sets the event listener. */
    void a(a listener);

    /** Prints an image (PNG/JPEG bytes). */
    void a(byte[] image, Gravity gravity);

    /** Cuts the paper. */
    void a();

    /** Feeds lines. */
    void a(int lines);
}
