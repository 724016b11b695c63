/*
 * Shows the mock test cases of one category in two linked lists and registers a chosen case's mock
 * responses with a server. A subcategory request fills a left list of subcategories and a right
 * list of tasks grouped under them. Scrolling the right list moves the left selection, and tapping
 * a left item scrolls the right list to its section. Tapping a task opens a case picker; the pick
 * fetches case detail, and registerData posts every mock entry while two counters track replies
 * until registerResponse has seen them all and offers a jump to the task's landing page.
 * onCreateView builds the views and layout managers before onViewCreated starts the request whose
 * callback uses them.
 */
package com.meituan.android.uitool.biz.mock2;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.meituan.android.uitool.base.net.NetClient2;
import com.meituan.android.uitool.biz.uitest.utils.AppInfoUtils;
import com.meituan.android.uitool.utils.LoadingUtils;
import com.meituan.android.uitool.utils.ToastUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;
import java.util.Map;

public class PxeMockFragmentV2 extends Fragment {
    /**
     * Each method first passes this static field to PatchProxy.isSupport; when that returns true
     * the call goes to PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bundle key under which newInstance stores the category id and loadSubCategoryData reads it
     * back.
     */
    private static final String CATEGORY_ID = "category_id";
    /**
     * Filled from the fragment arguments when data loads, and sent as the categoryID query
     * parameter.
     */
    private int categoryId;
    private RecyclerView leftRecycleView;
    private RecyclerView rightRecycleView;
    private LinearLayoutManager leftListLayoutmanager;
    private LinearLayoutManager rightListLayoutManager;
    /**
     * Both adapters stay null until the subcategory request succeeds; the click and scroll
     * listeners that use them are only attached after both exist.
     */
    public PxeMockLeftListAdapter leftListAdapter;
    public CaseListAdapter rightListAdapter;
    /**
     * Kept as a field so the item click listener, which is created before the dialog, can dismiss
     * it.
     */
    private AlertDialog listDialog;
    /**
     * Replies counted for the current registration batch; registerData resets both, and
     * registerResponse compares their sum with the number of posted entries.
     */
    private int registerSuccessCount = 0;
    private int registerFailureCount = 0;

    static {
        com.meituan.android.paladin.b.a("72fb3bc748e15c346b94c6b829f3ea63");
    }

