/*
 * Looks up the feature-permission ids a user holds by joining the user through user roles, roles
 * and role feature permissions. The user name is bound as the single query parameter.
 */
package com.obsania.resource.management.service.impl;

import com.obsania.resource.management.service.ResourceRoleService;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Service;

@Service
public class ResourceRoleServiceImpl implements ResourceRoleService {

	private static final Logger log = LoggerFactory.getLogger(ResourceRoleServiceImpl.class);

	@Autowired
	JdbcTemplate jdbcTemplate;
	
	@Override
	public List<Integer> getRoleOfUser(String username) {
		
		// The inner joins leave out any feature permission that has no matching Feature or
		// Permission row. An id granted by several roles appears once per role, and an unknown
		// user gives an empty list.
		String queryString = "SELECT fp.feature_permission_id as feature_permission_id  \r\n" + 
				"FROM Users u \r\n" + 
				"INNER JOIN User_Role ur ON ur.user_login = u.user_login  \r\n" + 
				"INNER JOIN Role r ON r.role_id = ur.role_id \r\n" + 
				"INNER JOIN Role_Feature_Permission rfp ON rfp.role_id = r.role_id\r\n" + 
				"INNER JOIN Feature_Permission fp ON fp.feature_permission_id = rfp.feature_permission_id\r\n" + 
				"INNER JOIN Feature f ON fp.feature_id = f.feature_id\r\n" + 
				"INNER JOIN Permission p ON p.permission_id = fp.permission_id\r\n" + 
				"where u.user_login = ?";
		return jdbcTemplate.query(queryString, new RowMapper<Integer>() {
			@Override
			public Integer mapRow(ResultSet rs, int rowNum) throws SQLException {
				return rs.getInt("feature_permission_id");
			}
		}, username);
	}

}
