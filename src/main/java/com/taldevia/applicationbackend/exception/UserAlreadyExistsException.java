/*
 * Checked application error whose message is the key error.user.already-exists, a colon, then the
 * login.
 */
package com.taldevia.applicationbackend.exception;

public class UserAlreadyExistsException extends ApplicationException {
	private static final long serialVersionUID = 1L;

	public UserAlreadyExistsException(String aLogin) {
		super("error.user.already-exists:" + aLogin);
	}
}
