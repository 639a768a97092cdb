/*
 * Boots the whole application and calls the client lookup endpoints through MockMvc. It checks
 * product ids and info, staff id lists, course and rating listings, staff reports and department
 * lookups. Every lookup of the unknown id NOPE expects an empty body rather than an error status.
 * The expected values rely on the staff rows NV1 to NV3 and the products P1 and P3 held in the
 * application's data.
 */
package com.obsania.resource.management;

import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
class ClientLookupTest {
	/**
	 * Prefix for every endpoint path these tests call.
	 */
	private static final String BASE = "/resource-management";

	@Autowired
	MockMvc mvc;

	@Test
	void findsProductIdOnlyWhenItExists() throws Exception {
		// A known id is echoed back as the plain body; an unknown one gives an empty body.
		mvc.perform(get(BASE + "/product/client/P1")).andExpect(content().string("P1"));
		mvc.perform(get(BASE + "/product/client/NOPE")).andExpect(content().string(""));
	}

	@Test
	void getsProductInfo() throws Exception {
		// The product name holds an apostrophe, so this also shows that quoted text comes back
		// intact.
		mvc.perform(get(BASE + "/product/client/get-info/P3")).andExpect(jsonPath("$.productId").value("P3"))
				.andExpect(jsonPath("$.productName").value("O'Neil washer"));
		mvc.perform(get(BASE + "/product/client/get-info/NOPE")).andExpect(content().string(""));
	}

	@Test
	void listsEveryStaffId() throws Exception {
		// contains requires exactly these ids in this order, so adding a staff row makes this
		// fail.
		mvc.perform(get(BASE + "/staff/client/get-ids")).andExpect(jsonPath("$", contains("NV1", "NV2", "NV3")));
	}

	@Test
	void listsCourseStaffWithRankAndRotation() throws Exception {
		// Rows come back NV3 before NV1, not in the order asked, so $[1] is NV1 with rank R2.
		mvc.perform(get(BASE + "/staff/course-listing").param("listEmployee", "NV1,NV3"))
				.andExpect(jsonPath("$[*].staffId", contains("NV3", "NV1")))
				.andExpect(jsonPath("$[1].rank").value("R2")).andExpect(jsonPath("$[1].learnedRotation").value(true));
		// An empty id list gives an empty JSON array, not an error.
		mvc.perform(get(BASE + "/staff/course-listing").param("listEmployee", "")).andExpect(content().json("[]"));
	}

	@Test
	void findsStaffReport() throws Exception {
		// NV2 is expected to have left the company, with a leaving date set.
		mvc.perform(get(BASE + "/staff/client/NV2")).andExpect(jsonPath("$.staffName").value("Binh Tran"))
				.andExpect(jsonPath("$.rank").value("R1")).andExpect(jsonPath("$.inActivity").value(true))
				.andExpect(jsonPath("$.inActivityDate").isNotEmpty());
		mvc.perform(get(BASE + "/staff/client/NOPE")).andExpect(content().string(""));
	}

	@Test
	void listsStaffForRating() throws Exception {
		// Here the department ids follow the asked order NV1, NV2.
		mvc.perform(get(BASE + "/staff/client/staff-rating-listing").param("listEmployee", "NV1,NV2"))
				.andExpect(jsonPath("$[*].departmentId", contains("D1", "D2")))
				.andExpect(jsonPath("$[1].staffName").value("Binh Tran"));
	}

	@Test
	void findsDepartmentOfStaff() throws Exception {
		mvc.perform(get(BASE + "/staff/client/staff-deparment/NV2")).andExpect(content().string("D2"));
		mvc.perform(get(BASE + "/staff/client/staff-deparment/NOPE")).andExpect(content().string(""));
	}
}
