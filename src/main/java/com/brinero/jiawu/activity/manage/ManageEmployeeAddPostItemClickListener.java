/*
 * Marks the tapped right-hand row as selected, redraws the list, and hands the matching Work from
 * rightItems to returnSelectedPost.
 */
package com.brinero.jiawu.activity.manage;

import android.view.View;
import android.widget.AdapterView;

import com.brinero.jiawu.data.work2.Work;

class ManageEmployeeAddPostItemClickListener implements AdapterView.OnItemClickListener {
	final ManageEmployeeAddPost post;
	ManageEmployeeAddPostItemClickListener (ManageEmployeeAddPost post) {
		this.post = post;
	}

    @Override  
    public void onItemClick(AdapterView parent, View v, int pos, long id) {
    	
		post.rightAdapter.setSelectedPosition(pos);
		// notifyDataSetChanged redraws the rows so the new selection shows. pos must index
		// rightItems in the same order as the adapter does.
		post.rightAdapter.notifyDataSetChanged();
		Work mWork = post.rightItems.get(pos);
			
		post.returnSelectedPost(mWork);
    }
}
