package com.obsania.resource.management.service;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.obsania.common.dto.PageDto;
import com.obsania.common.exceptions.SviException;
import com.obsania.resource.management.dto.StaffCourseDto;
import com.obsania.resource.management.dto.StaffCourseWithouFilterDto;
import com.obsania.resource.management.dto.StaffDto;
import com.obsania.resource.management.dto.StaffRatingListDto;
import com.obsania.resource.management.dto.StaffReportGeneralDto;

import java.io.IOException;
import java.util.List;

public interface StaffService {
	/**
	 * filter staffs
	 * 
	 * @param filter
	 * @param page
	 * @param size
	 * @param sortBy
	 * @param sortOrder
	 * @return
	 * @throws SviException
	 * @throws JsonMappingException
	 * @throws JsonParseException
	 * @throws IOException
	 */
	public PageDto<StaffDto> filterStaffs(String filter, int page, int size, String sortBy, String sortOrder)
			throws SviException, JsonParseException, JsonMappingException, IOException;

	/**
	 * Get all staff ids for client
	 * 
	 * @return
	 */
	public List<String> getAllStaffIdsForClient();

	/**
	 * filter staffs with course
	 * 
	 * @param filter
	 * @param page
	 * @param size
	 * @param sortBy
	 * @param sortOrder
	 * @return
	 * @throws SviException
	 * @throws JsonMappingException
	 * @throws JsonParseException
	 * @throws IOException
	 */
	public PageDto<StaffCourseDto> filterStaffsWithCourse(String filter, int page, int size, String sortBy,
			String sortOrder) throws SviException, JsonParseException, JsonMappingException, IOException;

	/**
	 * filter staffs with course for client
	 * 
	 * @param filter
	 * @param employeeCourseIds
	 * @return
	 * @throws SviException
	 * @throws JsonMappingException
	 * @throws JsonParseException
	 * @throws IOException
	 */
	public List<StaffCourseDto> getStaffsWithCourseForClient(String filter, List<String> employeeCourseIds)
			throws SviException, JsonParseException, JsonMappingException, IOException;

	/**
	 * get staffs for course
	 * 
	 * @param employeeCourseId
	 * @return
	 * @throws SviException
	 * @throws JsonMappingException
	 * @throws JsonParseException
	 * @throws IOException
	 */
	public List<StaffCourseWithouFilterDto> getStaffsWithCourseWithoutFilter(List<String> employeeCourseId)
			throws SviException, JsonParseException, JsonMappingException, IOException;

	/**
	 * find staff by staffId
	 * 
	 * @param staffId
	 * @return
	 * @throws SviException
	 * @throws JsonMappingException
	 * @throws JsonParseException
	 * @throws IOException
	 */
	public StaffReportGeneralDto findStaffByStaffId(String staffId)
			throws SviException, JsonParseException, JsonMappingException, IOException;

	/**
	 * filter staffs with course for rating listing course for client
	 * 
	 * @param employeeIds
	 * @return
	 */
	public List<StaffRatingListDto> getStaffsOfCourseRating(List<String> employeeIds);

	/**
	 * Get department of staff for client
	 * 
	 * @param staffId
	 * @return
	 */
	public String getDepartmentOfStaffForClient(String staffId);
}
