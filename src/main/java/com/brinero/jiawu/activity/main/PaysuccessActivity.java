/*
 * Confirms a payment by showing the paid amount from the "money" extra, and closes with result
 * code 5 from the close action or the back and home keys.
 */
package com.brinero.jiawu.activity.main;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;

public class PaysuccessActivity extends GestureActivity{
		private TextView moneyText;
		
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_pay_success);
	        moneyText = (TextView) findViewById(R.id.money_payed);

	        // Without a "money" extra the layout's own text stays; an int such as 120 shows
	        // "您已成功支付120元".
	        if (getIntent().hasExtra("money")) {
				moneyText.setText("您已成功支付"+getIntent().getIntExtra("money",0)+"元");
			}

	    }
		public void cancel(View view){
			setResult(5);
			finish();
		}
	    @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	      
	    	if (keyCode == KeyEvent.KEYCODE_BACK ||keyCode == KeyEvent.KEYCODE_HOME) { 
				this.setResult(5);
				this.finish();
	    	}
			return super.onKeyDown(keyCode, event);
		}
}
