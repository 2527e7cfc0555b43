/*
 * Inherits all its behaviour from the support-library FileProvider and adds nothing of its own.
 */
package com.dorrirel.business;

import android.support.v4.content.FileProvider;

public class ApkFileProvider extends FileProvider {

}
