/*
 * Handles the add button on the post list by copying every post's form name into a string array,
 * then opening ManageUserPost for a new entry with the list's guid, tag 0 and request code 0.
 */
package com.brinero.jiawu.activity.manage;

import android.content.Intent;
import android.view.View;

import com.brinero.jiawu.model.coupon.Questionnaire;

class AddPostClickListener
  implements View.OnClickListener
{
  final ManageUserPostList list;

  AddPostClickListener(ManageUserPostList paramManageUserPostList)
  {
    this.list = paramManageUserPostList;
  }

  public void onClick(View paramView)
  {
    String[] arrayOfString = new String[this.list.posts.size()];
    // The loop has no exit test of its own: once i reaches the size, the array is full and the
    // launch runs, so an empty list launches at once with an empty array.
    for (int i = 0; ; i++)
    {
      if (i >= this.list.posts.size())
      {
        Intent localIntent = new Intent(this.list, ManageUserPost.class);
        String str1 = this.list.guid;
        localIntent.putExtra("guid", str1);
        localIntent.putExtra("tag", 0);
        localIntent.putExtra("post", arrayOfString);
        this.list.startActivityForResult(localIntent, 0);
        return;
      }
      String str2 = ((Questionnaire)this.list.posts.get(i)).getFormName();
      arrayOfString[i] = str2;
    }
  }
}
