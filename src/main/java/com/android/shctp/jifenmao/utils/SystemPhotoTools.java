/*
 * Builds the system intents for taking a photo, picking one from the gallery and cropping either
 * result, each started with startActivityForResult on the given Activity. The camera writes to
 * photo.jpg and the crop writes to photo_crop.jpg, both in the app's external files directory or,
 * if there is none, its internal files directory. In onActivityResult, a caller passes the gallery
 * Uri to cropImageUriByGallery or calls cropImageUriByCamera, and after REQUEST_CROP returns it
 * reads the cropped image from getCropImageFile. The file names are fixed, so each new photo or
 * crop overwrites the last.
 */
package com.android.shctp.jifenmao.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 调用系统相机、相册和裁剪。结果回到 onActivityResult：1 相册，2 相机，3 裁剪。
 */
public class SystemPhotoTools {

    public static final int REQUEST_GALLERY = 1;
    public static final int REQUEST_CAMERA = 2;
    public static final int REQUEST_CROP = 3;

    /** 拍照：照片写入 getBigImageFile */
    public static void startCamera(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes the full image to this file, so the result intent is not needed to
        // find the photo.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getBigImageFile(activity)));
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /** 从相册选图：结果 Uri 在 data.getData() */
    public static void startGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    public static void cropImageUriByGallery(Activity activity, Uri uri, int aspectX, int aspectY,
                                             int outputX, int outputY) {
        crop(activity, uri, aspectX, aspectY, outputX, outputY);
    }

    public static void cropImageUriByCamera(Activity activity, int aspectX, int aspectY,
                                            int outputX, int outputY) {
        // Only meaningful after a REQUEST_CAMERA result, since it crops the file the camera wrote.
        crop(activity, Uri.fromFile(getBigImageFile(activity)), aspectX, aspectY, outputX, outputY);
    }

    /** 裁剪：结果写入 getCropImageFile */
    private static void crop(Activity activity, Uri uri, int aspectX, int aspectY,
                             int outputX, int outputY) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // aspectX and aspectY fix the ratio of the crop box, outputX and outputY set the saved
        // image size in pixels, and scale lets the crop be resized to that size.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        // With return-data false the crop is not sent back in the intent; the caller reads
        // getCropImageFile instead.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getCropImageFile(activity)));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    public static File getBigImageFile(Context context) {
        return new File(getDir(context), "photo.jpg");
    }

    public static File getCropImageFile(Context context) {
        return new File(getDir(context), "photo_crop.jpg");
    }

    private static File getDir(Context context) {
        // Null when external storage is not available, which is why the internal directory is the
        // fallback.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir;
    }
}
