package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.meituan.android.hplus.overwatch.track.view.RecordPageChangeListener;

/**
 * Registers every ViewPager with the recorder's page change listener.
 */
public class ViewVisitorSeven implements ViewAttachListener {

    @Override
    public void attach(View view) {
        if (view instanceof ViewPager) {
            RecordPageChangeListener.getInstance().registerPager((ViewPager) view);
        }
    }
}
