/*
 * Builds a two-button confirmation dialog from the confirm_dialog layout. Both constructors run
 * initView, which inflates the view, creates the dialog, makes the right button dismiss it by
 * default and sets the default title. The setters then override the title, content, button texts
 * and click handlers before showDialog is called.
 */
package com.brinero.jiawu.overall.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.brinero.jiawu.R;

public class ConfirmDialog {
	private Dialog dialog;
	private Window window;

	private View view;

	private TextView titleView;
	private TextView contentView;

	private Button leftButton;
	private Button rightButton;

	public ConfirmDialog(Context context) {
		initView(context);
	}
	
	/**
	 * The content is set after initView because the text view exists only once the layout has been
	 * inflated.
	 */
	public ConfirmDialog(Context context,String contentText){
		initView(context);
		contentView.setText(contentText);
	}
	
	private void setDefaultTitle() {
		this.titleView.setText("提醒");
	}
	
	/**
	 * Binds the right button to dismissal. The left button has no handler until
	 * setLeftClickListener is called.
	 */
	private void bindLeftClick() {
		this.rightButton.setOnClickListener(new ConfirmClickListener(this));
	}
	
	public void showDialog() {
		dialog.show();
	}
	
	public void initView(Context context) {
		view = LayoutInflater.from(context).inflate(R.layout.confirm_dialog, null);

		this.titleView = (TextView) view.findViewById(R.id.tv_dialog_title);
		this.contentView = (TextView) view.findViewById(R.id.tv_dialog_context);

		this.leftButton = (Button) view.findViewById(R.id.btn_L);
		this.rightButton = (Button) view.findViewById(R.id.btn_R);
		
		this.dialog = new Dialog(context, R.style.dialog);
		window = dialog.getWindow();
		window.getAttributes().x = 0;
		window.getAttributes().y = 0;
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);

		// The default click binding and title need the views looked up above, so they come last; a
		// later setTitle overrides the title.
		bindLeftClick();
		setDefaultTitle();
	}

	public void setLeftClickListener(View.OnClickListener listener) {
		this.leftButton.setOnClickListener(listener);
	}

	public void setContent(String content) {
		this.contentView.setText(content);
	}

	
	public void setCancelableOutside(boolean flag) {
		this.dialog.setCanceledOnTouchOutside(flag);
	}
	
	public void dismissDialog() {
		dialog.dismiss();
	}

	/**
	 * Replaces the default dismissal, so a custom handler must dismiss the dialog itself if the
	 * dialog should close.
	 */
	public void setRightClickListener(View.OnClickListener listener) {
		this.rightButton.setOnClickListener(listener);
	}

	public void setTitle(String title) {
		this.titleView.setText(title);
	}
	
	public void setLeftText(String text){
		leftButton.setText(text);
	}
	
	public void setRightText(String text){
		rightButton.setText(text);
	}
}
