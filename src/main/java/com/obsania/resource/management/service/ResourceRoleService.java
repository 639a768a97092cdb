/*
 * Declares the lookup, by user name, of the permission ids used in role checks.
 */
package com.obsania.resource.management.service;

import java.util.List;

public interface ResourceRoleService {
	List<Integer> getRoleOfUser(String username);
}
