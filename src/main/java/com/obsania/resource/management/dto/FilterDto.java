package com.obsania.resource.management.dto;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A listing filter read from JSON: builds its SQL from the fields that are set, and hands their values on as
 * named parameters. A text value matches by containment, any other by equality; a field left out adds no
 * condition.
 */
public abstract class FilterDto {

	/** the view listed */
	protected abstract String view();

	/** the columns selected */
	protected String columns() {
		return "*";
	}

	/** each filtered column with the field's value, null when the field is left out */
	protected abstract Map<String, Object> conditions();

	public String filterBuilder() {
		StringBuilder query = new StringBuilder("SELECT " + columns() + " FROM " + view() + " WHERE 1=1");
		filterParameters().forEach((column, value) -> query.append(" AND ").append(column)
				.append(value instanceof String ? " LIKE :" : " = :").append(column));
		return query.toString();
	}

	public String filterCountBuilder() {
		return "SELECT COUNT(*) FROM (" + filterBuilder() + ") filtered";
	}

	public Map<String, Object> filterParameters() {
		Map<String, Object> parameters = new LinkedHashMap<>();
		conditions().forEach((column, value) -> {
			if (value != null) {
				parameters.put(column, value instanceof String ? "%" + value + "%" : value);
			}
		});
		return parameters;
	}
}
