/*
 * Serializable holder for a named group of image items with a separate count.
 */
package com.dorrirel.business.ui.component;

import java.io.Serializable;
import java.util.List;

public class ImageBucket implements Serializable {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
