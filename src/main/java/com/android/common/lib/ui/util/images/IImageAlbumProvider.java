/*
 * Supplies the album list that ImageAlbumFragment loads off the main thread.
 */
package com.android.common.lib.ui.util.images;

import java.util.List;

public interface IImageAlbumProvider {

	List<ImageAlbum> getImageAlbums();
	
}
