package com.dianping.debug.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dianping.base.activity.MerchantActivity;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DebugMockCrashActivity extends MerchantActivity implements AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Empty until onCreate fills it from crashTypeNames; this is the list the adapter copies.
     */
    public List<String> crashTypes;
    /**
     * Index order is the contract with onItemClick: index 6 "JNICrash" maps to
     * triggerWebViewCrash, and indices 0–5 map to the throw methods in the same order.
     */
    public String[] crashTypeNames;

    /**
     * Inner class, so getView can reach the activity to get an application context for the
     * inflater.
     */
    class CrashTypeAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        public List<String> items;

        @Override
        public long getItemId(int i) {
            // The row position is used as its id; onItemClick switches on the position, not on
            // this id.
            return (long) i;
        }

        public CrashTypeAdapter(List<String> list) {
            Object[] objArr = {DebugMockCrashActivity.this, list};
            ChangeQuickRedirect changeQuickRedirect = DebugMockCrashActivity.CrashTypeAdapter.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3443904)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3443904);
                return;
            }
            // The adapter copies the given list into its own list, so later changes to the
            // activity's list do not reach the ListView.
            this.items = new ArrayList();
            this.items.clear();
            this.items.addAll(list);
        }

        @Override
        public int getCount() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = DebugMockCrashActivity.CrashTypeAdapter.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11097020)) {
                return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11097020)).intValue();
            }
            return this.items.size();
        }

        @Override
        public Object getItem(int i) {
            Object[] objArr = {new Integer(i)};
            ChangeQuickRedirect changeQuickRedirect = DebugMockCrashActivity.CrashTypeAdapter.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 470326)) {
                return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 470326);
            }
            return this.items.get(i);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            Object[] objArr = {new Integer(i), view, viewGroup};
            ChangeQuickRedirect changeQuickRedirect = DebugMockCrashActivity.CrashTypeAdapter.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15668112)) {
                return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15668112);
            }
            // Reuses a recycled row view when ListView passes one and inflates a new one only when
            // none is given. Passing false with viewGroup gives the row the parent's layout
            // params, and ListView still attaches the row itself.
            if (view == null) {
                view = LayoutInflater.from(DebugMockCrashActivity.this.getApplicationContext()).inflate(Paladin.layout(R.layout.debug_lib_version_item), viewGroup, false);
            }
            ((TextView) view.findViewById(R.id.debug_lib_version_text)).setText(this.items.get(i));
            return view;
        }
    }

    static {
        Paladin.register(3284846281982578912L);
    }

    public DebugMockCrashActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DebugMockCrashActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4612927)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4612927);
            return;
        }
        this.crashTypes = new ArrayList();
        this.crashTypeNames = new String[]{"NullPointerException", "IndexOutOfBoundsException", "ClassCastException", "NoClassDefFoundError", "NoSuchFieldError", "NoSuchMethodError", "JNICrash"};
    }

    public void triggerWebViewCrash() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DebugMockCrashActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8357123)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8357123);
        } else {
            // A throwaway WebView loads the Chromium crash URL, so the crash happens in native
            // WebView code rather than as a Java exception on this thread.
            new WebView(this).loadUrl("chrome://crash");
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect = DebugMockCrashActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8480701)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8480701);
            return;
        }
        super.onCreate(bundle);
        // Runs once per onCreate on the list created in the constructor, so the seven names appear
        // in crashTypeNames order.
        this.crashTypes.addAll(Arrays.asList(this.crashTypeNames));
        ListView listView = new ListView(this);
        listView.setAdapter(new CrashTypeAdapter(this.crashTypes));
        listView.setOnItemClickListener(this);
        setContentView(listView);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        Object[] objArr = {adapterView, view, new Integer(i), new Long(j)};
        ChangeQuickRedirect changeQuickRedirect = DebugMockCrashActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14933416)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14933416);
            return;
        }
        // Example: tapping the third row gives i = 2, so throwClassCastException runs. Positions
        // past 6 fall to default and do nothing.
        switch (i) {
            case 0:
                throwNullPointerException();
                return;
            case 1:
                throwIndexOutOfBoundsException();
                return;
            case 2:
                throwClassCastException();
                return;
            case 3:
                throwNoClassDefFoundError();
                return;
            case 4:
                throwNoSuchFieldError();
                return;
            case 5:
                throwNoSuchMethodError();
                return;
            case 6:
                triggerWebViewCrash();
                return;
            default:
                return;
        }
    }

    public void throwClassCastException() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DebugMockCrashActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13816979)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13816979);
            return;
        }
        // Thrown directly instead of coming from a real cast, so the message always marks it as
        // simulated; it leaves onItemClick uncaught.
        throw new ClassCastException("模拟类型转换异常");
    }

    public void throwIndexOutOfBoundsException() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DebugMockCrashActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13911767)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13911767);
            return;
        }
        throw new IndexOutOfBoundsException("模拟下标越界异常");
    }

    public void throwNoClassDefFoundError() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DebugMockCrashActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4236814)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4236814);
            return;
        }
        // Errors such as this one normally come from class linking; here they are created and
        // thrown by hand, so the stack trace points at this method.
        throw new NoClassDefFoundError("模拟未找到对应类异常");
    }

    public void throwNoSuchFieldError() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DebugMockCrashActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15510441)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15510441);
            return;
        }
        throw new NoSuchFieldError("模拟未找到对应变量异常");
    }

    public void throwNoSuchMethodError() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DebugMockCrashActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16624520)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16624520);
            return;
        }
        throw new NoSuchMethodError("模拟未找到对应方法异常");
    }

    public void throwNullPointerException() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DebugMockCrashActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4585159)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4585159);
            return;
        }
        // Thrown directly instead of through a null dereference, so the crash report carries this
        // fixed message.
        throw new NullPointerException("模拟空指针异常");
    }
}
