/*
 * Holder type for a service order's bill, with no members.
 */
package com.dorrirel.business.ui.module.serviceorder.entity.data;

public class ServiceBillData {
}
