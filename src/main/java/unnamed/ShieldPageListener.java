/*
 * Callbacks for a Shield page: monitor events with an optional payload, and page appear and
 * disappear notices with their type.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dianping.shield.component.shielder.monitor.ShieldMonitorEvent;
import com.dianping.shield.lifecycle.PageAppearType;
import com.dianping.shield.lifecycle.PageDisappearType;

public interface ShieldPageListener {
    void onMonitorEvent(@NonNull ShieldMonitorEvent shieldMonitorEvent, @Nullable Object obj);

    void onPageAppear(@NonNull PageAppearType pageAppearType);

    void onPageDisappear(@NonNull PageDisappearType pageDisappearType);
}
