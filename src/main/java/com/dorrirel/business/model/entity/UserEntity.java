/*
 * Gives the login response type whose payload is typed as UserDataCp.
 */
package com.dorrirel.business.model.entity;

import com.dorrirel.business.model.UserDataCp;

public class UserEntity extends BaseEntity<UserDataCp> {
}
