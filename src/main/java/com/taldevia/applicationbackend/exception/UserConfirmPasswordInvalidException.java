/*
 * Checked application error with the fixed message key error.confirmpassword.invalid and no login
 * or other detail.
 */
package com.taldevia.applicationbackend.exception;

public class UserConfirmPasswordInvalidException extends ApplicationException {
	private static final long serialVersionUID = 1L;

	public UserConfirmPasswordInvalidException() {
		super("error.confirmpassword.invalid");
	}
}
