/*
 * Plain holder for one contact's address, area, contact names and telephone.
 */
package com.dorrirel.business.model;

public class Address {

	public String address;
	public String area;
	public String contacts;
	public String telephone;
	
}
