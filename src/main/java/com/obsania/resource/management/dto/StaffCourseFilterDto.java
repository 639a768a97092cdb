/*
 * Extends the staff filter with a DaHocLuanChuyen condition and lists from
 * Staff_Without_Department_View instead of Staff_View.
 */
package com.obsania.resource.management.dto;

import java.util.Map;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StaffCourseFilterDto extends StaffFilterDto {
	private Boolean learnedRotation;

	@Override
	protected String view() {
		return "Staff_Without_Department_View";
	}

	@Override
	protected Map<String, Object> conditions() {
		// The parent's conditions come first, so this one is appended last in the WHERE clause.
		Map<String, Object> conditions = super.conditions();
		conditions.put("DaHocLuanChuyen", learnedRotation);
		return conditions;
	}
}
