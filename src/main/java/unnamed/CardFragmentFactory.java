/*
 * Builds a new Fragment for a numeric type: type 2 gives an AlbumFragment, and every other value,
 * including 1, gives a CardFragment. The position argument is never read.
 */
package unnamed;

import android.support.v4.app.Fragment;

import com.meituan.android.edfu.cardscanner.fragment.AlbumFragment;
import com.meituan.android.edfu.cardscanner.fragment.CardFragment;

public class CardFragmentFactory {

    /**
     * @param type 为 2 时返回 AlbumFragment，否则返回 CardFragment
     */
    public static Fragment createFragment(int position, int type) {
        Fragment fragment;
        switch (type) {
            case 2:
                fragment = new AlbumFragment();
                break;
            case 1:
            default:
                fragment = new CardFragment();
                break;
        }
        return fragment;
    }

}
