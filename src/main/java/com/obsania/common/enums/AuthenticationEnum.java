/*
 * Authentication outcome codes; each constant carries the text that getCode returns.
 */
package com.obsania.common.enums;

public enum AuthenticationEnum {
	INVALID_PERMISSION("INVALID_PERMISSION");

	private final String code;

	AuthenticationEnum(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
