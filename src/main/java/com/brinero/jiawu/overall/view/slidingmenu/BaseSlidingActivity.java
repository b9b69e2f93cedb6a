/*
 * Builds every screen on a SlidingMenu: onCreate installs the menu as the window's real content,
 * and the setContentView overrides then place the subclass's layout in the menu's upper layer.
 * Subclasses must call setContentView only after super.onCreate, when slidingMenu exists; an
 * earlier call finds it null.
 */
package com.brinero.jiawu.overall.view.slidingmenu;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Activity whose content lies above a sliding menu: setContentView sets the content,
 * setBehindContentView the menu, toggle() shows or hides the menu.
 */
public class BaseSlidingActivity extends Activity {

	private SlidingMenu slidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slidingMenu = new SlidingMenu(this);
		// Goes through super because this class's own setContentView would put the menu inside
		// itself.
		super.setContentView(slidingMenu);
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	@Override
	public void setContentView(int layoutResID) {
		// The layout is inflated without a parent; setContent gives it MATCH_PARENT params in
		// place of its root's.
		setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
	}

	@Override
	public void setContentView(View view) {
		slidingMenu.setContent(view);
	}

	public void setBehindContentView(int layoutResID) {
		setBehindContentView(LayoutInflater.from(this).inflate(layoutResID, null));
	}

	public void setBehindContentView(View view) {
		slidingMenu.setMenu(view);
	}

	public void toggle() {
		slidingMenu.toggle();
	}

	public void showMenu() {
		slidingMenu.showMenu();
	}

	public void showContent() {
		slidingMenu.showContent();
	}

}
