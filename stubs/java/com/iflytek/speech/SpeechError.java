// Stand-in for the iFlytek speech SDK's error: a code and a description.
package com.iflytek.speech;

public class SpeechError extends Exception {

	private final int errorCode;

	public SpeechError(int errorCode, String description) {
		super(description);
		this.errorCode = errorCode;
	}
}
