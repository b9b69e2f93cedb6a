/*
 * Shows a custom-layout dialog that displays the service phone number, with a call button and a
 * cancel button wired to CallClickListener and CancelClickListener.
 */
package com.brinero.jiawu.overall.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.brinero.jiawu.R;

public class CallDialog {
	
	// 展示拨打电话窗口
	public static void showCallDialog(Context context) {
		try {
			AlertDialog dialog = new AlertDialog.Builder(context).create();
			// The layout is set on the window after show(), and the findViewById lookups below
			// find their views only because R.layout.dialog has been set.
			dialog.show();
			Window window = dialog.getWindow();
			window.setContentView(R.layout.dialog);
			dialog.setCanceledOnTouchOutside(false);
			// 设置对话框标题
			TextView title = (TextView) window
					.findViewById(R.id.tv_dialog_title);
			// 设置对话框内容
			TextView content = (TextView) window
					.findViewById(R.id.tv_dialog_context);
			// 设置对话框分隔线
			TextView line = (TextView) window
					.findViewById(R.id.tv_dialog_line);
			title.setText("提示");
			// Both the title and the separator are hidden, so the dialog shows only the number and
			// the two buttons.
			title.setVisibility(View.GONE);
			line.setVisibility(View.GONE);
			content.setText("         400-000-0000          ");
			Button btn_Y = (Button) window.findViewById(R.id.btn_Y);
			Button btn_N = (Button) window.findViewById(R.id.btn_N);
			btn_Y.setText("呼叫");
			btn_Y.setOnClickListener(new CallClickListener(dialog,context));
			btn_N.setOnClickListener(new CancelClickListener(dialog));
		} catch (Exception e) {
			// If any step above throws, for example because a view lookup returns null, the number
			// is shown in a toast instead.
			Toast.makeText(context, "请拨打：4000000000", Toast.LENGTH_LONG)
					.show();
		}
	
	}

}
