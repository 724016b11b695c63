/*
 * Lets the user browse external storage and pick one file, returning its path to the caller.
 * onCreate lists the storage root through filterFile, which drops missing entries and any
 * directory with no file anywhere beneath it, as checked recursively by filterChildFile. The
 * resulting mPaths list feeds ChooseFileAdapter. Tapping a directory re-filters that directory
 * into a new list, and tapping a file sets RESULT_OK with the path under the "path" extra and
 * finishes.
 */
package com.sankuai.xm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.sankuai.xm.ui.adapter.ChooseFileAdapter;
import com.sankuai.xm.ui.titlebar.LeftBackRightImageTitleBar;

import java.io.File;
import java.util.ArrayList;

public class ChooseFileActivity extends BaseActivity {

	private ListView mListFile;
	private LeftBackRightImageTitleBar titleBar;

	ChooseFileAdapter mAdapter;
	ArrayList<String> mPaths = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		titleBar = new LeftBackRightImageTitleBar(this);
		titleBar.onRreActivityLayout();

		setContentView(R.layout.chat_view_choose_file);

		titleBar.onPostActivityLayout();

		titleBar.setTitle("选择文件");

		// 判断SD卡是否存在
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			String rootPath = Environment.getExternalStorageDirectory()
					.toString();

			File file = new File(rootPath);
			if (file != null && file.exists()) {
				if (file.isDirectory()) {
					mPaths = filterFile(file.list(), file.getAbsolutePath());
				}
			} else {
				Toast.makeText(this, "SD卡不存在", Toast.LENGTH_SHORT).show();
				finish();
			}
		}else{
			// finish() does not return from onCreate, so initView still runs, with the empty list.
			Toast.makeText(this, "SD卡不存在", Toast.LENGTH_SHORT).show();
			finish();
		}

		initView();
	}

	/**
	 * 过滤无效的文件夹和文件
	 */
	final ArrayList<String> filterFile(String[] filelist, String rootPath) {
		// The field is replaced as well as returned, so mPaths refers to the latest listing.
		// Example: a root holding a.txt, an empty folder x and a folder y containing z/b.pdf gives
		// [root/a.txt, root/y]; a null filelist from an unreadable directory gives an empty list.
		mPaths = new ArrayList<String>();
		if (filelist != null) {
			for (String fileNmae : filelist) {
				File file = new File(rootPath + File.separator + fileNmae);
				if (file != null && file.exists()) {
					if (file.isDirectory()) {
						if (filterChildFile(file)) {
							mPaths.add(rootPath + File.separator + fileNmae);
						}
					} else {
						mPaths.add(rootPath + File.separator + fileNmae);
					}
				}
			}
		}
		return mPaths;
	}

	/**
	 * Returns true as soon as an existing entry is a file or a directory that holds one,
	 * recursing into directories. Empty or unreadable folders return false.
	 */
	private boolean filterChildFile(File file) {
		String[] paths = file.list();
		if (paths != null) {
			for (String path : paths) {
				File childFile = new File(file.getAbsolutePath()
						+ File.separator + path);
				if (childFile != null && childFile.exists()) {
					if (childFile.isDirectory()) {
						if (filterChildFile(childFile)) {
							return true;
						}
					} else {
						return true;
					}
				}
			}
		}

		return false;
	}

	private void initView() {
		mListFile = (ListView) findViewById(R.id.list_choose_file);

		mAdapter = new ChooseFileAdapter(this, mPaths);
		mListFile.setAdapter(mAdapter);
		mListFile.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				ChooseFileAdapter.ViewHolder holder = (ChooseFileAdapter.ViewHolder) view.getTag();

				if (holder.mIsDirectory) {
					File file = new File(holder.mFilePath);
					if (file != null && file.exists()) {
						mPaths = filterFile(file.list(), file.getAbsolutePath());

						mAdapter.setPaths(mPaths);
						mAdapter.notifyDataSetChanged();
					}
				} else {
					// The launching intent is reused as the result, so any extras it already
					// carried go back to the caller along with the path.
					Intent i = getIntent();
					Bundle bundle = new Bundle();
					bundle.putString("path", holder.mFilePath);
					i.putExtras(bundle);
					setResult(RESULT_OK, i);
					finish();
				}
			}
		});
	}
}
