/*
 * Staff row adding the leaving date, pregnancy and maternity-leave flags, and the previous room.
 */
package com.obsania.resource.management.dto;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StaffDto extends StaffBaseDto {
	private Date inActivityDate;
	private boolean pregnant;
	private boolean maternityLeave;
	private String oldRoom;
}
