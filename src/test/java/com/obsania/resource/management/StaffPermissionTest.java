/*
 * Builds bearer tokens signed either with the configured auth.token.secret or with another secret,
 * then calls the staff listing with them. A user with permission gets 200 and the filtered rows. A
 * missing token, a user without permission, or a wrong signature each get 403.
 */
package com.obsania.resource.management;

import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.security.Keys;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

@SpringBootTest
@AutoConfigureMockMvc
class StaffPermissionTest {
	@Autowired
	MockMvc mvc;

	/**
	 * The service reads this same property, so tokens signed with it verify there.
	 */
	@Value("${auth.token.secret}")
	String secret;

	private MockHttpServletRequestBuilder listing() {
		return get("/resource-management/staff").param("filter", "{\"gender\":true}");
	}

	/**
	 * The subject carries the user name, and the key is built from the given secret's UTF-8 bytes.
	 */
	private String token(String user, String signingSecret) {
		return "Bearer " + Jwts.builder().setSubject(user)
				.signWith(Keys.hmacShaKeyFor(signingSecret.getBytes(StandardCharsets.UTF_8))).compact();
	}

	@Test
	void listsStaffForPermittedUser() throws Exception {
		// The gender filter is expected to leave NV3 then NV1, and NV1's oldRoom is D0.
		mvc.perform(listing().header("Authorization", token("manager", secret))).andExpect(status().isOk())
				.andExpect(jsonPath("$.content[*].staffId", contains("NV3", "NV1")))
				.andExpect(jsonPath("$.content[1].oldRoom").value("D0"));
		// Size 0 returns the same two rows as a single page.
		mvc.perform(listing().param("size", "0").header("Authorization", token("manager", secret)))
				.andExpect(jsonPath("$.content[*].staffId", contains("NV3", "NV1"))).andExpect(jsonPath("$.totalPages").value(1));
	}

	@Test
	void forbidsWithoutToken() throws Exception {
		mvc.perform(listing()).andExpect(status().isForbidden());
	}

	@Test
	void forbidsUserWithoutPermission() throws Exception {
		// A valid signature is not enough, because the user clerk lacks the permission.
		mvc.perform(listing().header("Authorization", token("clerk", secret))).andExpect(status().isForbidden());
	}

	@Test
	void forbidsTokenSignedWithAnotherSecret() throws Exception {
		// Appending to the secret changes the key, so the signature check fails and the request is
		// forbidden.
		mvc.perform(listing().header("Authorization", token("manager", secret + "-other")))
				.andExpect(status().isForbidden());
	}
}