    public PxeMockFragmentV2() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a02548972f6d976ea0c7127d262f684e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a02548972f6d976ea0c7127d262f684e");
            return;
        }
        // Zero matches the Java defaults; the real category id is read from the arguments when the
        // data request is built.
        categoryId = 0;
        registerSuccessCount = 0;
        registerFailureCount = 0;
    }

    /**
     * Puts the id in the arguments bundle rather than a field, because the framework keeps
     * arguments when it recreates a fragment and loadSubCategoryData reads the id from there.
     */
    public static PxeMockFragmentV2 newInstance(int categoryId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(categoryId)}, null, changeQuickRedirect, true, "5cd753d86bb6cdbe2384b420e8ad75be", 4611686018427387904L)) {
            return (PxeMockFragmentV2) PatchProxy.accessDispatch(new Object[]{new Integer(categoryId)}, null, changeQuickRedirect, true, "5cd753d86bb6cdbe2384b420e8ad75be");
        }
        PxeMockFragmentV2 fragment = new PxeMockFragmentV2();
        Bundle bundle = new Bundle();
        bundle.putInt(CATEGORY_ID, categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "218a10b115bde3c8950f0b57ecb42049", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "218a10b115bde3c8950f0b57ecb42049");
        }
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(com.meituan.android.paladin.b.a(R.layout.pxe_mock2_layout), container, false);
        leftRecycleView = (RecyclerView) view.findViewById(R.id.pxe_mock_left_list);
        rightRecycleView = (RecyclerView) view.findViewById(R.id.pxe_mock_right_list);
        // Layout managers must be set here, before onViewCreated starts the request, because the
        // data callback and its listeners call methods on both managers.
        initView();
        return view;
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4c2fdeafb117b4c789bff3d7ae74e3ab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4c2fdeafb117b4c789bff3d7ae74e3ab");
            return;
        }
        // The left manager is kept in a field so the scroll listener can read its visible range
        // and scroll it.
        leftListLayoutmanager = new LinearLayoutManager(getContext());
        leftRecycleView.setLayoutManager(leftListLayoutmanager);
        leftRecycleView.setItemAnimator(new DefaultItemAnimator());

        //right recycleview init
        rightListLayoutManager = new LinearLayoutManager(getContext());
        rightRecycleView.setLayoutManager(rightListLayoutManager);
        rightRecycleView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "cb82f5397f3022516e2b53d63c7297ca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "cb82f5397f3022516e2b53d63c7297ca");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        //对rightRecycleView进行赋值
        loadSubCategoryData();
    }

    private void loadSubCategoryData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e4a485c9758e190a6d899224c2315dcf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e4a485c9758e190a6d899224c2315dcf");
            return;
        }
        // Read on every load, so the request always uses the id given to newInstance.
        categoryId = getArguments().getInt(CATEGORY_ID);
        Map<String, String> params = new HashMap<>();
        params.put("categoryID", "" + categoryId);
        params.put("sort", "0");
        // The server is asked for subcategories together with their cases, so one response feeds
        // both lists.
        params.put("withCase", "1");
        NetClient2.get("/subCategory", params, new NetClient2.StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String response) {
                if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "d85a423681cd8dd92f528a1313bca3dc", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "d85a423681cd8dd92f528a1313bca3dc");
                    return;
                }
                Gson gson = new Gson();
                MockSubCategory category = gson.fromJson(response, MockSubCategory.class);
                // A reply without data leaves both lists without adapters and shows no message.
                if (category == null || category.data == null) return;
                leftListAdapter = new PxeMockLeftListAdapter(getActivity(), category.data);
                leftListAdapter.setClickListener(new PxeMockLeftListAdapter.OnItemClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onItemClick(View view, int position) {
                        if (PatchProxy.isSupport(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, "4351845b8d83402d4630b1db76945423", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, "4351845b8d83402d4630b1db76945423");
                            return;
                        }
                        // Highlights the tapped item, then maps the subcategory index to the
                        // adapter position where its section starts on the right.
                        leftListAdapter.setSelectedPosition(position);
                        int itemPosition = rightListAdapter.getPositionForSubCategory(position);
                        // Offset 0 puts the section's first row at the top edge; the scroll
                        // listener then recomputes the left selection from that row, which keeps
                        // the two lists agreeing.
                        rightListLayoutManager.scrollToPositionWithOffset(itemPosition, 0);
                    }
                });
                leftRecycleView.setAdapter(leftListAdapter);

                //设置rightRecycleView
                rightListAdapter = new CaseListAdapter(getActivity(), category.data);
                // The decoration gets the same data list and adapter as the right list, so both
                // work from one set of subcategories.
                CategoryItemDecoration mCategoryItemDecoration = new CategoryItemDecoration(getActivity(), category.data, rightListAdapter);
                rightRecycleView.addItemDecoration(mCategoryItemDecoration);
                rightRecycleView.setAdapter(rightListAdapter);

                rightListAdapter.setOnTaskClickListener(new CaseListAdapter.OnTaskClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onTaskClick(MockSubCategory.Task task) {
                        if (PatchProxy.isSupport(new Object[]{task}, this, changeQuickRedirect, false, "9cd25f3bc8cbbdfb677f4cd4082f4ac3", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{task}, this, changeQuickRedirect, false, "9cd25f3bc8cbbdfb677f4cd4082f4ac3");
                            return;
                        }
                        // Registration is allowed only when AppInfoUtils reports the feature
                        // enabled; otherwise a short toast is shown and no dialog opens.
                        if (!AppInfoUtils.isEnabled()) {
                            ToastUtils2.show(getActivity(), "请先开启快捷验收~~", Toast.LENGTH_SHORT);
                            return;
                        }
                        showListDialog(task);
                    }
                });

                rightRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, "7d3da69bcc6df641a3a9fb3f88282b1f", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, "7d3da69bcc6df641a3a9fb3f88282b1f");
                            return;
                        }
                        // Nothing beyond the default behavior is done on state changes; the sync
                        // work happens in onScrolled.
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, "75f18c1228bd131fdd45a0e556ebe019", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, "75f18c1228bd131fdd45a0e556ebe019");
                            return;
                        }
                        super.onScrolled(recyclerView, dx, dy);
                        // The right list's first visible row decides the highlighted subcategory;
                        // getCategoryIndex turns that row position into an index in the left list.
                        int index = rightListLayoutManager.findFirstVisibleItemPosition();
                        int position = rightListAdapter.getCategoryIndex(index);
                        leftListAdapter.setSelectedPosition(position);
                        int firstItem = leftListLayoutmanager.findFirstVisibleItemPosition();
                        int lastItem = leftListLayoutmanager.findLastVisibleItemPosition();
                        //左侧选中项不在可见范围内时滚动到该项
                        if (position < firstItem || position > lastItem) {
                            // scrollToPosition moves only as far as needed to make the item
                            // visible. For example, with left rows 0 to 5 on screen and position 7
                            // selected, the list scrolls just enough to show row 7.
                            leftListLayoutmanager.scrollToPosition(position);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Throwable e) {
                // No loading indicator is shown for this request, so the failure path only shows a
                // toast.
                ToastUtils2.show(getActivity(), "加载失败，请稍后重试", Toast.LENGTH_SHORT);
            }
        });
    }

    private void showListDialog(MockSubCategory.Task task) {
        if (PatchProxy.isSupport(new Object[]{task}, this, changeQuickRedirect, false, "aab88a061e1207bd626b091086b48cb1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{task}, this, changeQuickRedirect, false, "aab88a061e1207bd626b091086b48cb1");
            return;
        }
        // Two extra slots follow the case names. With three cases the array has five items:
        // indexes 0 to 2 are case names, 3 asks for generated long data and 4 for generated empty
        // data; getCaseDetail relies on this order.
        String[] dialogItems = new String[task.caseList.size() + 2];
        for (int i = 0; i < dialogItems.length - 2; i++) {
            dialogItems[i] = task.caseList.get(i).caseName;
        }
        dialogItems[dialogItems.length - 2] = "自动生成一键超长数据";
        dialogItems[dialogItems.length - 1] = "自动生成一键空数据(空可能导致模块不显示)";
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("请选择不同的case");

        builder.setItems(dialogItems, new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "795463ffc67621ea9c59ec603e218b2f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "795463ffc67621ea9c59ec603e218b2f");
                    return;
                }
                // The loading indicator stays up through the detail request and all the
                // registration posts. registerResponse dismisses it after every post has
                // answered; it is also dismissed when the detail request fails or has no cases.
                LoadingUtils.show(getActivity());
                getCaseDetail(task, which);
                // getCaseDetail is asynchronous, so the picker closes right away while the request
                // runs.
                listDialog.dismiss();
            }
        });
        listDialog = builder.create();
        listDialog.show();
    }

    private void getCaseDetail(MockSubCategory.Task task, int which) {
        if (PatchProxy.isSupport(new Object[]{task, new Integer(which)}, this, changeQuickRedirect, false, "f9ad39e0cc31d9914cc943a6a3bd5fe7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{task, new Integer(which)}, this, changeQuickRedirect, false, "f9ad39e0cc31d9914cc943a6a3bd5fe7");
            return;
        }
        Map<String, String> params = new HashMap<>();
        // caseId starts as the first case's id, so the two generated-data choices send that id
        // together with a nonzero overflow flag.
        int caseId = task.caseList.get(0).caseID, overflow = 0;
        // With three cases, which 3 gives overflow 1 and which 4 gives overflow 2; which 0 to 2
        // keeps overflow 0 and sends the picked case's own id.
        if (which == task.caseList.size()) {
            overflow = 1;
        } else if (which == task.caseList.size() + 1) {
            overflow = 2;
        } else {
            caseId = task.caseList.get(which).caseID;
        }
        params.put("caseID", "" + caseId);
        params.put("overflow", "" + overflow);
        NetClient2.get("/caseDetail", params, new NetClient2.StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String response) {
                if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "fea3278e13da32e2b6a396f591830ce2", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "fea3278e13da32e2b6a396f591830ce2");
                    return;
                }
                Gson gson = new Gson();
                MockCaseData data = gson.fromJson(response, MockCaseData.class);
                // The parsed detail goes straight to registration, which dismisses the loading
                // indicator once the batch is done or empty.
                registerData(task, data);
            }

            @Override
            public void onFailure(Throwable e) {
                // The loading indicator shown in the picker is closed here because no registration
                // will follow.
                LoadingUtils.dismiss();
                ToastUtils2.show(getActivity(), "获取case数据失败", Toast.LENGTH_SHORT);
            }
        });
    }

    private void registerData(MockSubCategory.Task task, MockCaseData data) {
        if (PatchProxy.isSupport(new Object[]{task, data}, this, changeQuickRedirect, false, "560f39a5bd5225d65c2343ab98b5a788", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{task, data}, this, changeQuickRedirect, false, "560f39a5bd5225d65c2343ab98b5a788");
            return;
        }
        // Counters are reset per batch so replies from a previous registration do not count toward
        // this one.
        registerFailureCount = 0;
        registerSuccessCount = 0;
        // With no entries no post is sent, so registerResponse would never run; the indicator is
        // closed here instead.
        if (data.data.isEmpty()) {
            LoadingUtils.dismiss();
            ToastUtils2.show(getActivity(), "该case没有mock数据", Toast.LENGTH_SHORT);
            return;
        }
        // One post per entry is sent without waiting for the previous one, so replies can arrive
        // in any order; each reply only bumps a counter and asks registerResponse whether the
        // batch is done.
        for (MockCaseData.Case c : data.data) {
            Map<String, String> params = new HashMap<>();
            params.put("user", AppInfoUtils.getUser());
            // The task name is used both as the group name and as the description; rule holds the
            // entry's API path and response its mock body.
            params.put("groupName", task.taskName);
            params.put("rule", c.APIPath);
            params.put("desc", task.taskName);
            params.put("response", c.mockData);

            NetClient2.post("http://203.0.113.10:3390/postCase", params, new NetClient2.StringCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(String response) {
                    if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "6011e09d82c1903bccef269c8a6be437", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "6011e09d82c1903bccef269c8a6be437");
                        return;
                    }
                    registerSuccessCount++;
                    registerResponse(task, data);
                }

                @Override
                public void onFailure(Throwable e) {
                    if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "551119770b2d24f3b817271b5b3b6ac2", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "551119770b2d24f3b817271b5b3b6ac2");
                        return;
                    }
                    registerFailureCount++;
                    registerResponse(task, data);
                }
            });
        }
    }

    private void registerResponse(MockSubCategory.Task task, MockCaseData data) {
        if (PatchProxy.isSupport(new Object[]{task, data}, this, changeQuickRedirect, false, "18780068931fb93b30d9d685161764fb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{task, data}, this, changeQuickRedirect, false, "18780068931fb93b30d9d685161764fb");
            return;
        }
        // Success and failure replies both count toward the total. With 4 cases, 3 successes and 1
        // failure make 4 and close the batch. The loading indicator shown before the request is
        // closed here once posts were sent, and the jump dialog then appears even if some
        // registrations failed.
        if (registerSuccessCount + registerFailureCount == data.data.size()) {
            LoadingUtils.dismiss();
            showJumpDialog(task.landPageURL);
        }
    }

    /**
     * An empty or null url gives a dialog with only a dismiss button; otherwise the dialog offers
     * a jump button and a cancel button.
     */
    private void showJumpDialog(final String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "70c9d8b35ea183931039ac1394092564", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "70c9d8b35ea183931039ac1394092564");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (TextUtils.isEmpty(url)) {
            builder.setMessage("mock注册成功，可跳转到该页面进行查看");
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "fe3c68e7849c1870b92b7d44ce447bbe", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "fe3c68e7849c1870b92b7d44ce447bbe");
                        return;
                    }
                    dialog.dismiss();
                }
            });
        } else {
            builder.setMessage("mock注册成功，可直接点击下方按钮跳转到对应页面");
            builder.setPositiveButton("跳转查看结果", new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "0846f0cea90ab0ea3500826d61274efb", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "0846f0cea90ab0ea3500826d61274efb");
                        return;
                    }
                    // The url is opened as an ACTION_VIEW intent, and setPackage limits resolution
                    // to activities in this app's own package.
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setPackage(getContext().getPackageName());
                    startActivity(intent);
                    // The hosting activity is finished after the new one starts, so going back
                    // does not return to this screen.
                    getActivity().finish();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "26e8258de30f2ec48523b0572ffafaa9", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "26e8258de30f2ec48523b0572ffafaa9");
                        return;
                    }
                    dialog.dismiss();
                }
            });
        }
        // Builder.show creates and shows the dialog in one call; no reference is kept because each
        // button dismisses or leaves the screen itself.
        builder.show();
    }
}
