/*
 * Checked application error whose message is the key error.user.incorrect-password, a colon, then
 * the login.
 */
package com.taldevia.applicationbackend.exception;

public class UserIncorrectPasswordException extends ApplicationException {
	private static final long serialVersionUID = 1L;

	public UserIncorrectPasswordException(String aLogin) {
		super("error.user.incorrect-password:" + aLogin);
	}
}
