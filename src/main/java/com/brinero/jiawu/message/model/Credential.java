/*
 * Serializable pair of account and password strings, stored exactly as set and returned unchanged,
 * null until assigned.
 */
package com.brinero.jiawu.message.model;

import java.io.Serializable;

public class Credential implements Serializable {

	private String account;
	private String password;
	
	
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	
	
}
