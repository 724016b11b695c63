/*
 * Runs the first screen of a voiceprint check inside a parent VoicePrintVerifyFragment: it shows a
 * tips text and a start button. Tapping the button checks the RECORD_AUDIO permission and either
 * requests it with code 100 or asks the parent's child fragment manager to show a new
 * VoicePrintSubFragment2 under the tag "voice_fragment2". onRequestPermissionsResult repeats that
 * navigation when the permission is granted; otherwise it shows a permission dialog, and a plain
 * message if the dialog fails. onAttach must run before onViewCreated, onClick and the permission
 * callback, because they all use the parent it stores. Every method first lets PatchProxy take
 * over the call.
 */
package com.meituan.android.yoda.fragment.voiceprint;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.android.yoda.fragment.VoicePrintVerifyFragment;
import com.meituan.android.yoda.util.OpenDetailPageUtil;
import com.meituan.android.yoda.util.ResourceUtils;
import com.meituan.android.yoda.widget.view.BaseButton;
import com.meituan.android.yoda.widget.view.BaseTextView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

@SuppressLint("NewApi")
public class VoicePrintSubFragment1 extends Fragment implements View.OnClickListener {

    /**
     * Log tag used only by logOnEvent.
     */
    private static final String TAG = "VoicePrintSubFragment1";

    /**
     * Static hook read by every method; when PatchProxy.isSupport accepts it together with the
     * call's arguments, the method returns whatever accessDispatch gives and its own body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private BaseButton mStartVerifyButton;
    private BaseTextView mTipsTextView;

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * A non-empty mParam1 replaces the default tips text in onViewCreated.
     */
    private String mParam1;
    private String mParam2;

    /**
     * Set in onAttach from getParentFragment. The cast throws ClassCastException if the parent is
     * some other Fragment type, and the field stays null if there is no parent.
     */
    private VoicePrintVerifyFragment mParentFragment;

    static {
        // Registers this class with PaladinResolver when the class loads.
        PaladinResolver.record("8c905b4fac2319bdd23b27d6298db73f");
    }

    /**
     * The framework recreates fragments through this no-argument constructor, so input must travel
     * in the arguments Bundle, not in constructor parameters.
     */
    public VoicePrintSubFragment1() {
        // Required empty public constructor
    }

