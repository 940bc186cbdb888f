/*
 * Receives the album the user tapped in ImageAlbumFragment's list.
 */
package com.android.common.lib.ui.util.images;

public interface ISelectImageAlbumCallback {

	void  onSelectImageAlbum(ImageAlbum data);
	
}
