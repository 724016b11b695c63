/*
 * Shows the merchant's message list behind a loading view, loading it in the background on create
 * and again whenever reload is called. The task calls BillsApi.fetchMessages(0) off the main
 * thread and then, on the main thread, shows the error state, switches to an empty layout, or
 * builds a new adapter and records how many items it appended. Pull-to-refresh and load-more
 * listeners start RefreshTask and LoadMoreTask with this activity.
 */
package com.sankuai.meituan.merchant.msg;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.sankuai.meituan.merchant.BaseActivity;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.model.JSONResult;
import com.sankuai.merchant.home.message.data.Message;
import com.sankuai.meituan.merchant.mylib.LoadView;
import com.sankuai.meituan.merchant.mylib.OnLoadMoreListener;
import com.sankuai.meituan.merchant.mylib.OnRefreshListener;
import com.sankuai.meituan.merchant.mylib.PullAndLoadListView;

import unnamed.BillsApi;

public class ViewMsgListActivity extends BaseActivity {
    MessageListAdapter adapter;
	PullAndLoadListView listView;
	LoadView loadView;

    /**
     * Count returned by appendItems for the first batch of messages.
     */
    int loadedCount;

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_viewmsglist);
		listView = (PullAndLoadListView)findViewById(R.id.list);
		loadView = (LoadView)findViewById(R.id.load);
        loadView.setNoneText(R.string.more_msg_empty);
		initList();
	}

	/**
	 * The View parameter matches the click-handler signature and is not used; the whole first load
	 * runs again.
	 */
	public void reload(View view){
		initList();
	}

	private void initList(){
		loadView.showLoading(listView);
		new AsyncTask(){

			@Override
			protected Object doInBackground(Object[] params) {
				return loadMessages((Void[])params);
			}

			@Override
			protected void onPostExecute(Object result){
				showResult((JSONResult)result);
			}

			private JSONResult<Message> loadMessages(Void...params){
				return BillsApi.fetchMessages(0);
			}

			private void showResult(JSONResult<Message> orders){
                if(orders.isSuccess()){
                    loadView.showContent(listView);
                    if(orders.getList().isEmpty()){
                        // Replacing the content view takes the list and load views off the screen,
                        // so no adapter is made for an empty result.
                        setContentView(R.layout.more_viewmsglist_empty);
                    }else{
                        // A null analytics key means taps on these rows log no event.
                        adapter = new MessageListAdapter(instance, null);
                        listView.setAdapter(adapter);
                        loadedCount = adapter.appendItems(orders.getList());
                    }
                }else{
                    loadView.showError();
                }
			}
		}.execute(new Void[0]);


		// The listeners are set right after the task starts, before its result arrives, and are
		// set again on each reload.
		listView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				new RefreshTask(ViewMsgListActivity.this).execute(new Void[0]);
			}
		});

		listView.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				new LoadMoreTask(ViewMsgListActivity.this).execute(new Void[0]);
			}
		});
	}
}
