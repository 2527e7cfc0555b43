/*
 * Response wrapper whose BaseEntity payload is a plain String; it adds nothing.
 */
package com.dorrirel.business.ui.module.order.entity;

import com.dorrirel.business.model.entity.BaseEntity;

public class MakeOrderEntity extends BaseEntity<String> {
}
