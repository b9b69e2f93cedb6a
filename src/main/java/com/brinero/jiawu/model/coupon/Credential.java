/*
 * Holds a username and password as plain strings through getters and setters, both null until set.
 */
package com.brinero.jiawu.model.coupon;

public class Credential {
	private String username;
	private String password;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
