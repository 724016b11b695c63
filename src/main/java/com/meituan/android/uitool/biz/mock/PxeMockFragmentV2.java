/*
 * Shows a category's mock tasks in two linked lists and registers the mock data for the case the
 * user picks. On view creation it loads sub-categories with their tasks from /subCategory. The
 * left list holds sub-categories and the right list holds tasks grouped by sub-category; tapping
 * the left list scrolls the right one, and scrolling the right list moves the left selection.
 * Tapping a task opens a case dialog. The chosen case is fetched from /caseDetail, each returned
 * entry is posted as a mock rule, and after the last reply a dialog offers the task's landing
 * page. successCount and failureCount are shared by the post callbacks and reset for each batch.
 */
package com.meituan.android.uitool.biz.mock;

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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.meituan.android.uitool.base.net.NetClient;
import com.meituan.android.uitool.base.net.NetClient2;
import com.meituan.android.uitool.biz.mock2.CaseListAdapter;
import com.meituan.android.uitool.biz.mock2.CategoryItemDecoration;
import com.meituan.android.uitool.biz.mock2.MockCaseData;
import com.meituan.android.uitool.biz.mock2.MockSubCategory;
import com.meituan.android.uitool.biz.mock2.PxeMockLeftListAdapter;
import com.meituan.android.uitool.biz.uitest.utils.AppInfoUtils;
import com.meituan.android.uitool.utils.LoadingUtils;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;
import java.util.Map;

public class PxeMockFragmentV2 extends Fragment {
    private RecyclerView leftList, rightList;
    public PxeMockLeftListAdapter categoryAdapter;
    public CaseListAdapter taskAdapter;
    private LinearLayoutManager leftLayoutManager, rightLayoutManager;
    /**
     * Filled from the fragment arguments in loadSubCategories; it stays 0 until then.
     */
    private int categoryId = 0;
    /**
     * Kept in a field so the item listener built before create() can dismiss the dialog that
     * create() returns.
     */
    private AlertDialog dialog;
    /**
     * Counts the post replies of the current batch; onAllCasesPosted compares the total with the
     * number of cases.
     */
    private int successCount = 0;
    private int failureCount = 0;

    public PxeMockFragmentV2() {
    }

    /**
     * Stores the id under "category_id", the key loadSubCategories reads back with getArguments().
     */
    public static PxeMockFragmentV2 newInstance(int categoryId) {
        PxeMockFragmentV2 fragment = new PxeMockFragmentV2();
        Bundle bundle = new Bundle();
        bundle.putInt("category_id", categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.pxe_mock_layout, container, false);

        leftList = (RecyclerView) rootView.findViewById(R.id.pxe_mock_left_list);
        rightList = (RecyclerView) rootView.findViewById(R.id.pxe_mock_right_list);

        setupRecyclerViews();

        return rootView;
    }

    /**
     * Each list's LinearLayoutManager is kept in a field because the scroll sync in
     * loadSubCategories queries and scrolls these managers directly.
     */
    private void setupRecyclerViews() {
        leftLayoutManager = new LinearLayoutManager(getContext());
        leftList.setLayoutManager(leftLayoutManager);
        leftList.setItemAnimator(new DefaultItemAnimator());

        rightLayoutManager = new LinearLayoutManager(getContext());
        rightList.setLayoutManager(rightLayoutManager);
        rightList.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only once the views exist, since the response callback sets adapters on
        // leftList and rightList.
        loadSubCategories();
    }

