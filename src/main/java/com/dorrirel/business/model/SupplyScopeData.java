/*
 * Response wrapper whose payload is a plain list of strings.
 */
package com.dorrirel.business.model;

import java.util.List;

public class SupplyScopeData extends BaseData {

	public List<String> data;
}
