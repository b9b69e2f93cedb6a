/*
 * Opens ManageUserPost to edit the tapped post. It passes the post object as "skill" with the
 * list's guid, tag 1 and request code 1.
 */
package com.brinero.jiawu.activity.manage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class PostItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ManageUserPostList list;

  PostItemClickListener(ManageUserPostList paramManageUserPostList)
  {
    this.list = paramManageUserPostList;
  }

  public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    Intent localIntent = new Intent(this.list, ManageUserPost.class);
    // Position 0 opens nothing, so list positions are one ahead of posts; position 1 edits
    // posts[0].
    if (paramInt != 0)
    {
      int i = paramInt - 1;
      localIntent.putExtra("skill", (Serializable)this.list.posts.get(i));
      String str = this.list.guid;
      localIntent.putExtra("guid", str);
      localIntent.putExtra("tag", 1);
      this.list.startActivityForResult(localIntent, 1);
    }
  }
}
