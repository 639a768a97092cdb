package com.obsania.common.models;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

/**
 * An answer whose status is the HTTP status sent, with the body as given
 */
public class ApiResponse<T> extends ResponseEntity<T> {

	public ApiResponse(T body, HttpStatus status) {
		super(body, status);
	}
}
