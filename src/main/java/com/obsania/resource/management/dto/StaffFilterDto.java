/*
 * Staff listing filter over Staff_View. The five text fields match by containment. gender and
 * inActivity are Boolean objects, so they match by equality, and each adds no condition while it
 * is null.
 */
package com.obsania.resource.management.dto;

import java.util.LinkedHashMap;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StaffFilterDto extends FilterDto {
	private String staffId;
	private String staffName;
	private String position;
	private String department;
	private String rank;
	/**
	 * Boxed so that a field left out of the JSON stays null rather than false and filters nothing.
	 */
	private Boolean gender;
	private Boolean inActivity;

	@Override
	protected String view() {
		return "Staff_View";
	}

	@Override
	protected Map<String, Object> conditions() {
		Map<String, Object> conditions = new LinkedHashMap<>();
		conditions.put("MaNV", staffId);
		conditions.put("TenNV", staffName);
		conditions.put("ChucVu", position);
		conditions.put("PhongSX", department);
		conditions.put("curent_rank", rank);
		conditions.put("PhaiNu", gender);
		conditions.put("NghiViec", inActivity);
		return conditions;
	}
}
