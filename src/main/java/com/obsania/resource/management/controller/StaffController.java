/*
 * Serves staff queries under /resource-management/staff by passing request parameters to
 * StaffService. The general filter endpoint first reads the user name from the request token and
 * loads that user's permission ids through ResourceRoleService. It refuses the call unless one of
 * the required ids is present, and it is the only endpoint here that checks roles. Endpoints under
 * /client return raw lists, strings or DTOs, while the others wrap their result in an ApiResponse
 * with status OK.
 */
package com.obsania.resource.management.controller;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.obsania.common.dto.PageDto;
import com.obsania.common.enums.AuthenticationEnum;
import com.obsania.common.exceptions.SviException;
import com.obsania.common.models.ApiResponse;
import com.obsania.resource.management.dto.StaffCourseDto;
import com.obsania.resource.management.dto.StaffCourseWithouFilterDto;
import com.obsania.resource.management.dto.StaffRatingListDto;
import com.obsania.resource.management.dto.StaffReportGeneralDto;
import com.obsania.resource.management.service.ResourceRoleService;
import com.obsania.resource.management.service.StaffService;
import com.obsania.resource.management.service.TokenAuthenticationService;

import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/resource-management/staff")
public class StaffController {
	@Autowired
	StaffService staffService;

	/**
	 * Supplies the permission ids used by the role check in filterStaffs.
	 */
	@Autowired
	private ResourceRoleService resourceRoleService;

	/**
	 * Filter staffs
	 */
	@ApiOperation("Filter Staffs")
	@GetMapping
	public ApiResponse<Object> filterStaffs(@RequestParam(name = "filter") String filter,
			@RequestParam(value = "page", required = false, defaultValue = "0") int page,
			@RequestParam(value = "size", required = false, defaultValue = "10") int size,
			@RequestParam(value = "sortBy", required = false, defaultValue = "MaNV") String sortBy,
			@RequestParam(value = "sortOrder", required = false, defaultValue = "DESC") String sortOrder,
			HttpServletRequest request)
			throws JsonParseException, JsonMappingException, SviException, IOException {
		// The user name comes from the token in this request, and the role lookup below is keyed
		// on it.
		String userName = TokenAuthenticationService.parseToken(request);
		// Each entry is a feature-permission id granted through one of the user's roles. A user
		// with no roles yields an empty list and is refused below.
		List<Integer> roles = resourceRoleService.getRoleOfUser(userName);
		// only feature permissions 8 and 7 may filter staffs
		if (!roles.contains(8) && !roles.contains(7)) {
			// The body carries only the permission-error code, which is why the return type is
			// ApiResponse<Object> rather than a typed page.
			return new ApiResponse<>(AuthenticationEnum.INVALID_PERMISSION.getCode(), HttpStatus.FORBIDDEN);
		}
		// When the parameters are absent, Spring supplies the defaults: page 0 of 10 rows, sorted
		// by MaNV descending.
		return new ApiResponse<>(staffService.filterStaffs(filter, page, size, sortBy, sortOrder), HttpStatus.OK);
	}

	/**
	 * Get all ids of staff for client
	 */
	@ApiOperation("Get ids of all Staff for Client")
	@GetMapping("/client/get-ids")
	public List<String> getIdOfAllStaffForCLient() {
		// Takes no parameters and applies no role check, and the list is returned without an
		// ApiResponse wrapper.
		return staffService.getAllStaffIdsForClient();
	}

	/**
	 * Filter staffs for update listing course
	 */
	@ApiOperation("Filter Staffs in Course Update listing")
	@GetMapping("/add-listing")
	public ApiResponse<PageDto<StaffCourseDto>> filterStaffsAddListing(@RequestParam(name = "filter") String filter,
			@RequestParam(value = "page", required = false, defaultValue = "0") int page,
			@RequestParam(value = "size", required = false, defaultValue = "10") int size,
			@RequestParam(value = "sortBy", required = false, defaultValue = "MaNV") String sortBy,
			@RequestParam(value = "sortOrder", required = false, defaultValue = "DESC") String sortOrder,
			HttpServletRequest request)
			throws JsonParseException, JsonMappingException, SviException, IOException {
		// Uses the same paging and sort defaults as filterStaffs, but does not read the token or
		// check roles.
		return new ApiResponse<>(staffService.filterStaffsWithCourse(filter, page, size, sortBy, sortOrder),
				HttpStatus.OK);
	}

	/**
	 * Filter staffs for update listing for client
	 */
	@ApiOperation("Filter Staffs in Course Update listing for client")
	@GetMapping("/client/add-listing")
	public List<StaffCourseDto> filterStaffsAddListingForClient(@RequestParam(name = "filter") String filter,
			@RequestParam(name = "listEmployee", required = false) List<String> employeeCourseId,
			HttpServletRequest request)
			throws JsonParseException, JsonMappingException, SviException, IOException {
		// listEmployee is optional, so employeeCourseId is null when it is absent. Spring accepts
		// it either as repeated parameters or as one comma-separated value.
		return staffService.getStaffsWithCourseForClient(filter, employeeCourseId);
	}

	/**
	 * Get staffs for update listing without filter
	 */
	@ApiOperation("get Staffs in Course Update listing without filter")
	@GetMapping("/course-listing")
	public ApiResponse<List<StaffCourseWithouFilterDto>> getStaffsWithCourseWithoutFilter(
			@RequestParam(name = "listEmployee", required = false) List<String> employeeCourseId)
			throws JsonParseException, JsonMappingException, SviException, IOException {
		// Same optional listEmployee binding as above: a missing list reaches the service as null.
		return new ApiResponse<>(staffService.getStaffsWithCourseWithoutFilter(employeeCourseId), HttpStatus.OK);
	}

	/**
	 * Get staff by staffId
	 */
	@ApiOperation("get Staff by staffId")
	@GetMapping("/client/{staffId}")
	public StaffReportGeneralDto getStaffByStaffId(@PathVariable(name = "staffId") String staffId)
			throws JsonParseException, JsonMappingException, SviException, IOException {
		// Returns the service's DTO directly; StaffService decides what an unknown id produces.
		return staffService.findStaffByStaffId(staffId);
	}

	/**
	 * Get staffs for course rating listing
	 */
	@ApiOperation("Filter Staffs in Course Update listing for client")
	@GetMapping("/client/staff-rating-listing")
	public List<StaffRatingListDto> getStaffsRatingListingForClient(
			@RequestParam(name = "listEmployee", required = false) List<String> employeeIds)
			throws JsonParseException, JsonMappingException, SviException, IOException {
		// employeeIds is null when listEmployee is not sent.
		return staffService.getStaffsOfCourseRating(employeeIds);
	}

	/**
	 * Get department of staff for client
	 */
	@ApiOperation("Get department of Staff for client")
	@GetMapping("/client/staff-deparment/{staffId}")
	public String getDepartmentOfStaffForClient(@PathVariable(name = "staffId") String staffId) {
		// Returns the department as a plain string body for client callers.
		return staffService.getDepartmentOfStaffForClient(staffId);
	}
}
