/*
 * Declares an empty class with no fields or methods.
 */
package com.dorrirel.business.ui.module.dispatch.model;

public class DispatchModel {

}
