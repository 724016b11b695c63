package com.meituan.passport;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The passport screens' fragment: it shows the layout the screen names, reads its arguments when
 * created ({@link #initVaribles}) and sets up its views once they exist ({@link #initViews}).
 */
public abstract class BasePassportFragment extends Fragment {

    public abstract int getLayoutId();

    public abstract void initVaribles(Bundle bundle);

    public abstract void initViews(View view, Bundle bundle);

    /** A new fragment of the given class (which needs a public no-argument constructor). */
    public static <T extends BasePassportFragment> T create(Class<T> cls) {
        try {
            return cls.newInstance();
        } catch (java.lang.InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException("cannot create " + cls.getName(), e);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVaribles(getArguments());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view, savedInstanceState);
    }
}
