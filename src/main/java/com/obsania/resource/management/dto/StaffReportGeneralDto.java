/*
 * Course staff row widened with the leaving date and the pregnancy and maternity-leave flags.
 */
package com.obsania.resource.management.dto;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StaffReportGeneralDto extends StaffCourseDto {
	private Date inActivityDate;
	private boolean pregnant;
	private boolean maternityLeave;
}
