/*
 * Product listing filter that selects MaSP and TenSP from Product_View_Get_List_Product. Both
 * fields are strings, so each one that is set matches by containment.
 */
package com.obsania.resource.management.dto;

import java.util.LinkedHashMap;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ProductListingDto extends FilterDto {
	private String productId;
	private String productName;

	@Override
	protected String view() {
		return "Product_View_Get_List_Product";
	}

	@Override
	protected String columns() {
		return "MaSP, TenSP";
	}

	@Override
	protected Map<String, Object> conditions() {
		// A LinkedHashMap keeps the conditions in the order they are put.
		Map<String, Object> conditions = new LinkedHashMap<>();
		conditions.put("MaSP", productId);
		conditions.put("TenSP", productName);
		return conditions;
	}
}
