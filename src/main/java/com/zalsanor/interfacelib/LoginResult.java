package com.zalsanor.interfacelib;

/**
 * The data of the cloud's patient_login answer: {token, user}.
 */
public class LoginResult {
	private String token;
	private UserModel user;

	public String getToken() { return token; }
	public UserModel getUser() { return user; }
}
