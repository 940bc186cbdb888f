/*
 * Serializable record of one gallery image; its image field is the path ImagePickerActivity
 * returns as a result.
 */
package com.android.common.lib.ui.util.images;

import java.io.Serializable;

public class Image implements Serializable {

	private static final long serialVersionUID = -6801763080403415635L;

	public long    id      ;
	public long    albumId ;
	public String  image   ;
	public String  title   ;
	public String  displayName ;
	public String  albumDisplayName ;
	public long    picasaId ;
	
}
