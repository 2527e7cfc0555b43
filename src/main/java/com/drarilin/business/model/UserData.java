/*
 * Response model that adds a list of User records to the inherited code and message.
 */
package com.drarilin.business.model;

import java.util.List;

public class UserData extends BaseData {

    public List<User> data;

}
