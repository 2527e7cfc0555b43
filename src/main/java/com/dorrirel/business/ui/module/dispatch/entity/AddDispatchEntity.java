/*
 * Binds BaseEntity's type parameter to String and adds no members.
 */
package com.dorrirel.business.ui.module.dispatch.entity;

import com.dorrirel.business.model.entity.BaseEntity;

public class AddDispatchEntity extends BaseEntity<String> {

}
