/*
 * Checked application error whose message is the key error.user.incorrect-activation-code, a
 * colon, then the login.
 */
package com.taldevia.applicationbackend.exception;

public class UserIncorrectActivationCodeException extends ApplicationException {
	private static final long serialVersionUID = 1L;

	public UserIncorrectActivationCodeException(String aLogin) {
		super("error.user.incorrect-activation-code:" + aLogin);
	}
}
