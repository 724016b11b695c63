package com.meituan.android.uitool.biz.mock.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.uitool.biz.mock.model.ProjectListInfo;
import com.meituan.android.uitool.biz.mock.model.SceneListInfo;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The mock projects, with the scenes of the opened project listed under it. Tapping a project opens
 * it (the listener gets it and its row position, to load its scenes); tapping the opened project
 * closes it (the listener gets null). Tapping a scene chooses it.
 */
public class ProjectAdapter extends RecyclerView.Adapter<ProjectAdapter.RowHolder> {

    public interface OnItemClickListener {
        void onProjectClick(ProjectListInfo.Project project, int position);

        void onSceneClick(SceneListInfo.Scene scene);
    }

    private static final int TYPE_PROJECT = 0;
    private static final int TYPE_SCENE = 1;

    private final Context context;
    private final List<ProjectListInfo.Project> projects = new ArrayList<>();
    private ProjectListInfo.Project selectedProject;
    private SceneListInfo.Scene selectedScene;
    private OnItemClickListener listener;

    public ProjectAdapter(Context context) {
        this.context = context;
    }

    public void setProjects(List<ProjectListInfo.Project> projects) {
        this.projects.clear();
        if (projects != null) {
            this.projects.addAll(projects);
        }
        notifyDataSetChanged();
    }

    public void selectProject(ProjectListInfo.Project project) {
        this.selectedProject = project;
        notifyDataSetChanged();
    }

    public void selectScene(SceneListInfo.Scene scene) {
        this.selectedScene = scene;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** The scenes shown under the opened project (none while it has not loaded them). */
    private List<SceneListInfo.Scene> openScenes() {
        if (selectedProject == null || selectedProject.sceneList == null || !projects.contains(selectedProject)) {
            return new ArrayList<>();
        }
        // The opened project's own entry in the list carries the loaded scenes.
        ProjectListInfo.Project open = projects.get(projects.indexOf(selectedProject));
        return open.sceneList != null ? open.sceneList : selectedProject.sceneList;
    }

    private int openIndex() {
        return selectedProject == null ? -1 : projects.indexOf(selectedProject);
    }

    /** The item at an adapter position: a project or a scene of the opened project. */
    private Object itemAt(int position) {
        int open = openIndex();
        List<SceneListInfo.Scene> scenes = openScenes();
        if (open < 0 || position <= open) {
            return projects.get(position);
        }
        if (position <= open + scenes.size()) {
            return scenes.get(position - open - 1);
        }
        return projects.get(position - scenes.size());
    }

    @Override
    public int getItemViewType(int position) {
        return itemAt(position) instanceof SceneListInfo.Scene ? TYPE_SCENE : TYPE_PROJECT;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RowHolder holder = new RowHolder(LayoutInflater.from(context).inflate(R.layout.pxe_mock_left_list_item, parent, false));
        if (viewType == TYPE_SCENE) {
            // Scenes sit indented under their project.
            holder.name.setPadding(holder.name.getPaddingLeft() * 3, 0, holder.name.getPaddingRight(), 0);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RowHolder holder, int position) {
        Object item = itemAt(position);
        if (item instanceof SceneListInfo.Scene) {
            final SceneListInfo.Scene scene = (SceneListInfo.Scene) item;
            holder.name.setText(scene.sceneName);
            holder.name.setTextColor(textColor(selectedScene != null && selectedScene.sceneId == scene.sceneId));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedScene = scene;
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onSceneClick(scene);
                    }
                }
            });
        } else {
            final ProjectListInfo.Project project = (ProjectListInfo.Project) item;
            holder.name.setText(project.projectName);
            holder.name.setTextColor(textColor(project.equals(selectedProject)));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedProject = project.equals(selectedProject) ? null : project;
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onProjectClick(selectedProject, projects.indexOf(project));
                    }
                }
            });
        }
    }

    private int textColor(boolean selected) {
        return selected ? context.getResources().getColor(R.color.pxe_theme_color) : 0xFF333333;
    }

    @Override
    public int getItemCount() {
        return projects.size() + openScenes().size();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView name;

        RowHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.pxe_mock_left_list_item);
        }
    }
}