    /**
     * Stores both strings as arguments so they survive recreation; a null param1 later counts as
     * empty and gives the default tips.
     */
    public static VoicePrintSubFragment1 newInstance(String param1, String param2) {
        // change for robust
        Object[] objects = {param1, param2};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Static method, so the patch check gets a null target and the static flag set to true.
        if (PatchProxy.isSupport(objects, null, redirect, true, "113907780aaf3b929496d799fc028e30", 4611686018427387904L)) {
            return (VoicePrintSubFragment1) PatchProxy.accessDispatch(objects, null, redirect, true, "113907780aaf3b929496d799fc028e30");
        }

        VoicePrintSubFragment1 fragment = new VoicePrintSubFragment1();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // change for robust
        Object[] objects = {savedInstanceState};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, redirect, false, "885ab15ec8abfd5834469b3bab0646f9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objects, this, redirect, false, "885ab15ec8abfd5834469b3bab0646f9");
            return;
        }

        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment was built with the bare constructor; both fields
        // then stay null and the default tips is used.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // change for robust
        Object[] objects = {inflater, container, savedInstanceState};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, redirect, false, "90bd8c2d4190973f13f6921c50a18291", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objects, this, redirect, false, "90bd8c2d4190973f13f6921c50a18291");
        }

        // Inflate the layout for this fragment
        return inflater.inflate(PaladinResolver.resolve(R.layout.fragment_voice_print_sub_fragment1), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // change for robust
        Object[] objects = {view, savedInstanceState};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, redirect, false, "53da424e604fd80c804e071ff1111c59", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objects, this, redirect, false, "53da424e604fd80c804e071ff1111c59");
            return;
        }

        super.onViewCreated(view, savedInstanceState);
        mStartVerifyButton = (BaseButton) view.findViewById(R.id.btn_start_verify);
        mTipsTextView = (BaseTextView) view.findViewById(R.id.tips);
        // Example: newInstance("Read the digits", null) shows "Read the digits"; newInstance("",
        // null) shows yoda_voice_verify_tips1, but only while getContext is non-null, otherwise
        // the layout's own text stays.
        if (!TextUtils.isEmpty(mParam1)) {
            mTipsTextView.setText(mParam1);
        } else if (getContext() != null) {
            String tips = ResourceUtils.getString(R.string.yoda_voice_verify_tips1);
            mTipsTextView.setText(tips);
        }
        mStartVerifyButton.setOnClickListener(this);
        // Gives the parent this root view and the id of the "choose other type" control, with
        // logOnEvent as the no-argument callback.
        mParentFragment.processChooseOtherTypeView(view,
                R.id.yoda_voiceprint_choose_other_type,
                null, VoicePrintSubFragment1::logOnEvent);
    }

    /**
     * Callback handed to the parent in onViewCreated; it only writes a debug log line.
     */
    static void logOnEvent() {
        // change for robust
        Object[] objects = {};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, null, redirect, true, "df68cf5bf80d15732a7cb96a0ef20fbe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objects, null, redirect, true, "df68cf5bf80d15732a7cb96a0ef20fbe");
            return;
        }

        Log.d(TAG, "onEvent: ");
    }

    @Override
    public void onAttach(Context context) {
        // change for robust
        Object[] objects = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, redirect, false, "8d5599b898de0c3c193aa87dfe285e0e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objects, this, redirect, false, "8d5599b898de0c3c193aa87dfe285e0e");
            return;
        }

        super.onAttach(context);
        // Fragment attach happens before onCreate and onViewCreated, so the parent is stored
        // before those steps use it.
        mParentFragment = (VoicePrintVerifyFragment) getParentFragment();
    }

    @Override
    public void onClick(View v) {
        // change for robust
        Object[] objects = {v};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, redirect, false, "dff01d024f24e26c08e10b617f7d961a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objects, this, redirect, false, "dff01d024f24e26c08e10b617f7d961a");
            return;
        }
        // Example: a tap without the permission sends request 100 and waits for
        // onRequestPermissionsResult; a tap with it already granted shows the next screen at once.
        // Each tap builds a new VoicePrintSubFragment2.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            // The Fragment's own requestPermissions is used so the result comes back to this
            // fragment's onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 100);
        } else {
            Fragment fragment2 = new VoicePrintSubFragment2();
            mParentFragment.mChildFragmentManager.showFragment(fragment2, "voice_fragment2");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull final String[] permissions, @NonNull int[] grantResults) {
        // change for robust
        Object[] objects = {Integer.valueOf(requestCode), permissions, grantResults};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, redirect, false, "ce0055a16efc3676d118476cd9983d3a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objects, this, redirect, false, "ce0055a16efc3676d118476cd9983d3a");
            return;
        }

        // The code must match the 100 sent from onClick. An empty grantResults, as when the
        // request is interrupted, does nothing, and only the first entry is checked because just
        // one permission was asked for.
        if (100 == requestCode && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Fragment fragment2 = new VoicePrintSubFragment2();
                mParentFragment.mChildFragmentManager.showFragment(fragment2, "voice_fragment2");
            } else {
                // The rationale check is true after a plain denial and false after a denial with
                // "don't ask again"; both branches build the same dialog from the same four
                // strings.
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.RECORD_AUDIO)) {
                    // 弹出用户确认权限弹窗
                    try {
                        String title = ResourceUtils.getString(R.string.yoda_face_verify_permission_request_title);
                        String message = ResourceUtils.getString(R.string.yoda_voice_verify_permission_request_message);
                        String positiveButtonText = ResourceUtils.getString(R.string.yoda_face_verify_permission_request_positive_text);
                        String negativeButtonText = ResourceUtils.getString(R.string.yoda_face_verify_permission_request_negative_text);
                        OpenDetailPageUtil
                                .showPermissionDialog(getActivity(), title, message, positiveButtonText,
                                        negativeButtonText);
                    } catch (Exception e) {
                        // Reads the text through the activity rather than ResourceUtils, so this
                        // fallback does not depend on the lookups that may have just thrown.
                        ResourceUtils.showMessage(getActivity(), getActivity().getString(R.string.yoda_voice_verify_permission_request_message));
                    }
                } else {
                    try {
                        String title = ResourceUtils.getString(R.string.yoda_face_verify_permission_request_title);
                        String message = ResourceUtils.getString(R.string.yoda_voice_verify_permission_request_message);
                        String positiveButtonText = ResourceUtils.getString(R.string.yoda_face_verify_permission_request_positive_text);
                        String negativeButtonText = ResourceUtils.getString(R.string.yoda_face_verify_permission_request_negative_text);
                        OpenDetailPageUtil
                                .showPermissionDialog(getActivity(), title, message, positiveButtonText,
                                        negativeButtonText);
                    } catch (Exception e) {
                        ResourceUtils.showMessage(getActivity(), getActivity().getString(R.string.yoda_voice_verify_permission_request_message));
                    }
                }
            }
        }
    }
}
