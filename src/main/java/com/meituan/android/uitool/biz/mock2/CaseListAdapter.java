package com.meituan.android.uitool.biz.mock2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Right-hand list of the mock screen: the tasks of every sub category, one after another in the
 * sub categories' order. It maps between a row and the index of the sub category it belongs to, so
 * that the left list and this one can follow each other.
 */
public class CaseListAdapter extends RecyclerView.Adapter<CaseListAdapter.TaskHolder> {

    private final Context context;
    private final List<MockSubCategory.Task> tasks = new ArrayList<>();
    /** For each row, the index of its sub category. */
    private final List<Integer> categoryIndexes = new ArrayList<>();
    /** For each sub category, the row of its first task (the next row when it has none). */
    private final List<Integer> firstPositions = new ArrayList<>();
    private OnTaskClickListener taskClickListener;

    public CaseListAdapter(Context context, List<MockSubCategory.SubCategory> subCategories) {
        this.context = context;
        for (int i = 0; i < subCategories.size(); i++) {
            firstPositions.add(tasks.size());
            List<MockSubCategory.Task> taskList = subCategories.get(i).taskList;
            if (taskList == null) {
                continue;
            }
            for (MockSubCategory.Task task : taskList) {
                tasks.add(task);
                categoryIndexes.add(i);
            }
        }
    }

    public interface OnTaskClickListener {
        void onTaskClick(MockSubCategory.Task task);
    }

    public void setOnTaskClickListener(OnTaskClickListener listener) {
        this.taskClickListener = listener;
    }

    /** The row of the first task of the sub category at subCategoryIndex. */
    public int getPositionForSubCategory(int subCategoryIndex) {
        if (subCategoryIndex < 0 || subCategoryIndex >= firstPositions.size()) {
            return 0;
        }
        return firstPositions.get(subCategoryIndex);
    }

    /** The index of the sub category that the row at position belongs to (0 for no row). */
    public int getCategoryIndex(int position) {
        if (position < 0 || position >= categoryIndexes.size()) {
            return 0;
        }
        return categoryIndexes.get(position);
    }

    /** Whether the row at position is the first of its sub category. */
    public boolean isFirstOfCategory(int position) {
        return position >= 0 && position < categoryIndexes.size()
                && (position == 0 || !categoryIndexes.get(position).equals(categoryIndexes.get(position - 1)));
    }

    @Override
    public TaskHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TaskHolder(LayoutInflater.from(context).inflate(R.layout.pxe_mock_right_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(TaskHolder holder, int position) {
        holder.bind(tasks.get(position));
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    public class TaskHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private MockSubCategory.Task task;

        public TaskHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.pxe_mock_right_list_item);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (taskClickListener != null && task != null) {
                        taskClickListener.onTaskClick(task);
                    }
                }
            });
        }

        void bind(MockSubCategory.Task task) {
            this.task = task;
            nameView.setText(task.taskName);
        }
    }
}
