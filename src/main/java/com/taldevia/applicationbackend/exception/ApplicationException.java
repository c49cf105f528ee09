/*
 * Checked base exception for backend application errors, carrying only a message.
 */
package com.taldevia.applicationbackend.exception;

public class ApplicationException extends Exception {
	private static final long serialVersionUID = 1L;

	public ApplicationException(String aMessage) {
		super(aMessage);
	}
}
