/*
 * Checked application error whose message is the key error.user.unknown, a colon, then the login.
 */
package com.taldevia.applicationbackend.exception;

public class UserUnknownException extends ApplicationException {
	private static final long serialVersionUID = 1L;

	public UserUnknownException(String aLogin) {
		super("error.user.unknown:" + aLogin);
	}
}
