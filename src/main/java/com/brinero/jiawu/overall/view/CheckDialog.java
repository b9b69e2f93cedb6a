/*
 * Wraps an Android Dialog built from the dialog_check layout, with a title, content text, a third
 * text view, two buttons and a progress bar. initView runs from the constructor and must finish
 * before any setter or getter is used. Callers attach behaviour through the exposed buttons,
 * progress bar and text view, then call showDialog or dismissDialog.
 */
package com.brinero.jiawu.overall.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brinero.jiawu.R;

public class CheckDialog {

	private Dialog dialog;
	private Window window;

	private View view;

	private TextView titleView;
	private TextView contentView;
	private TextView tempoView;

	private Button leftButton;
	private Button rightButton;
	
	private ProgressBar progressBar;
	
	/**
	 * 构造函数
	 * @param context 上下文环境
	 */
	public CheckDialog(Context context) {
		initView(context);
	}

	public Dialog getDialog() {
		return dialog;
	}

	/**
	 * This method is public, so calling it again inflates a new view and replaces the dialog. The
	 * earlier dialog then can no longer be reached through dismissDialog.
	 */
	public void initView(Context context) {

		view = LayoutInflater.from(context).inflate(R.layout.dialog_check, null);

		this.titleView = (TextView) view.findViewById(R.id.title);
		this.contentView = (TextView) view.findViewById(R.id.content);
		this.tempoView = (TextView) view.findViewById(R.id.tempo);

		this.leftButton = (Button) view.findViewById(R.id.left);
		this.rightButton = (Button) view.findViewById(R.id.right);
		this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
		
		// Zeroes the window's x/y offsets from its gravity position; by default a touch outside
		// the dialog cancels it.
		this.dialog = new Dialog(context, R.style.dialog);
		window = dialog.getWindow();
		window.getAttributes().x = 0;
		window.getAttributes().y = 0;
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);

	}

	public void setTitle(String title) {
		this.titleView.setText(title);
	}

	/**
	 * Exposed without a setter, so callers change its text or visibility directly.
	 */
	public TextView getTempoView() {
		return tempoView;
	}

	public void setContent(String content) {
		this.contentView.setText(content);
	}

	public Button getLeftButton() {
		return leftButton;
	}

	public Button getRightButton() {
		return rightButton;
	}

	public ProgressBar getProgressBar() {
		return progressBar;
	}

	/**
	 * 显示弹窗
	 */
	public void showDialog() {
		dialog.show();
	}

	public void dismissDialog() {
		dialog.dismiss();
	}

}
