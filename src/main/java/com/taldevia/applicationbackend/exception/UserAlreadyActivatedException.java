/*
 * Checked application error whose message is the key error.user.already-activated, a colon, then
 * the login.
 */
package com.taldevia.applicationbackend.exception;

public class UserAlreadyActivatedException extends ApplicationException {
	private static final long serialVersionUID = 1L;

	public UserAlreadyActivatedException(String aLogin) {
		super("error.user.already-activated:" + aLogin);
	}
}
