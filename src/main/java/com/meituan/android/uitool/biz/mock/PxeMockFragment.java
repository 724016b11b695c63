/*
 * Lets the user browse projects fetched for a list type, optionally filtered by tag. Opening a
 * project loads its scenes, and picking a scene posts every API response in that scene to a case
 * endpoint before offering to open the scene's scheme. All selections, fetched lists and the tag
 * strip's scroll offset live in a shared MockState. The host hands that state in through
 * setMockState before the view is created and reads it back through fillMockSate. Control runs
 * from tag click to project list, from project click to scene list, and from scene click through
 * detail, registration and completion counting to the jump dialog.
 */
package com.meituan.android.uitool.biz.mock;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.meituan.android.uitool.biz.mock.adapter.ProjectAdapter;
import com.meituan.android.uitool.biz.mock.adapter.TagAdapter;
import com.meituan.android.uitool.biz.mock.model.MockState;
import com.meituan.android.uitool.biz.mock.model.ProjectListInfo;
import com.meituan.android.uitool.biz.mock.model.SceneDetailInfo;
import com.meituan.android.uitool.biz.mock.model.SceneListInfo;
import com.meituan.android.uitool.biz.mock.view.LoadingDialog;
import com.meituan.android.uitool.biz.mock.view.SuccessDialog;
import com.meituan.android.uitool.biz.uitest.utils.AppInfoUtils;
import com.meituan.android.uitool.utils.DisplayUtils;
import com.meituan.android.uitool.utils.ToastUtils2;
import com.meituan.android.uitool.view.PxeLinearLayoutManagerWithScrollTop;
import com.meituan.android.uitool.view.SpacingItemDecoration;
import com.sankuai.common.utils.CollectionUtils2;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PxeMockFragment extends Fragment {

    /**
     * Argument key under which newInstance stores the list type and onCreate reads it back.
     */
    private static final String TYPE = "type";

    private RecyclerView tagRecyclerView;

    private RecyclerView projectRecycleView;

    private TagAdapter tagAdapter;

    private ProjectAdapter projectAdapter;

    private LoadingDialog mockLoadingDialog;

    private LinearLayoutManager projectLayoutManager;

    /**
     * Sent as the "type" parameter of every project list request; the value "mylist" also hides
     * the tag strip during setup.
     */
    private String type;

    /**
     * Must be set through setMockState before onCreateView, because initView and onViewCreated
     * dereference it without a null check.
     */
    private MockState mockState;

    /**
     * Reset at the start of each registerData batch and incremented by each post callback;
     * together with the failure count it decides when the batch is finished.
     */
    private int registerSuccessCount = 0;

    private int registerFailureCount = 0;

    /**
     * The type travels in the arguments bundle, so it survives recreation by the framework, but
     * the MockState does not and must be set again by the host.
     */
    public static PxeMockFragment newInstance(String type) {
        PxeMockFragment fragment = new PxeMockFragment();
        Bundle args = new Bundle();
        args.putString(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    public void setMockState(MockState mockState) {
        this.mockState = mockState;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null only when the fragment was built through newInstance.
        type = getArguments().getString(TYPE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pxe_mock_layout, container, false);
        tagRecyclerView = (RecyclerView) view.findViewById(R.id.tag_recycler);
        projectRecycleView = (RecyclerView) view.findViewById(R.id.project_recycler);
        initView();
        return view;
    }

    private void initView() {
        //tag
        tagRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        tagRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Item spacing is converted from dp to pixels so it looks the same across screen
        // densities.
        tagRecyclerView.addItemDecoration(new SpacingItemDecoration(DisplayUtils.dp2px(20.0f), DisplayUtils.dp2px(20.0f), DisplayUtils.dp2px(6.0f)));
        //mylist不需要tag
        if(TextUtils.equals("mylist", type)) {
            // Hidden only at setup; a later project list response with a non-empty tag list makes
            // the strip visible again.
            tagRecyclerView.setVisibility(View.GONE);
        }
        tagAdapter = new TagAdapter(getContext());
        tagRecyclerView.setAdapter(tagAdapter);
        //project
        projectLayoutManager = new PxeLinearLayoutManagerWithScrollTop(getContext());
        projectRecycleView.setLayoutManager(projectLayoutManager);
        projectRecycleView.setItemAnimator(new DefaultItemAnimator());
        projectAdapter = new ProjectAdapter(getContext());
        projectRecycleView.setAdapter(projectAdapter);
        tagAdapter.setOnTagClickListener(new TagAdapter.OnTagClickListener() {
            @Override
            public void onTagClick(View view, String tag) {
                fetchProjectList(tag);
            }
        });
        projectAdapter.setOnItemClickListener(new ProjectAdapter.OnItemClickListener() {
            @Override
            public void onProjectClick(ProjectListInfo.Project project, int position) {
                // The selection is recorded before the null check, so a null project clears the
                // stored selection without fetching anything.
                mockState.selectedProject = project;
                if(project != null) {
                    fetchSceneList(project, position);
                }
            }

            @Override
            public void onSceneClick(SceneListInfo.Scene scene) {
                mockState.selectedScene = scene;
                fetchSceneDetail(scene);
            }
        });
        // Restores the previous screen from the shared state; projects are set before any scene or
        // project is selected so the adapter has items to mark.
        if(mockState.tagList != null) {
            tagAdapter.setTags(mockState.tagList);
        }
        if(mockState.selectedTag != null) {
            tagAdapter.setSelectedTag(mockState.selectedTag);
        }
        if(mockState.projectList != null) {
            projectAdapter.setProjects(mockState.projectList);
        }
        if(mockState.selectedScene != null) {
            projectAdapter.selectScene(mockState.selectedScene);
        }
        if(mockState.selectedProject != null) {
            projectAdapter.selectProject(mockState.selectedProject);
            if(mockState.projectList != null) {
                // indexOf uses Project.equals, so the restored selection must match an element of
                // the restored list.
                final int index = mockState.projectList.indexOf(mockState.selectedProject);
                if(index != -1) {
                    // Posted so the scroll runs after the first layout pass; before that the
                    // layout manager has no children to position.
                    projectRecycleView.post(new Runnable() {
                        @Override
                        public void run() {
                            projectLayoutManager.scrollToPositionWithOffset(index, 0);
                        }
                    });

                }
            }
        }
        //scroll
        tagRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Keeps a running horizontal offset, so scrolls of 30 and then -10 leave 20.
                mockState.tagScrollX += dx;
            }
        });
        if(mockState.tagScrollX != 0) {
            final int scrollX = mockState.tagScrollX;
            // Cleared before replaying because scrollBy fires onScrolled, which adds the offset
            // back; a saved 120 becomes 0 and then 120 again instead of 240.
            mockState.tagScrollX = 0;
            tagRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    tagRecyclerView.scrollBy(scrollX, 0);
                }
            });
        }
    }

    /**
     * Copies the references held in this fragment's state into the given state so the host can
     * hand them to a new instance; does nothing if either state is null.
     */
    public void fillMockSate(MockState mockState) {
        if(mockState == null || this.mockState == null) {
            return;
        }
        mockState.selectedTag = this.mockState.selectedTag;
        mockState.projectList = this.mockState.projectList;
        mockState.tagList = this.mockState.tagList;
        mockState.selectedProject = this.mockState.selectedProject;
        mockState.selectedScene = this.mockState.selectedScene;
        mockState.tagScrollX = this.mockState.tagScrollX;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads with the restored tag; a null or empty tag requests the list without a tag filter.
        fetchProjectList(mockState.selectedTag);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a loading dialog that a registration batch may have left open when its callbacks
        // returned early.
        dismissMockLoadingDialog();
    }

    /**
     * 获取project列表
     */
    public void fetchProjectList() {
        // Public refresh that does nothing until the view exists, since the adapters are created
        // in initView.
        if(projectRecycleView == null) {
            return;
        }
        fetchProjectList(mockState.selectedTag);
    }

    /**
     * 获取project列表
     * @param tag 为空时不带tag请求
     */
    private void fetchProjectList(final String tag) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("limit", "-1");
        // An empty tag is left out of the request entirely rather than sent as an empty value.
        if(!TextUtils.isEmpty(tag)) {
            params.put("tag", tag);
        }
        NetClient2.get("/native/api/catefe-onion/projectlist", params, new NetClient2.StringCallback() {
            @Override
            public void onSuccess(String result) {
                // The response can arrive after the fragment is detached; touching views or
                // resources then would fail, so the result is dropped.
                if(!isAdded()) {
                    return;
                }
                ProjectListInfo model = new Gson().fromJson(result, ProjectListInfo.class);
                if(model == null || model.data == null) {
                    return;
                }
                // The tag is stored only on a parsed success, so a failed request keeps the
                // previous tag and lists.
                mockState.selectedTag = tag;
                mockState.projectList = model.data.projectList;
                mockState.tagList = model.data.tagList;
                // An empty or missing tag list hides the strip instead of showing an empty row.
                if(CollectionUtils2.isEmpty(model.data.tagList)) {
                    tagRecyclerView.setVisibility(View.GONE);
                }else {
                    tagAdapter.setTags(model.data.tagList);
                    tagRecyclerView.setVisibility(View.VISIBLE);
                }
                projectAdapter.setProjects(model.data.projectList);
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    /**
     * 获取场景列表
     * @param position 加载完成后滚动到的列表位置, -1表示不滚动
     */
    private void fetchSceneList(final ProjectListInfo.Project project, final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("limit", String.valueOf(-1));
        // The project id is part of the path, and the same limit value is sent as for the project
        // list.
        NetClient2.get("/native/api/catefe-onion/scenelist/" + project.projectId, params, new NetClient2.StringCallback() {
            @Override
            public void onSuccess(String result) {
                if(!isAdded()) {
                    return;
                }
                SceneListInfo sceneListInfo = new Gson().fromJson(result, SceneListInfo.class);
                if(sceneListInfo == null || sceneListInfo.data == null) {
                    return;
                }
                // Each scene gets a back-link to its project so the scene click path can reach the
                // project name later through scene.project.
                project.sceneList = sceneListInfo.data.sceneList;
                if(project.sceneList != null) {
                    for(SceneListInfo.Scene scene : project.sceneList) {
                        scene.project = project;
                    }
                }
                // Redraws all rows because the expanded project's scene rows were added without a
                // positional change notice.
                projectAdapter.notifyDataSetChanged();
                if(position != -1 && !CollectionUtils2.isEmpty(project.sceneList)) {
                    // The 200 ms delay gives the new scene rows time to lay out before smooth
                    // scrolling brings the clicked project into view.
                    projectRecycleView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            projectRecycleView.smoothScrollToPosition(position);
                        }
                    }, 200);

                }
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    private void fetchSceneDetail(final SceneListInfo.Scene scene) {
        if(scene == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The scene id goes into both the path and the query parameters.
        params.put("sceneId", String.valueOf(scene.sceneId));
        NetClient2.get("/native/api/catefe-onion/scene/" + String.valueOf(scene.sceneId), params, new NetClient2.StringCallback() {
            @Override
            public void onSuccess(String result) {
                if(!isAdded()) {
                    return;
                }
                SceneDetailInfo sceneDetailInfo = new Gson().fromJson(result, SceneDetailInfo.class);
                if(sceneDetailInfo == null || sceneDetailInfo.data == null) {
                    return;
                }
                // scene.project is the back-link set in fetchSceneList; if it is null,
                // registerData returns without posting anything.
                registerData(sceneDetailInfo.data, scene.project);
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    /**
     * 在/native/api/catefe-onion/postcase注册所有数据
     */
    private void registerData(SceneDetailInfo.SceneDetail scene, final ProjectListInfo.Project project) {
        // With no APIs there is nothing to count, so no loading dialog is shown and the jump
        // dialog never opens.
        if(project == null || scene == null || CollectionUtils2.isEmpty(scene.apiList)) {
            return;
        }
        // The counters are reset before any post goes out so the completion check in
        // registerResponse counts only this batch.
        showMockLoadingDialog();
        registerFailureCount = 0;
        registerSuccessCount = 0;
        for(SceneDetailInfo.Api api : scene.apiList) {
            final SceneDetailInfo.SceneDetail detail = scene;
            Map<String, String> params = new HashMap<>();
            params.put("user", AppInfoUtils.getUserName());
            params.put("groupName", project.projectName);
            params.put("rule", api.url);
            // Each API's url becomes the rule and its data the response; a project "Shop" with
            // scene "Login" gives the description "Shop_Login".
            params.put("desc", project.projectName + "_" + scene.sceneName);
            params.put("response", api.data);
            NetClient2.post("/native/api/catefe-onion/postcase", params, new NetClient2.StringCallback() {
                @Override
                public void onSuccess(String result) {
                    // Successes and failures both count toward completion, so the dialog closes
                    // even if some posts fail.
                    registerSuccessCount++;
                    registerResponse(detail);
                }

                @Override
                public void onFailure(Throwable throwable) {
                    registerFailureCount++;
                    registerResponse(detail);
                }
            });
        }
    }

    private void registerResponse(SceneDetailInfo.SceneDetail scene) {
        if(!isAdded() || scene == null || scene.apiList == null) {
            return;
        }
        // With three APIs, two successes and one failure reach 3 == 3, so the loader closes and
        // the jump dialog opens exactly once.
        if(registerSuccessCount + registerFailureCount == scene.apiList.size()) {
            dismissMockLoadingDialog();
            showJumpDialog(scene.scheme);
        }
    }

    private void showJumpDialog(final String scheme) {
        // The dialog can be cancelled only when the scheme carries an "mrn_component=" parameter;
        // otherwise the confirm button is the only way out.
        final boolean hasMrn = !TextUtils.isEmpty(scheme) && scheme.contains("mrn_component=");
        new SuccessDialog.SuccessDialogBuilder(getContext())
                .setCancelable(hasMrn)
                .setPositiveListener(new SuccessDialog.OnConfirmListener() {
                    @Override
                    public void onClick(View view, boolean forceMrn) {
                        if(TextUtils.isEmpty(scheme)) {
                            ToastUtils2.show(getActivity(), getString(R.string.pxe_mock_url_error), Toast.LENGTH_SHORT);
                            return;
                        }
                        Uri.Builder builder = Uri.parse(scheme).buildUpon();
                        // mrn_force=true is appended only when the scheme supports it and the
                        // dialog reports that forcing was chosen.
                        if(hasMrn && forceMrn) {
                            builder.appendQueryParameter("mrn_force", "true");
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW, builder.build());
                        // Restricting the intent to this app's own package means only its own
                        // activities can handle the scheme; an empty query result shows a toast
                        // instead of launching.
                        intent.setPackage(getContext().getPackageName());
                        List<ResolveInfo> resolveInfos = getContext().getPackageManager().queryIntentActivities(intent, 0);
                        if(CollectionUtils2.isEmpty(resolveInfos)) {
                            ToastUtils2.show(getActivity(), getString(R.string.pxe_mock_url_error), Toast.LENGTH_SHORT);
                        }else {
                            try {
                                // The host activity is finished only after a successful launch; if
                                // startActivity throws, the exception is ignored and the current
                                // screen stays open.
                                startActivity(intent);
                                getActivity().finish();
                            }catch (Exception e) {

                            }

                        }
                    }
                })
                .create().show();
    }

    private void showMockLoadingDialog() {
        // Built lazily against the current activity and reused while it stays non-null.
        if(mockLoadingDialog == null) {
            mockLoadingDialog = new LoadingDialog.LoadingDialogBuilder(getActivity())
                    .setMessage(getString(R.string.pxe_mock_loading))
                    .setCancelable(false)
                    .create();
        }
        mockLoadingDialog.show();
    }

    private void dismissMockLoadingDialog() {
        if(mockLoadingDialog != null) {
            mockLoadingDialog.dismiss();
            // Cleared so the next batch builds a new dialog rather than reshowing one that was
            // dismissed.
            mockLoadingDialog = null;
        }
    }

}
