/*
 * Installs a Factory2 on a LayoutInflater. Android throws IllegalStateException if that inflater
 * already has a factory.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;

public final class InflaterCompat {
    private InflaterCompat() {
    }

    public static void setInflaterFactory(@NonNull LayoutInflater layoutInflater, @NonNull LayoutInflater.Factory2 factory2) {
        layoutInflater.setFactory2(factory2);
    }
}
