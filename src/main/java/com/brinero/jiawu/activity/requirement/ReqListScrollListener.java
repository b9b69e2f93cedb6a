package com.brinero.jiawu.activity.requirement;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

/**
 * 滚动监听器
 * 
 *
 */
class ReqListScrollListener implements OnScrollListener
{
	final ReleasedReqActivity activity;
	
	/** The item count at the last page request; a page that added nothing is not asked for again. */
	private int requestedTotal = 0;
	
	ReqListScrollListener( ReleasedReqActivity activity )
	{
		this.activity = activity;
	}
	
	@Override
	public void onScroll( AbsListView listView, int firstVisibleItem, int visibleItemCount, int totoalItemCount )
	{
		// Loads more only when the last visible position equals the last index, the list holds
		// more than one item and the last page request added items.
		if( activity.candidateList.getLastVisiblePosition() == ( totoalItemCount - 1 ) && ( totoalItemCount - 1 ) > 0
				&& totoalItemCount != requestedTotal )
		{
			// Rounds (total - 1) / 10 up, so 21 items give pageIndex 2 and 15 items give pageIndex
			// 2 as well.
			int pageIndex = ( totoalItemCount - 1 ) % 10 == 0 ? ( ( totoalItemCount - 1 ) / 10 ): ( ( ( totoalItemCount - 1 ) / 10 ) + 1 );
			int page = pageIndex + 1;

			// ready is cleared before the load starts, so repeated scroll callbacks queue only
			// one page request.
			if( !activity.needRequery && activity.ready )
			{
				activity.ready = false;
				requestedTotal = totoalItemCount;
				// The footer stays attached while the next page loads in the background.
				activity.candidateList.addFooterView( activity.footerView );
				
				Runnable loadMoreRunner = new LoadMoreRunnable( this, page );
				
				activity.threadPool.execute( loadMoreRunner );
			}
		}
	}
	
	@Override
	public void onScrollStateChanged( AbsListView view, int scrollState )
	{
		if( scrollState == OnScrollListener.SCROLL_STATE_IDLE )
		{
			// Rows are redrawn once scrolling stops.
			activity.candidateList.invalidateViews();
		}
	}
}
