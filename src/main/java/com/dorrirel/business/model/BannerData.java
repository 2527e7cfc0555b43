/*
 * Response wrapper whose payload is a list of Banner entries, beside the status code and message.
 */
package com.dorrirel.business.model;

import java.util.List;

public class BannerData extends BaseData{

	public List<Banner> data;
}
