/*
 * Staff fields shared by the staff row types. The two primitive booleans default to false, so an
 * unset one reads as false rather than absent.
 */
package com.obsania.resource.management.dto;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * The fields that every staff listing sets
 */
@Getter
@Setter
public abstract class StaffBaseDto {
	private String staffId;
	private String staffName;
	private String position;
	private boolean gender;
	private String department;
	private Date dateJoinCompany;
	private Date dateSwitchRoom;
	private String rank;
	private boolean inActivity;
}
