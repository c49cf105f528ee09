/*
 * Checked application error whose message is the key error.user.not-yet-activated, a colon, then
 * the login.
 */
package com.taldevia.applicationbackend.exception;

public class UserNotYetActivatedException extends ApplicationException {
	private static final long serialVersionUID = 1L;

	public UserNotYetActivatedException(String aLogin) {
		super("error.user.not-yet-activated:" + aLogin);
	}
}
