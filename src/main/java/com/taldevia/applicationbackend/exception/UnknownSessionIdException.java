/*
 * Checked application error whose message wraps the given session id as "SessionId(id) is
 * unknown".
 */
package com.taldevia.applicationbackend.exception;

public class UnknownSessionIdException extends ApplicationException {
	private static final long serialVersionUID = 1L;

	public UnknownSessionIdException(String aSessionId) {
		super("SessionId(" + aSessionId + ") is unknown");
	}
}
