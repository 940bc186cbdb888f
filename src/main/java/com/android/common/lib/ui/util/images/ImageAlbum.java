/*
 * Plain record of one album, as supplied by an IImageAlbumProvider and listed by
 * ImagePickerAlbumAdapter.
 */
package com.android.common.lib.ui.util.images;

public class ImageAlbum {

	public long    id          ;		// 相册Id
	public String  displayName ;		// 相册名称
	public long    imageId     ;		// 相册中的图片Id
	public String  image       ;		// 相册中的某张图片地址
	public int     count       ;		// 相册中图片的数量
	
}