    private void loadSubCategories() {
        categoryId = getArguments().getInt("category_id");
        Map<String, String> param = new HashMap<>();
        param.put("categoryID", "" + categoryId);
        param.put("sort", "0");
        param.put("withCase", "1");
        NetClient.request("/subCategory", param, new NetClient.Callback() {
            @Override
            public void onSuccess(String result) {
                MockSubCategory mockSubCategory = new Gson().fromJson(result, MockSubCategory.class);
                // Adapters, listeners and scroll sync are set up only when the response parses to
                // a non-null data list; otherwise both lists stay empty.
                if (mockSubCategory != null && mockSubCategory.data != null) {
                    // Both adapters wrap the same data list, so a left-list position and the right
                    // adapter's sub-category index name the same sub-category.
                    categoryAdapter = new PxeMockLeftListAdapter(getActivity(), mockSubCategory.data);
                    categoryAdapter.setClickListener(new PxeMockLeftListAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            categoryAdapter.setSelectedPosition(position);
                            // The sub-category index is mapped to its row in the right list, and
                            // offset 0 pins that row to the top edge.
                            rightLayoutManager.scrollToPositionWithOffset(taskAdapter.getPositionForSubCategory(position), 0);
                        }
                    });
                    leftList.setAdapter(categoryAdapter);

                    taskAdapter = new CaseListAdapter(getActivity(), mockSubCategory.data);
                    final CategoryItemDecoration taskItemDecoration = new CategoryItemDecoration(getActivity(), mockSubCategory.data,
                            taskAdapter);
                    rightList.addItemDecoration(taskItemDecoration);
                    rightList.setAdapter(taskAdapter);
                    taskAdapter.setOnTaskClickListener(new CaseListAdapter.OnTaskClickListener() {
                        @Override
                        public void onTaskClick(MockSubCategory.Task task) {
                            // The case dialog opens only while AppInfoUtils reports the feature
                            // enabled; otherwise a toast asks the user to enable it.
                            if (AppInfoUtils.isEnabled()) {
                                showCaseDialog(task);
                            } else {
                                showToast("请先开启快捷验收~~");
                            }
                        }
                    });
                    rightList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                        }

                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            // The first visible right-hand row is mapped back to its sub-category,
                            // which becomes the left selection. The left list scrolls only when
                            // that index lies outside its visible range: with rows 3 to 8 visible,
                            // index 10 scrolls the list and index 5 does not.
                            int position = rightLayoutManager.findFirstVisibleItemPosition();
                            int index = taskAdapter.getCategoryIndex(position);
                            categoryAdapter.setSelectedPosition(index);
                            int left = leftLayoutManager.findFirstVisibleItemPosition();
                            int right = leftLayoutManager.findLastVisibleItemPosition();
                            if (index < left || index > right) {
                                leftLayoutManager.scrollToPosition(index);
                            }
                        }
                    });
                }
            }
        });
    }

    private void showCaseDialog(final MockSubCategory.Task task) {
        // The array has caseList.size() + 2 entries: case names first, then the two generated
        // options. With 3 cases the length is 5, the names fill 0 to 2, and the generated options
        // sit at 3 and 4. fetchCaseDetail relies on these positions.
        final String[] cases = new String[task.caseList.size() + 2];
        for (int i = 0; i < cases.length - 2; i++) {
            cases[i] = task.caseList.get(i).caseName;
        }
        cases[cases.length - 2] = "自动生成一键超长数据";
        cases[cases.length - 1] = "自动生成一键空数据(空可能导致模块不显示)";
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("请选择不同的case");
        builder.setItems(cases, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The loading indicator shown here is dismissed in onAllCasesPosted, once every
                // post for the chosen case has replied.
                LoadingUtils.show(getActivity());
                fetchCaseDetail(task, which);
                PxeMockFragmentV2.this.dialog.dismiss();
            }
        });
        dialog = builder.create();
        dialog.show();
    }

    private void fetchCaseDetail(final MockSubCategory.Task task, int which) {
        Map<String, String> param = new HashMap<>();
        // The dialog position maps to a caseID and an overflow flag. A real case sends its own id
        // with 0. The two generated options send the first case's id with 1 or 2. With 3 cases,
        // position 4 sends the first case's id with overflow 2.
        int caseId = task.caseList.get(0).caseID;
        int overflowState = 0;  // 0：正常；1：数据超长；2：数据为空
        if (which == task.caseList.size()) {
            overflowState = 1;
        } else if (which == task.caseList.size() + 1) {
            overflowState = 2;
        } else {
            caseId = task.caseList.get(which).caseID;
            overflowState = 0;
        }
        param.put("caseID", "" + caseId);
        param.put("overflow", "" + overflowState);
        NetClient.request("/caseDetail", param, new NetClient.Callback() {
            @Override
            public void onSuccess(String result) {
                // The parsed detail is handed straight to postCases, which sends one post per
                // entry in data.data.
                MockCaseData data = new Gson().fromJson(result, MockCaseData.class);
                postCases(task, data);
            }
        });
    }

    private void postCases(final MockSubCategory.Task task, final MockCaseData data) {
        // Resetting before the loop keeps counts from an earlier batch out of this batch's
        // completion check.
        failureCount = 0;
        successCount = 0;
        // Each entry becomes one post. The user comes from AppInfoUtils, the task name is used as
        // both groupName and desc, APIPath becomes the rule and mockData the response.
        for (MockCaseData.Case item : data.data) {
            Map<String, String> param = new HashMap<>();
            param.put("user", AppInfoUtils.getUser());
            param.put("groupName", task.taskName);
            param.put("rule", item.APIPath);
            param.put("desc", task.taskName);
            param.put("response", item.mockData);
            NetClient2.post("http://203.0.113.10:3390/postCase", param, new NetClient2.StringCallback() {
                @Override
                public void onSuccess(String result) {
                    successCount++;
                    // Success and failure both go through onAllCasesPosted, so the completion
                    // check runs after whichever reply arrives last.
                    onAllCasesPosted(task, data);
                }

                @Override
                public void onFailure(Throwable throwable) {
                    failureCount++;
                    onAllCasesPosted(task, data);
                }
            });
        }
    }

    private void onAllCasesPosted(MockSubCategory.Task task, MockCaseData data) {
        // The landing dialog appears once replies equal the number of cases. For example, 4 cases
        // with 3 successes and 1 failure reach 4. Failures are counted but do not change the
        // message.
        if (successCount + failureCount == data.data.size()) {
            LoadingUtils.dismiss();
            String url = task.landPageURL;
            showLandingDialog(url);
        }
    }

    private void showLandingDialog(final String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Without a URL the dialog has only a dismiss button. With one, a positive button opens
        // the URL as an ACTION_VIEW intent.
        if (TextUtils.isEmpty(url)) {
            builder.setMessage("mock注册成功，可跳转到该页面进行查看");
            builder.setNegativeButton("", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else {
            builder.setMessage("mock注册成功，可直接点击下方按钮跳转到对应页面");
            builder.setPositiveButton("跳转查看结果", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Uri uri = Uri.parse(url);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    // The host activity is finished after the view intent starts, so returning
                    // from the landing page does not come back to this screen.
                    getActivity().finish();
                }
            });
            builder.setNegativeButton("", new DialogInterface.OnClickListener() {
                                          @Override
                                          public void onClick(DialogInterface dialog, int which) {
                                              dialog.dismiss();
                                          }
                                      }
            );
        }
        builder.show();
    }

    /**
     * A long toast is centred on screen instead of shown at its default position.
     */
    private void showToast(String s) {
        Toast toast = Toast.makeText(getContext(), s, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
