package unnamed;

import com.meituan.android.paybase.downgrading.Downgrading;

import java.util.ArrayList;

/**
 * Receives notice when the list of downgrade entries is loaded or cleared.
 */
public interface DowngradeListener {
    void onDowngradeCleared();

    void onDowngradesLoaded(ArrayList<Downgrading> arrayList);
}
