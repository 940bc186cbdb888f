/*
 * Obtains a picture from the camera or the gallery, optionally crops it, and hands the resulting
 * file to the static listener l before closing. onCreate reads a mode extra and a size extra, and
 * the picset and picsys views start the camera or the gallery. onActivityResult routes each
 * returned request. In "cut" mode a camera or gallery result first launches a crop, and only the
 * crop result is delivered; in any other mode the picked file is delivered directly. A cancelled
 * result at any step just closes the screen without calling the listener.
 */
package com.android.shctp.jifenmao.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.common.lib.ui.activity.BaseActivity;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.utils.SystemPhotoTools;

import java.io.File;

public class ActivitySetAvatar extends BaseActivity implements View.OnClickListener{
    /**
     * Static, so the caller sets it before starting this screen and it stays set after the
     * activity ends; when it is null, results are dropped.
     */
    public static OnGetPhotoFinishListener l;
    private RelativeLayout camera;
    private RelativeLayout gallery;
    /**
     * Only the exact value "cut" enables cropping; null or any other value delivers the picture
     * uncropped.
     */
    private String mode;
    /**
     * Zero, which is also the default when the extra is missing, gives a 1:1 crop at 200x200; any
     * other value gives 3:4 at 300x400.
     */
    private int size;

    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setpic);
        mode = getIntent().getStringExtra("mode");
        size = getIntent().getIntExtra("size", 0);

        camera = (RelativeLayout) findViewById(R.id.picset);
        camera.setOnClickListener(this);
        gallery = (RelativeLayout) findViewById(R.id.picsys);
        gallery.setOnClickListener(this);
        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.picset:
                SystemPhotoTools.startCamera(this);
                break;
            case R.id.picsys:
                SystemPhotoTools.startGallery(this);
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Checked before the request code, so cancelling the camera, the gallery or the crop ends
        // the flow with no file.
        if (resultCode == RESULT_CANCELED) {
            finish();
        } else {
            switch (requestCode) {
                case SystemPhotoTools.REQUEST_GALLERY: // 来自相册
                    if ("cut".equals(mode)) {
                        if (size == 0) {
                            SystemPhotoTools.cropImageUriByGallery(this, data.getData(), 1, 1, 200, 200);
                        }
                        else {
                            SystemPhotoTools.cropImageUriByGallery(this, data.getData(), 3, 4, 300, 400);
                        }
                    } else {
                        // Null means the returned URI could not be mapped to a path; in that case
                        // the listener is not called, but the screen still closes.
                        File photoFile = getGalleryImageFile(data.getData());
                        if (l != null && photoFile != null) {
                            l.OnGetPhotoFinish(photoFile);
                        }
                        finish();
                    }
                    break;
                case SystemPhotoTools.REQUEST_CAMERA: // 来自相机
                    if ("cut".equals(mode)) {
                        if (size == 0) {
                            SystemPhotoTools.cropImageUriByCamera(this, 1, 1, 200, 200);
                        }
                        else {
                            SystemPhotoTools.cropImageUriByCamera(this, 3, 4, 300, 400);
                        }
                    } else {
                        File photoFile = SystemPhotoTools.getBigImageFile(this);
                        if (l != null) {
                            l.OnGetPhotoFinish(photoFile);
                        }
                        finish();
                    }
                    break;
                case SystemPhotoTools.REQUEST_CROP: // 来自裁剪
                    File photoFile = SystemPhotoTools.getCropImageFile(this);
                    if (l != null) {
                        l.OnGetPhotoFinish(photoFile);
                    }
                    finish();
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Maps a gallery URI to a file. A URI with the file scheme gives its path directly; otherwise
     * the content resolver is asked for the MediaStore DATA column and the first row's value is
     * used. Returns null for a null URI, a null cursor, an empty result or a null path. The cursor
     * is closed after the query whether a file is found or not.
     */
    private File getGalleryImageFile(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst() && cursor.getString(0) != null) {
                return new File(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return null;
    }

    public interface OnGetPhotoFinishListener {
        void OnGetPhotoFinish(File file);
    }
}
