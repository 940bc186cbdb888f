/*
 * Supplies the image list that a picker fragment loads off the main thread.
 */
package com.android.common.lib.ui.util.images;

import java.util.List;

public interface IImageProvider {

	List<Image> getImages();
	
}
