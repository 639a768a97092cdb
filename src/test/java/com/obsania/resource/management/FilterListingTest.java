/*
 * Drives the paged filter listings, where the filter parameter carries a filter DTO as JSON and
 * size, sortBy and sortOrder shape the page. The tests cover the paging counts, a quote inside a
 * text value, a refused sort column, size zero, and filtering within a given list of staff ids.
 */
package com.obsania.resource.management;

import static org.hamcrest.Matchers.contains;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.util.NestedServletException;

@SpringBootTest
@AutoConfigureMockMvc
class FilterListingTest {
	private static final String BASE = "/resource-management";

	@Autowired
	MockMvc mvc;

	@Test
	void pagesMatchingProducts() throws Exception {
		// Two products match bolt. With size 1 the page holds only P1 after the MaSP sort, while
		// numberOfElements reports 2 and totalPages reports 2.
		mvc.perform(get(BASE + "/product").param("filter", "{\"productName\":\"bolt\"}").param("size", "1")
				.param("sortBy", "MaSP").param("sortOrder", "ASC"))
				.andExpect(jsonPath("$.content[*].productId", contains("P1")))
				.andExpect(jsonPath("$.numberOfElements").value(2)).andExpect(jsonPath("$.totalPages").value(2));
	}

	@Test
	void filterValueWithQuoteFindsItsRow() throws Exception {
		// The quote reaches the query only as the bound LIKE value %O'Neil% behind :TenSP, so it
		// matches P3.
		mvc.perform(get(BASE + "/product").param("filter", "{\"productName\":\"O'Neil\"}"))
				.andExpect(jsonPath("$.content[*].productId", contains("P3")));
	}

	@Test
	void rejectedSortFailsTheRequest() {
		// A sort text with a semicolon is expected to be refused with IllegalArgumentException,
		// which MockMvc surfaces wrapped in NestedServletException.
		NestedServletException failure = assertThrows(NestedServletException.class, () -> mvc
				.perform(get(BASE + "/product").param("filter", "{}").param("sortBy", "MaSP; DROP TABLE SanPham")));
		assertInstanceOf(IllegalArgumentException.class, failure.getCause());
	}

	@Test
	void pagesStaffForCourseAndSizeZeroGivesOnePage() throws Exception {
		// Size 0 is expected to return every match as one page. learnedRotation false adds
		// DaHocLuanChuyen = false.
		mvc.perform(get(BASE + "/staff/add-listing").param("filter", "{\"department\":\"D1\",\"learnedRotation\":false}")
				.param("size", "0")).andExpect(jsonPath("$.content[*].staffId", contains("NV3")))
				.andExpect(jsonPath("$.totalPages").value(1));
	}

	@Test
	void filtersStaffAmongGivenIds() throws Exception {
		// Of the two given ids, only NV1 is expected to hold the Engineer position.
		mvc.perform(get(BASE + "/staff/client/add-listing").param("filter", "{\"position\":\"Engineer\"}")
				.param("listEmployee", "NV1,NV2")).andExpect(jsonPath("$[*].staffId", contains("NV1")));
	}
}
