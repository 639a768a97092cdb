/*
 * Reads staff records from database views and maps each row into a DTO for paged listings, course
 * lookups, rating lists and single-staff reports. The filter-driven methods take a URL-encoded
 * JSON filter, decode it and bind it to a filter DTO, which supplies both the SQL text and its
 * named parameters. The paged methods then add ordering and paging, and run a second count query
 * with the same parameters to fill the page totals. Lookups by id list bind the list as :ids and
 * return an empty list early when that list is empty. The single-record lookups return null when
 * no row matches.
 */
package com.obsania.resource.management.service.impl;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obsania.common.dto.PageDto;
import com.obsania.common.exceptions.SviException;
import com.obsania.resource.management.dto.StaffCourseDto;
import com.obsania.resource.management.dto.StaffCourseFilterDto;
import com.obsania.resource.management.dto.StaffCourseWithouFilterDto;
import com.obsania.resource.management.dto.StaffDto;
import com.obsania.resource.management.dto.StaffFilterDto;
import com.obsania.resource.management.dto.StaffRatingListDto;
import com.obsania.resource.management.dto.StaffReportGeneralDto;
import com.obsania.resource.management.service.StaffService;

import java.io.IOException;
import java.net.URLDecoder;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class StaffServiceImpl implements StaffService {
	/**
	 * Used only by findStaffByStaffId for its debug query output; the other methods print to
	 * standard output instead.
	 */
	private static final Logger log = LoggerFactory.getLogger(StaffServiceImpl.class);

	/**
	 * Binds the decoded filter JSON to a filter DTO in the three filter-driven methods.
	 */
	@Autowired
	ObjectMapper objectMapper;

	/**
	 * Runs the queries that have no parameters or positional ? parameters.
	 */
	@Autowired
	JdbcTemplate jdbcTemplate;

	/**
	 * Runs queries with named parameters and expands a bound list such as :ids into one
	 * placeholder per element.
	 */
	@Autowired
	NamedParameterJdbcTemplate namedJdbcTemplate;

	/**
	 * Returns one page of staff that match the filter, with a zero-based page, because the offset
	 * is page times size.
	 */
	@Override
	public PageDto<StaffDto> filterStaffs(String filter, int page, int size, String sortBy, String sortOrder)
			throws SviException, JsonParseException, JsonMappingException, IOException {
		PageDto<StaffDto> response = new PageDto<StaffDto>();
		try {
			// The filter arrives URL-encoded, so it is decoded as UTF-8 before JSON binding;
			// malformed JSON ends up as a Jackson exception in the catch below.
			String decodedFilter = URLDecoder.decode(filter, "UTF-8");
			StaffFilterDto filterDto = objectMapper.readValue(decodedFilter, StaffFilterDto.class);

			// sort column and direction are put into the SQL text, so only plain identifiers are accepted
			if (!sortBy.matches("[A-Za-z0-9_.]+") || !sortOrder.matches("(?i)(ASC|DESC)?")) {
				throw new IllegalArgumentException("Invalid sort parameters");
			}

			// The same filter DTO later supplies the parameters and the count query, so the listed
			// rows and the total are selected by the same conditions.
			String query = filterDto.filterBuilder();
			StringBuilder queryBuilder = new StringBuilder(query);
			// Example: sortBy "TenNV", sortOrder "ASC", page 2 and size 10 append " ORDER BY TenNV
			// ASC OFFSET 20 ROWS FETCH NEXT 10 ROWS ONLY". A negative page omits OFFSET, a size of
			// zero or less omits FETCH, and an empty sortOrder passes the check and leaves the
			// default direction.
			queryBuilder.append(String.format(" ORDER BY %s %s", sortBy, sortOrder))
					.append(page >= 0 ? String.format(" OFFSET %d ROWS", page * size) : " ")
					.append(size > 0 ? String.format(" FETCH NEXT %d ROWS ONLY", size) : " ");
			System.out.println("query " + queryBuilder.toString());
			List<StaffDto> staffs = namedJdbcTemplate.query(queryBuilder.toString(), filterDto.filterParameters(), new RowMapper<StaffDto>() {
				@Override
				public StaffDto mapRow(ResultSet rs, int rowNum) throws SQLException {
					StaffDto staff = new StaffDto();
					System.out.println("MaNV " + rs.getString("MaNV"));
					staff.setStaffId(rs.getString("MaNV"));
					staff.setStaffName(rs.getString("TenNV"));
					staff.setPosition(rs.getString("ChucVu"));
					staff.setGender(rs.getBoolean("PhaiNu"));
					staff.setDepartment(rs.getString("PhongSX"));
					staff.setDateJoinCompany(rs.getTimestamp("NgayVaoCty"));
					staff.setDateSwitchRoom(rs.getTimestamp("Ngay_DoiPhong"));
					// When curent_rank is NULL, rank keeps the DTO's default value rather than
					// being set.
					if (rs.getObject("curent_rank") != null) {
						staff.setRank(rs.getString("curent_rank"));
					}
					staff.setInActivity(rs.getBoolean("NghiViec"));
					staff.setInActivityDate(rs.getTimestamp("Ngay_NghiViec"));
					staff.setPregnant(rs.getBoolean("MangBau"));
					staff.setMaternityLeave(rs.getBoolean("NghiThaiSan"));
					staff.setOldRoom(rs.getString("PhongCu"));

					return staff;
				}
			});

			response.setContent(staffs);
			response.setNumber(page);
			response.setSize(size);

			// The count query reuses the filter parameters but has no paging, so it counts every
			// matching row.
			int totalItem = namedJdbcTemplate.queryForObject(filterDto.filterCountBuilder(), filterDto.filterParameters(), Integer.class);
			response.setNumberOfElements(totalItem);
			// Example: 25 rows with size 10 give 2 + 1 = 3 pages. With size 0, 25 rows give 1 page
			// and 0 rows give 0 pages.
			response.setTotalPages(size > 0 ? totalItem / size + (totalItem % size > 0 ? 1 : 0) : (totalItem > 0 ? 1 : 0));
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return response;
	}

	@Override
	public List<String> getAllStaffIdsForClient() {
		String query = "select MaNV from Get_All_Staff";
		return jdbcTemplate.queryForList(query, String.class);
	}

	/**
	 * Follows the same decode, sort check, paging and count flow as filterStaffs. It binds
	 * StaffCourseFilterDto and maps DaHocLuanChuyen in place of the leave and pregnancy columns.
	 */
	@Override
	public PageDto<StaffCourseDto> filterStaffsWithCourse(String filter, int page, int size, String sortBy,
			String sortOrder) throws SviException, JsonParseException, JsonMappingException, IOException {
		PageDto<StaffCourseDto> response = new PageDto<StaffCourseDto>();
		try {
			String decodedFilter = URLDecoder.decode(filter, "UTF-8");
			StaffCourseFilterDto filterDto = objectMapper.readValue(decodedFilter, StaffCourseFilterDto.class);

			// sort column and direction are put into the SQL text, so only plain identifiers are accepted
			if (!sortBy.matches("[A-Za-z0-9_.]+") || !sortOrder.matches("(?i)(ASC|DESC)?")) {
				throw new IllegalArgumentException("Invalid sort parameters");
			}

			String query = filterDto.filterBuilder();

			StringBuilder queryBuilder = new StringBuilder(query);
			queryBuilder.append(String.format(" ORDER BY %s %s", sortBy, sortOrder))
					.append(page >= 0 ? String.format(" OFFSET %d ROWS", page * size) : " ")
					.append(size > 0 ? String.format(" FETCH NEXT %d ROWS ONLY", size) : " ");
			System.out.println("query " + queryBuilder.toString());
			List<StaffCourseDto> staffs = namedJdbcTemplate.query(queryBuilder.toString(), filterDto.filterParameters(), new RowMapper<StaffCourseDto>() {
				@Override
				public StaffCourseDto mapRow(ResultSet rs, int rowNum) throws SQLException {
					StaffCourseDto staff = new StaffCourseDto();
					System.out.println("MaNV " + rs.getString("MaNV"));
					staff.setStaffId(rs.getString("MaNV"));
					staff.setStaffName(rs.getString("TenNV"));
					staff.setPosition(rs.getString("ChucVu"));
					staff.setGender(rs.getBoolean("PhaiNu"));
					staff.setDepartment(rs.getString("PhongSX"));
					// These dates are read with getDate, whereas filterStaffs reads the same
					// columns with getTimestamp.
					staff.setDateJoinCompany(rs.getDate("NgayVaoCty"));
					staff.setDateSwitchRoom(rs.getDate("Ngay_DoiPhong"));
					if (rs.getObject("curent_rank") != null) {
						staff.setRank(rs.getString("curent_rank"));
					}
					staff.setInActivity(rs.getBoolean("NghiViec"));
					staff.setLearnedRotation(rs.getBoolean("DaHocLuanChuyen"));
					return staff;
				}
			});

			response.setContent(staffs);
			response.setNumber(page);
			response.setSize(size);

			int totalItem = namedJdbcTemplate.queryForObject(filterDto.filterCountBuilder(), filterDto.filterParameters(), Integer.class);
			response.setNumberOfElements(totalItem);
			response.setTotalPages(size > 0 ? totalItem / size + (totalItem % size > 0 ? 1 : 0) : (totalItem > 0 ? 1 : 0));

		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return response;
	}

	/**
	 * Applies a staff filter limited to the given ids, without sorting or paging.
	 */
	@Override
	public List<StaffCourseDto> getStaffsWithCourseForClient(String filter, List<String> employeeCourseId)
			throws SviException, JsonParseException, JsonMappingException, IOException {

		List<StaffCourseDto> response = new ArrayList<>();
		// An empty id list returns before querying, because it would expand to an empty IN list. A
		// null list does not match this check and goes on to the query.
		if (employeeCourseId != null && employeeCourseId.isEmpty()) {
			return response;
		}

		MapSqlParameterSource parameters = new MapSqlParameterSource();
		parameters.addValue("ids", employeeCourseId);

		try {
			String decodedFilter = URLDecoder.decode(filter, "UTF-8");
			StaffFilterDto filterDto = objectMapper.readValue(decodedFilter, StaffFilterDto.class);

			// The ids value is added first and the filter parameters are merged after it, so a
			// filter parameter named ids would replace the list.
			parameters.addValues(filterDto.filterParameters());
			String query = filterDto.filterBuilder();
			StringBuilder queryBuilder = new StringBuilder(query);
			// The id condition is appended directly after the filter text, so that text must end
			// where an AND condition can follow.
			queryBuilder.append(" AND MaNV in (:ids)");
			System.out.println("query " + queryBuilder.toString());
			response = namedJdbcTemplate.query(queryBuilder.toString(), parameters, new RowMapper<StaffCourseDto>() {
				@Override
				public StaffCourseDto mapRow(ResultSet rs, int rowNum) throws SQLException {
					StaffCourseDto staff = new StaffCourseDto();
					System.out.println("MaNV " + rs.getString("MaNV"));
					staff.setStaffId(rs.getString("MaNV"));
					staff.setStaffName(rs.getString("TenNV"));
					staff.setPosition(rs.getString("ChucVu"));
					staff.setGender(rs.getBoolean("PhaiNu"));
					staff.setDepartment(rs.getString("PhongSX"));
					staff.setDateJoinCompany(rs.getDate("NgayVaoCty"));
					staff.setDateSwitchRoom(rs.getDate("Ngay_DoiPhong"));
					if (rs.getObject("curent_rank") != null) {
						staff.setRank(rs.getString("curent_rank"));
					}
					staff.setInActivity(rs.getBoolean("NghiViec"));
					staff.setLearnedRotation(rs.getBoolean("DaHocLuanChuyen"));
					return staff;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

		return response;
	}

	/**
	 * Looks up staff by id in Staff_Without_Department_View with no filter, sorted by MaNV
	 * descending. There is no catch here, so exceptions propagate without being printed.
	 */
	@Override
	public List<StaffCourseWithouFilterDto> getStaffsWithCourseWithoutFilter(List<String> employeeCourseId)
			throws SviException, JsonParseException, JsonMappingException, IOException {

		List<StaffCourseWithouFilterDto> response = new ArrayList<>();
		if (employeeCourseId != null && employeeCourseId.isEmpty()) {
			return response;
		}

		MapSqlParameterSource parameters = new MapSqlParameterSource();
		parameters.addValue("ids", employeeCourseId);

		// The text ends in "Where" and the next append begins with a space, which keeps the two
		// words apart.
		StringBuilder queryBuilder = new StringBuilder("select * from Staff_Without_Department_View Where");

		queryBuilder.append(" MaNV IN (:ids)").append(" ORDER BY MaNV DESC");
		System.out.println("query " + queryBuilder.toString());

		response = namedJdbcTemplate.query(queryBuilder.toString(), parameters,
				new RowMapper<StaffCourseWithouFilterDto>() {
					@Override
					public StaffCourseWithouFilterDto mapRow(ResultSet rs, int rowNum) throws SQLException {
						StaffCourseWithouFilterDto staff = new StaffCourseWithouFilterDto();
						System.out.println("MaNV " + rs.getString("MaNV"));
						staff.setStaffId(rs.getString("MaNV"));
						staff.setStaffName(rs.getString("TenNV"));
						staff.setPosition(rs.getString("ChucVu"));
						staff.setGender(rs.getBoolean("PhaiNu"));
						staff.setDepartment(rs.getString("PhongSX"));
						staff.setDateJoinCompany(rs.getTimestamp("NgayVaoCty"));
						staff.setDateSwitchRoom(rs.getTimestamp("Ngay_DoiPhong"));
						if (rs.getObject("curent_rank") != null) {
							staff.setRank(rs.getString("curent_rank"));
						}
						staff.setInActivity(rs.getBoolean("NghiViec"));
						staff.setLearnedRotation(rs.getBoolean("DaHocLuanChuyen"));
						return staff;
					}
				});

		return response;
	}

	/**
	 * Unlike the list mappers, this one reads rank from Ngach without a null check and includes
	 * leave, pregnancy and rotation fields.
	 */
	@Override
	public StaffReportGeneralDto findStaffByStaffId(String staffId)
			throws SviException, JsonParseException, JsonMappingException, IOException {

		StaffReportGeneralDto response = null;

		try {
			MapSqlParameterSource parameters = new MapSqlParameterSource();
			parameters.addValue("staffId", staffId);

			StringBuilder queryBuilder = new StringBuilder("SELECT * FROM Get_All_Staff WHERE");
			queryBuilder.append(" MaNV = :staffId");
			log.debug("Query Builder: " + queryBuilder.toString());

			// queryForObject needs exactly one row. Zero rows throws
			// EmptyResultDataAccessException, which is caught below and leaves response null; more
			// than one row throws a different exception that is not caught.
			response = namedJdbcTemplate.queryForObject(queryBuilder.toString(), parameters,
					new RowMapper<StaffReportGeneralDto>() {
						@Override
						public StaffReportGeneralDto mapRow(ResultSet rs, int rowNum) throws SQLException {
							StaffReportGeneralDto staff = new StaffReportGeneralDto();
							staff.setStaffId(rs.getString("MaNV"));
							staff.setStaffName(rs.getString("TenNV"));
							staff.setPosition(rs.getString("ChucVu"));
							staff.setGender(rs.getBoolean("PhaiNu"));
							staff.setDepartment(rs.getString("PhongSX"));
							staff.setDateJoinCompany(rs.getTimestamp("NgayVaoCty"));
							staff.setDateSwitchRoom(rs.getTimestamp("Ngay_DoiPhong"));
							staff.setRank(rs.getString("Ngach"));
							staff.setInActivity(rs.getBoolean("NghiViec"));
							staff.setInActivityDate(rs.getTimestamp("Ngay_NghiViec"));
							staff.setPregnant(rs.getBoolean("MangBau"));
							staff.setMaternityLeave(rs.getBoolean("NghiThaiSan"));
							staff.setLearnedRotation(rs.getBoolean("DaHocLuanChuyen"));
							return staff;
						}
					});

		} catch (EmptyResultDataAccessException e) {
			e.printStackTrace();
		}
		return response;

	}

	/**
	 * Returns only id, name and department for the given ids, and an empty input list returns an
	 * empty result without a query.
	 */
	@Override
	public List<StaffRatingListDto> getStaffsOfCourseRating(List<String> employeeId) {

		List<StaffRatingListDto> response = new ArrayList<>();
		if (employeeId != null && employeeId.isEmpty()) {
			return response;
		}

		MapSqlParameterSource parameters = new MapSqlParameterSource();
		parameters.addValue("ids", employeeId);

		StringBuilder queryBuilder = new StringBuilder("select MaNV, TenNV, PhongSX from Get_All_Staff Where");

		queryBuilder.append(" MaNV in (:ids)");

		response = namedJdbcTemplate.query(queryBuilder.toString(), parameters, new RowMapper<StaffRatingListDto>() {
			@Override
			public StaffRatingListDto mapRow(ResultSet rs, int rowNum) throws SQLException {
				StaffRatingListDto staff = new StaffRatingListDto();
				System.out.println("MaNV " + rs.getString("MaNV"));
				staff.setStaffId(rs.getString("MaNV"));
				staff.setStaffName(rs.getString("TenNV"));

				// PhongSX is stored as the department id here, whereas the other mappers store it
				// through setDepartment.
				staff.setDepartmentId(rs.getString("PhongSX"));

				return staff;
			}
		});

		return response;

	}

	/**
	 * Returns the PhongSX value for one staff id, or null with a printed stack trace when no row
	 * matches.
	 */
	@Override
	public String getDepartmentOfStaffForClient(String staffId) {

		String sql = "SELECT PhongSX FROM Get_All_Staff WHERE MaNV=?";

		String department = null;
		try {
			// The Object[] argument overload binds staffId to the single ? placeholder and expects
			// exactly one row.
			department = jdbcTemplate.queryForObject(sql, new Object[] { staffId }, String.class);

		} catch (EmptyResultDataAccessException ex) {
			ex.printStackTrace();
		}

		return department;
	}

}
