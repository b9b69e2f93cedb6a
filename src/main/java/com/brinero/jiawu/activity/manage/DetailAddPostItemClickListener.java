/*
 * Builds the list of second-level post names for the tapped first-level post and opens the
 * second-level picker with request code 1. It matches posts by the text shown in the tapped row,
 * so every post with that name contributes. Each match adds the names of posts whose parent guid
 * equals its guid. When no children are found, the matched post's own name is used instead. For
 * example, a parent "A" with children "A1" and "A2" gives ["A1", "A2"], and a leaf "B" gives
 * ["B"].
 */
package com.brinero.jiawu.activity.manage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.data.work2.Work;

import java.util.ArrayList;

class DetailAddPostItemClickListener implements AdapterView.OnItemClickListener {

    final ManageDetailAddPost activity;

    DetailAddPostItemClickListener(ManageDetailAddPost activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, ManageDetailAddSecondPost.class);
        Bundle bundle = new Bundle();
        TextView v = (TextView) view
                .findViewById(R.id.simple_select_content);
        // A fresh list on each tap keeps names from an earlier tap out of the result.
        activity.postNames = new ArrayList<String>();
        for (int i = 0; i < activity.postList.size(); i++) {
            if (((Work) activity.postList.get(i)).getWorkName().equals(v.getText().toString())) {
                // This inner pass scans the whole list for each match, so the work grows with the
                // square of the list size.
                for (int j = 0; j < activity.postList.size(); j++) {
                    if (((Work) activity.postList.get(i)).getWorkGuid()
                            .equals(((Work) activity.postList.get(j)).getParentGuid())) {
                        activity.postNames.add(((Work) activity.postList.get(j))
                                .getWorkName());
                    }
                }
                if (activity.postNames.size() == 0) {
                    activity.postNames.add(((Work) activity.postList.get(i)).getWorkName());
                }
            }

        }
        // The picker reads this list under the "child_work" key.
        bundle.putStringArrayList("child_work",
                (ArrayList<String>) activity.postNames);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 1);
    }
}
