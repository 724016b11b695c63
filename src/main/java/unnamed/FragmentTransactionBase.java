/*
 * Declares an abstract fragment-transaction builder over support-library Fragments. Every
 * operation method returns FragmentTransactionBase, so calls chain, and a chain ends with one of
 * four commit methods: commit() and commitAllowingStateLoss() return an int, while commitNow() and
 * commitNowAllowingStateLoss() return nothing. Container ids are marked @IdRes, tags and the
 * primary navigation fragment may be null, and each animation id may be either an animation or an
 * animator resource.
 */
package unnamed;

import android.support.annotation.AnimRes;
import android.support.annotation.AnimatorRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

public abstract class FragmentTransactionBase {
    @NonNull
    public abstract FragmentTransactionBase hide(@NonNull Fragment fragment);

    @NonNull
    public abstract FragmentTransactionBase addFragmentWithTag(@NonNull Fragment fragment,@Nullable String str);

    @NonNull
    public abstract FragmentTransactionBase add(@IdRes int i, @NonNull Fragment fragment);

    /**
     * Takes a container id, the fragment and an optional tag, unlike add(), which takes no tag,
     * and addFragmentWithTag(), which takes no container.
     */
    @NonNull
    public abstract FragmentTransactionBase addToContainer(@IdRes int i, @NonNull Fragment fragment,@Nullable String str);

    @NonNull
    public abstract FragmentTransactionBase attach(@NonNull Fragment fragment);

    public abstract void commitNow();

    @NonNull
    public abstract FragmentTransactionBase remove(@NonNull Fragment fragment);

    @NonNull
    public abstract FragmentTransactionBase replace(@IdRes int i, @NonNull Fragment fragment);

    @NonNull
    public abstract FragmentTransactionBase setTransition(int i);

    public abstract void commitNowAllowingStateLoss();

    @NonNull
    public abstract FragmentTransactionBase detach(@NonNull Fragment fragment);

    /**
     * Same inputs as addToContainer(): container id, fragment and an optional tag.
     */
    @NonNull
    public abstract FragmentTransactionBase replaceWithTag(@IdRes int i, @NonNull Fragment fragment,@Nullable String str);

    @NonNull
    public abstract FragmentTransactionBase setReorderingAllowed(boolean z);

    @NonNull
    public abstract FragmentTransactionBase show(@NonNull Fragment fragment);

    @NonNull
    public abstract FragmentTransactionBase addToBackStack(@Nullable String str);

    public abstract int commit();

    @NonNull
    public abstract FragmentTransactionBase setCustomAnimations(@AnimRes @AnimatorRes int i, @AnimRes @AnimatorRes int i2);

    public abstract int commitAllowingStateLoss();

    @NonNull
    public abstract FragmentTransactionBase setCustomAnimationsWithExit(@AnimRes @AnimatorRes int i, @AnimRes @AnimatorRes int i2, @AnimRes @AnimatorRes int i3, @AnimRes @AnimatorRes int i4);

    @NonNull
    public abstract FragmentTransactionBase setPrimaryNavigationFragment(@Nullable Fragment fragment);
}
