/*
 * Lists province names loaded through AreaHelper in a ProvinceAdapter and returns the chosen
 * place. Item clicks go to ProvinceItemClickListener. When a result for request code 0 comes back
 * OK, its city extra is appended to the province string, returned as the province extra, and this
 * screen closes as well.
 */
package com.brinero.jiawu.activity.manage;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.overall.helper.AreaHelper;

import java.util.List;

public class ProvinceActivity extends GestureActivity {
    private ListView listView;
    private ProvinceAdapter adapter;
    private AreaHelper helper;
    List cities;
    LayoutInflater inflater;
    /**
     * Starts empty. onActivityResult appends the city directly to it, with no separator.
     */
    String province = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a cancelled result, leaves this screen open.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            this.province += data.getStringExtra("city");

            Intent intent = new Intent();
            intent.putExtra("province", province);
            this.setResult(RESULT_OK, intent);
            this.finish();
        }
    }

    private void initViews() {
        helper = new AreaHelper(this.getApplicationContext());
        cities = helper.getProvinceNames();
        listView = (ListView) this.findViewById(R.id.FilingShowFirst_aListView);
        adapter = new ProvinceAdapter(this);
        inflater = LayoutInflater.from(getApplicationContext());
    }

    private void bindListener() {
        listView.setOnItemClickListener(new ProvinceItemClickListener(this));
    }

    public void cancel(View view) {
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_user_city);
        // initViews creates the adapter and loads the names, so it must run before setAdapter.
        initViews();
        listView.setAdapter(adapter);
        bindListener();
    }

}
