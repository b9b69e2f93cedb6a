/*
 * Loading dialog drawn with the ImageloadingDialogStyle theme. Its content view, the
 * dialog_imageloading layout, is set in onCreate, which runs when the dialog is first created or
 * shown.
 */
package com.brinero.jiawu.activity.manage;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.brinero.jiawu.R;

  
public class ImageLoadingDialog extends Dialog {
	public ImageLoadingDialog(Context context) {
		super(context, R.style.ImageloadingDialogStyle);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_imageloading);
    }
}
