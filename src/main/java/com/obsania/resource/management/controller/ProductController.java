/*
 * Exposes read-only product lookups under /resource-management/product and hands each request
 * straight to ProductService. The listing endpoint wraps a page of products in an ApiResponse with
 * status OK. The two /client endpoints return bare values instead: a product id string or a
 * product DTO, and either one can be null.
 */
package com.obsania.resource.management.controller;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.obsania.common.dto.PageDto;
import com.obsania.common.exceptions.SviException;
import com.obsania.common.models.ApiResponse;
import com.obsania.resource.management.dto.ProductListingDto;
import com.obsania.resource.management.service.ProductService;

import io.swagger.annotations.ApiOperation;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/resource-management/product")
public class ProductController {

	@Autowired
	ProductService productService;

	/**
	 * Filter products
	 */
	@ApiOperation("Filter Products")
	@GetMapping
	public ApiResponse<PageDto<ProductListingDto>> filterProducts(@RequestParam(name = "filter") String filter,
			@RequestParam(value = "page", required = false, defaultValue = "0") int page,
			@RequestParam(value = "size", required = false, defaultValue = "10") int size,
			@RequestParam(value = "sortBy", required = false, defaultValue = "MaSP") String sortBy,
			@RequestParam(value = "sortOrder", required = false, defaultValue = "DESC") String sortOrder,
			HttpServletRequest request)
			throws JsonParseException, JsonMappingException, SviException, IOException {
		// Sort and paging values are passed on as given. The service rejects a sortBy that is not
		// a single word, or a sortOrder other than ASC or DESC, and that exception propagates out
		// of this method.
		return new ApiResponse<>(productService.filterProducts(filter, page, size, sortBy, sortOrder), HttpStatus.OK);
	}

	/**
	 * Find a product id for client
	 */
	@ApiOperation("Get all products")
	@GetMapping("/client/{productId}")
	public String findProduct(@PathVariable(name = "productId") String productId)
			throws JsonParseException, JsonMappingException, SviException, IOException {
		// Returns the id itself when a product with it exists and null otherwise, so callers can
		// use it as an existence check.
		return productService.findProduct(productId);
	}

	/**
	 * Get info of a product
	 */
	@ApiOperation("Get info product")
	@GetMapping("/client/get-info/{productId}")
	public ProductListingDto getProductInfo(@PathVariable(name = "productId") String productId)
			throws JsonParseException, JsonMappingException, SviException, IOException {
		// The service already returns null for a missing or null id; any other exception that gets
		// this far is printed and also ends in a null body rather than an error status.
		try {
			return productService.getProductInfo(productId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}
}
