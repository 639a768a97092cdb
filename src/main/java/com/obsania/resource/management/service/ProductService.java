package com.obsania.resource.management.service;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.obsania.common.dto.PageDto;
import com.obsania.common.exceptions.SviException;
import com.obsania.resource.management.dto.ProductListingDto;

import java.io.IOException;

public interface ProductService {
	/**
	 * Filter products
	 * 
	 * @param filter
	 * @param page
	 * @param size
	 * @param sortBy
	 * @param sortOrder
	 * @return
	 * @throws SviException
	 * @throws JsonMappingException
	 * @throws JsonParseException
	 * @throws IOException
	 */
	public PageDto<ProductListingDto> filterProducts(String filter, int page, int size, String sortBy, String sortOrder)
			throws SviException, JsonParseException, JsonMappingException, IOException;

	/**
	 * get info product
	 * 
	 * @param productId
	 * @return
	 */
	public ProductListingDto getProductInfo(String productId);

	/**
	 * find a product id for client
	 * 
	 * @param productId
	 * @return
	 */
	public String findProduct(String productId);
}
