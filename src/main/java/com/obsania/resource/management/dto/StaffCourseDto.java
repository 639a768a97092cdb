/*
 * Staff row for course listings, adding whether the member learned rotation.
 */
package com.obsania.resource.management.dto;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StaffCourseDto extends StaffBaseDto {
	private boolean learnedRotation;
}
