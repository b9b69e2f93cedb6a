/*
 * Starts the next page load when the last row becomes visible. The page count is worked out from
 * the row total less the two extra rows, canLoad blocks repeat triggers, and loadingFooter is
 * shown while PageLoadTask runs on the activity's pool.
 */
package com.brinero.jiawu.activity.requirement;

import android.widget.AbsListView;

/**
 * 下拉加载数据的监听器 <br /> 
 *
 */
class PendingEmployeeScrollListener implements AbsListView.OnScrollListener {

	final PendingEmployeeListActivity activity;

	PendingEmployeeScrollListener(PendingEmployeeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
		//判断当前可视条目的结尾的位置是否到达list控件的末尾
		if ((activity.listView.getLastVisiblePosition() + 1) == totalItemCount
				&& totalItemCount - 2 > 0) {
			// 有数据的时候去加载
			int current_page = 0;
			// 加上了一个尾部视图，使得相加的时候要减去一个数目
			if ((totalItemCount - 2) % 10 == 0) {
				current_page = (totalItemCount - 2) / 10;
			} else {
				// Example: 23 rows minus 2 is 21 items, so current_page is 21 / 10 + 1 = 3 and
				// page 4 is requested, while 22 rows make exactly 2 pages and page 3 is requested.
				current_page = (int) ((totalItemCount - 2) / 10) + 1;
			}
			
			int next_page = current_page + 1;
			// 加载之前判断当前是否还有新的数据可以加载，没有新数据加载完的时候加载的数据量会小于规定的分页数量
			if (!activity.noMoreData && activity.canLoad) {
				// canLoad stays false until the activity sets it again, so scroll events during
				// the load do nothing.
				activity.canLoad = false;
				// 加载数据
				activity.listView.addFooterView(activity.loadingFooter);
				activity.threadPoolManager.execute(new PageLoadTask(this, next_page));
			}
		}
	}

}
