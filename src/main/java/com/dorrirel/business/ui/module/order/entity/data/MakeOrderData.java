/*
 * An empty class with no fields or methods, so its instances carry no data.
 */
package com.dorrirel.business.ui.module.order.entity.data;

public class MakeOrderData {
}
