/*
 * Reads products from the Product_View_Get_List_Product view with plain JDBC. Single lookups bind
 * the product id as a positional parameter. The filtered listing parses a JSON filter into a
 * ProductListingDto, which builds the SQL text and named parameters. The listing then appends
 * ORDER BY and OFFSET/FETCH paging, and runs a second count query from the same DTO to fill in the
 * page totals.
 */
package com.obsania.resource.management.service.impl;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obsania.common.dto.PageDto;
import com.obsania.common.exceptions.SviException;
import com.obsania.resource.management.dto.ProductListingDto;
import com.obsania.resource.management.mapper.ProductRowMapper;
import com.obsania.resource.management.service.ProductService;

import java.io.IOException;
import java.net.URLDecoder;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class ProductServiceImpl implements ProductService {
	private static final Logger log = LoggerFactory.getLogger(ProductServiceImpl.class);

	@Autowired
	JdbcTemplate jdbcTemplate;

	@Autowired
	NamedParameterJdbcTemplate namedJdbcTemplate;

	@Autowired
	ObjectMapper objectMapper;

	/**
	 * Find a product id, or null if there is none
	 */
	@Override
	public String findProduct(String productId) {
		String sql = "SELECT distinct MaSP FROM Product_View_Get_List_Product WHERE MaSP=?";

		try {
			// queryForObject throws EmptyResultDataAccessException when no row matches, which
			// leads to the null below. DISTINCT stops duplicate view rows for one id from counting
			// as several results.
			return jdbcTemplate.queryForObject(sql, new Object[] { productId }, String.class);
		} catch (EmptyResultDataAccessException ex) {
		}
		return null;
	}

	/**
	 * Get info of a product
	 */
	@Override
	public ProductListingDto getProductInfo(String productId) {
		if (Objects.isNull(productId)) {
			return null;
		}
		String sql = "SELECT Top 1 MaSP, TenSP FROM Product_View_Get_List_Product WHERE MaSP = ?";
		try {
			// TOP 1 keeps the result to at most one row. Zero rows make queryForObject throw, and
			// the catch prints that before null is returned.
			return jdbcTemplate.queryForObject(sql, new ProductRowMapper(),
					new Object[] { productId });
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	@Override
	public PageDto<ProductListingDto> filterProducts(String filter, int page, int size, String sortBy, String sortOrder)
			throws SviException, JsonParseException, JsonMappingException, IOException {
		PageDto<ProductListingDto> response = new PageDto<>();
		try {
			// only plain column names and sort directions may reach ORDER BY
			if (sortBy == null || !sortBy.matches("\\w+") || sortOrder == null
					|| !(sortOrder.equalsIgnoreCase("ASC") || sortOrder.equalsIgnoreCase("DESC"))) {
				throw new IllegalArgumentException("Invalid sort parameters");
			}
			// The filter text is percent-decoded as UTF-8, so a plus sign becomes a space. It must
			// then be JSON for a ProductListingDto, or readValue throws.
			String decodedFilter = URLDecoder.decode(filter, "UTF-8");
			ProductListingDto filterDto = objectMapper.readValue(decodedFilter, ProductListingDto.class);
			String query = filterDto.filterBuilder();
			StringBuilder queryBuilder = new StringBuilder(query);
			// Example: sortBy MaSP, sortOrder DESC, page 2 and size 10 give ORDER BY MaSP DESC
			// OFFSET 20 ROWS FETCH NEXT 10 ROWS ONLY. A negative page or a size of 0 appends a
			// space instead of that clause.
			queryBuilder.append(String.format(" ORDER BY %s %s", sortBy, sortOrder))
					.append(page >= 0 ? String.format(" OFFSET %d ROWS", page * size) : " ")
					.append(size > 0 ? String.format(" FETCH NEXT %d ROWS ONLY", size) : " ");
			System.out.println("query " + queryBuilder.toString());
			List<ProductListingDto> products = namedJdbcTemplate.query(queryBuilder.toString(), filterDto.filterParameters(), new RowMapper<ProductListingDto>() {
				@Override
				public ProductListingDto mapRow(ResultSet rs, int rowNum) throws SQLException {
					ProductListingDto product = new ProductListingDto();
					product.setProductId(rs.getString("MaSP"));
					product.setProductName(rs.getString("TenSP"));
					return product;
				}
			});

			response.setContent(products);
			response.setNumber(page);
			response.setSize(size);
			// The count query reuses the same named parameters, so its total covers every filtered
			// row, not just the current page.
			int totalItem = namedJdbcTemplate.queryForObject(filterDto.filterCountBuilder(), filterDto.filterParameters(), Integer.class);
			// numberOfElements holds the total number of matching rows. With 25 rows and size 10,
			// total pages is 25 / 10 = 2, plus 1 for the remainder, so 3.
			response.setNumberOfElements(totalItem);
			// a size of 0 fetches all rows on one page
			response.setTotalPages(size > 0 ? totalItem / size + (totalItem % size > 0 ? 1 : 0) : (totalItem > 0 ? 1 : 0));
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including the sort check, is printed and then rethrown unchanged to the
			// controller.
			throw e;
		}
		return response;
	}
}
