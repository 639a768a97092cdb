/*
 * Has the same fields as StaffCourseDto under a separate type name.
 */
package com.obsania.resource.management.dto;

public class StaffCourseWithouFilterDto extends StaffCourseDto {
}
