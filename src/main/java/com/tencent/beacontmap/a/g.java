/*
 * Observable whose setChanged is public, so outside code can mark it changed and let a following
 * notifyObservers call reach observers.
 */
package com.tencent.beacontmap.a;

import java.util.Observable;

public final class g extends Observable {
    @Override
    public final void setChanged() {
        super.setChanged();
    }
}
