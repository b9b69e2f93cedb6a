/*
 * Serializable settings holder whose values start non-null: language and theme as empty strings,
 * interval as 1 and volume as 0, until the setters replace them.
 */
package com.brinero.jiawu.message.model;

import java.io.Serializable;

public class Settings2 implements Serializable {

	private String language = "";
	private String theme = "";
	/**
	 * setInterval accepts any int, including 0 or negatives.
	 */
	private int interval = 1;
	private int volume = 0;

	public String getLanguage() {
		return language;
	}
	public void setVolume(int volume) {
		this.volume = volume;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	public String getTheme() {
		return theme;
	}
	public void setInterval(int interval) {
		this.interval = interval;
	}
	public void setTheme(String theme) {
		this.theme = theme;
	}
	public int getVolume() {
		return volume;
	}
	public int getInterval() {
		return interval;
	}
	
	
}
