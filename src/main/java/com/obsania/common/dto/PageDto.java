/*
 * A page of listed items with the numbers that describe its paging.
 */
package com.obsania.common.dto;

import java.util.List;

import lombok.Data;

@Data
public class PageDto<T> {
	private List<T> content;
	private int number;
	private int size;
	private int numberOfElements;
	private int totalPages;
}
