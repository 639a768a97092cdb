/*
 * A checked exception type that has only the default constructor and no message.
 */
package com.obsania.common.exceptions;

public class SviException extends Exception {
	private static final long serialVersionUID = 1L;
}
