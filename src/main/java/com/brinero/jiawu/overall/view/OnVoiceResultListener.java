/*
 * Callback that receives a String; VoiceClickListener passes it the recorded path, or an empty
 * string after a restart.
 */
package com.brinero.jiawu.overall.view;

public interface OnVoiceResultListener {

	public void onResult(String result);
}
