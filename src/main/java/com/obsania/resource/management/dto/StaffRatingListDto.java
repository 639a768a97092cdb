/*
 * A staff member's id, name and department id for rating lists.
 */
package com.obsania.resource.management.dto;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StaffRatingListDto {
	private String staffId;
	private String staffName;
	private String departmentId;
}
