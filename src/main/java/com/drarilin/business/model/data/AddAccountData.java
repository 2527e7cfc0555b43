/*
 * Declares an empty class with no fields or methods.
 */
package com.drarilin.business.model.data;

public class AddAccountData {
}
