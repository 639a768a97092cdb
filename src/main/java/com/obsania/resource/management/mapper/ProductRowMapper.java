/*
 * Turns one result row into a ProductListingDto by copying the MaSP column into productId and
 * TenSP into productName. ProductServiceImpl.getProductInfo uses it to map its single-row query.
 */
package com.obsania.resource.management.mapper;

import com.obsania.resource.management.dto.ProductListingDto;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class ProductRowMapper implements RowMapper<ProductListingDto> {

	@Override
	public ProductListingDto mapRow(ResultSet rs, int rowNum) throws SQLException {
		ProductListingDto product = new ProductListingDto();
		product.setProductId(rs.getString("MaSP"));
		product.setProductName(rs.getString("TenSP"));
		return product;
	}
}
