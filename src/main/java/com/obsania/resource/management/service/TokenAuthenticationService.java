package com.obsania.resource.management.service;

import io.jsonwebtoken.JwtException;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.security.Keys;

import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpHeaders;
import org.springframework.stereotype.Component;

/**
 * Reads the user name from the sign-in service's token: "Authorization: Bearer JWT", signed HS256 with the
 * shared secret {@code auth.token.secret}, the user name in the subject.
 */
@Component
public class TokenAuthenticationService {
	private static final String PREFIX = "Bearer ";

	private static String secret;

	@Value("${auth.token.secret}")
	void setSecret(String tokenSecret) {
		secret = tokenSecret;
	}

	/**
	 * The user name of the request's token, or null when the token is missing, malformed, expired or not signed
	 * with the secret
	 */
	public static String parseToken(HttpServletRequest request) {
		String header = request.getHeader(HttpHeaders.AUTHORIZATION);
		if (header == null || !header.startsWith(PREFIX)) {
			return null;
		}
		try {
			return Jwts.parserBuilder().setSigningKey(Keys.hmacShaKeyFor(secret.getBytes(StandardCharsets.UTF_8)))
					.build().parseClaimsJws(header.substring(PREFIX.length())).getBody().getSubject();
		} catch (JwtException | IllegalArgumentException ex) {
			return null;
		}
	}
}
