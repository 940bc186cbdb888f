/*
 * onResume opens the camera and configureCamera picks the preview size, focus mode and colour
 * effect. Whichever of onResume and surfaceCreated runs second attaches the preview to the
 * SurfaceView. Each preview frame reaches onPreviewFrame on the main thread, where the camera was
 * opened; when no decode is in flight, it maps the viewfinder frame to preview coordinates and
 * posts a DecodeTask to a HandlerThread created for that resume. The task posts its result back
 * through mainHandler to onDecoded, which clears the in-flight flag and, on the first hit, stops
 * frame delivery and notifies the listener. onPause clears pending main-thread posts, releases the
 * camera and quits the decode thread.
 */
package com.google.zxing.client.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.shctp.jifenmao.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 扫码界面：恢复时打开相机（android.hardware.Camera）预览，把预览帧中扫描框内的部分交给解码线程用
 * zxing core 解码，读到码后在主线程回调 {@link OnScanResultListener}，并停止取帧；暂停时释放相机。
 * 配置取自 {@link Setting}。
 */
public class CaptureFragment extends Fragment implements SurfaceHolder.Callback, Camera.PreviewCallback,
        Camera.AutoFocusCallback {

    /**
     * Called on the main thread at most once per resume; scanning does not start again until the
     * next onResume.
     */
    public interface OnScanResultListener {
        /** @param barcode 扫描框内画面的缩略图（灰度），可能为 null */
        void onScanResult(Result rawResult, Bitmap barcode);
    }

    /**
     * Delay between the end of one autofocus and the start of the next; used only in
     * FOCUS_MODE_AUTO.
     */
    private static final long AUTO_FOCUS_INTERVAL = 2000L;
    /**
     * Preview sizes larger than this, 2,073,600 pixels, are never chosen.
     */
    private static final int MAX_PREVIEW_PIXELS = 1920 * 1080;

    private int scanWidth = Setting.SCAN_WIDTH;
    private int scanHeight = Setting.SCAN_HEIGHT;
    /**
     * The three colours stay 0 until set, and they are passed to the viewfinder together with the
     * scan size.
     */
    private int frameCornerColor;
    private int laserColor;
    private int maskColor;
    private boolean tryHarder = Setting.IncreaseRecognition;
    private OnScanResultListener listener;

    private SurfaceView surfaceView;
    private ViewfinderView viewfinderView;
    /**
     * True while the SurfaceView's surface exists, so onResume knows whether it can attach the
     * preview right away.
     */
    private boolean hasSurface;
    private Camera camera;
    /**
     * The preview size read back from the camera; both the decode task and the crop mapping use
     * it.
     */
    private int previewWidth;
    private int previewHeight;
    /**
     * Created in each onResume and quit in onPause, so decodeHandler is null while paused.
     */
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean scanning;
    /**
     * True from posting a frame until its result reaches onDecoded, so at most one frame is
     * decoded at a time.
     */
    private boolean decoding;

    /**
     * Each run starts one autofocus, and onAutoFocus reposts this task, so focusing repeats every
     * interval until onPause removes it.
     */
    private final Runnable focusTask = new Runnable() {
        @Override
        public void run() {
            if (camera != null) {
                camera.autoFocus(CaptureFragment.this);
            }
        }
    };

    public CaptureFragment() {
    }

    /**
     * Takes effect at once if the view exists; otherwise onCreateView applies it.
     */
    public void setScanSize(int width, int height) {
        scanWidth = width;
        scanHeight = height;
        applyViewfinder();
    }

    public void setFrameCornerColor(int color) {
        frameCornerColor = color;
        applyViewfinder();
    }

    public void setLaserColor(int color) {
        laserColor = color;
        applyViewfinder();
    }

    public void setMaskColor(int color) {
        maskColor = color;
        applyViewfinder();
    }

    /** 开启后解码更费时但更容易读出（TRY_HARDER）。 */
    public void increaseRecognition(boolean increase) {
        // createReader reads this for every frame, so a change applies from the next frame.
        tryHarder = increase;
    }

    public void setOnScanResultListener(OnScanResultListener listener) {
        this.listener = listener;
    }

    private void applyViewfinder() {
        if (viewfinderView != null) {
            viewfinderView.setFrame(scanWidth, scanHeight, frameCornerColor, laserColor, maskColor);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.capture, container, false);
        surfaceView = (SurfaceView) view.findViewById(R.id.preview_view);
        viewfinderView = (ViewfinderView) view.findViewById(R.id.viewfinder_view);
        applyViewfinder();
        // Each onCreateView makes a new SurfaceView, and its surface does not exist until
        // surfaceCreated.
        hasSurface = false;
        surfaceView.getHolder().addCallback(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Camera.open opens the first back-facing camera and returns null when there is none;
            // it throws a RuntimeException when the camera cannot be opened.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null; // 相机被占用或没有权限
        }
        if (camera == null) {
            Toast.makeText(getActivity(), R.string.msg_camera_framework_bug, Toast.LENGTH_LONG).show();
            // Nothing else is set up, so no frames arrive and no decode thread starts until a
            // later resume.
            return;
        }
        // The preview size must be set before the preview starts; this call also sets previewWidth
        // and previewHeight.
        boolean autoFocus = configureCamera();
        if (hasSurface) {
            previewInto(surfaceView.getHolder());
        }
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        // Reset on every resume, so a scan that finished earlier starts again.
        scanning = true;
        decoding = false;
        // 未设显示面时也可先开预览，面建好后再设一次（见 Camera.setPreviewDisplay）
        camera.setPreviewCallback(this);
        camera.startPreview();
        if (autoFocus) {
            // Starts the first autofocus directly; later ones are chained through onAutoFocus.
            focusTask.run();
        }
    }

    @Override
    public void onPause() {
        // Drops pending focusTask runs and decode results, so neither touches the camera after
        // release.
        mainHandler.removeCallbacksAndMessages(null);
        if (camera != null) {
            // Frame delivery stops before stopPreview and release, so no callback sees a released
            // camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (decodeThread != null) {
            // quit drops queued tasks; a task that is already running still posts its result, and
            // onDecoded ignores it because camera is null by then.
            decodeThread.quit();
            decodeThread = null;
            decodeHandler = null;
        }
        super.onPause();
    }

    /** 选预览尺寸、对焦、反色与方向；返回是否需要定时自动对焦。 */
    private boolean configureCamera() {
        Camera.Parameters p = camera.getParameters();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Long side over short side, so the ratio is the same in portrait and landscape; the max
        // with 1 avoids a division by zero.
        float screenRatio = (float) Math.max(dm.widthPixels, dm.heightPixels)
                / Math.max(Math.min(dm.widthPixels, dm.heightPixels), 1);
        Camera.Size best = null;
        long bestKey = Long.MAX_VALUE;
        List<Camera.Size> sizes = p.getSupportedPreviewSizes();
        if (sizes != null) {
            for (Camera.Size s : sizes) {
                int area = s.width * s.height;
                if (area > MAX_PREVIEW_PIXELS) continue;
                float ratio = (float) Math.max(s.width, s.height) / Math.min(s.width, s.height);
                // 先比宽高比与屏幕的接近程度（按 0.1 分档），再取像素多的
                long key = Math.round(Math.abs(ratio - screenRatio) * 10) * MAX_PREVIEW_PIXELS * 2L - area;
                if (key < bestKey) {
                    bestKey = key;
                    best = s;
                }
            }
        }
        // If no size is under the cap, the camera's current preview size is kept.
        if (best != null) {
            p.setPreviewSize(best.width, best.height);
        }
        boolean autoFocus = false;
        List<String> focusModes = p.getSupportedFocusModes();
        // Continuous focus needs no timed autofocus calls; only plain auto mode does, and with
        // neither mode no focus loop starts.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            p.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            p.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            autoFocus = true;
        }
        List<String> effects = p.getSupportedColorEffects();
        // Applied only when Setting.invertColor is set and the camera supports the negative
        // effect.
        if (Setting.invertColor && effects != null && effects.contains(Camera.Parameters.EFFECT_NEGATIVE)) {
            p.setColorEffect(Camera.Parameters.EFFECT_NEGATIVE);
        }
        camera.setParameters(p);
        if (Setting.PORTRAIT_MODE) {
            // This only rotates what is shown; frame data stays in the sensor's orientation, which
            // toPreviewRect and thumbnail account for.
            camera.setDisplayOrientation(90);
        }
        // Read back after setParameters so the values match the camera even when no size was
        // chosen.
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewWidth = size.width;
        previewHeight = size.height;
        return autoFocus;
    }

    private void previewInto(SurfaceHolder holder) {
        try {
            // An IOException shows the same toast as a failed open, and the preview is then left
            // without a display.
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            Toast.makeText(getActivity(), R.string.msg_camera_framework_bug, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        // If the camera is not open yet, onResume attaches the display later.
        if (camera != null) {
            previewInto(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    public void onAutoFocus(boolean success, Camera cam) {
        // The success flag is ignored; focusing runs again after the interval either way.
        mainHandler.postDelayed(focusTask, AUTO_FOCUS_INTERVAL);
    }

    /** 预览帧（NV21）到达：上一帧还在解码时丢弃，否则把扫描框部分交给解码线程。 */
    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // Frames that arrive during a decode are dropped rather than queued, and none are used
        // after a result or while paused.
        if (!scanning || decoding || decodeHandler == null) {
            return;
        }
        decoding = true;
        Rect crop = toPreviewRect(viewfinderView.getFramingRect());
        // A new reader for each frame picks up the current tryHarder value.
        decodeHandler.post(new DecodeTask(data, previewWidth, previewHeight, crop, createReader()));
    }

    /** 取景框（控件坐标）对应到预览帧中的区域；竖屏时画面是预览帧顺时针转 90 度显示的。 */
    private Rect toPreviewRect(Rect f) {
        int pw = previewWidth;
        int ph = previewHeight;
        if (f == null) {
            // Without a framing rect, the whole frame is decoded.
            return new Rect(0, 0, pw, ph);
        }
        int vw = viewfinderView.getWidth();
        int vh = viewfinderView.getHeight();
        if (Setting.PORTRAIT_MODE) {
            // Example in portrait: with a 1280x720 preview and a 720x1280 view, a frame with left
            // 160, top 440, right 560, bottom 840 maps to left 440, top 160, right 840, bottom
            // 560, so the view's vertical axis becomes the frame's horizontal one. Integer
            // division truncates each edge.
            return new Rect(f.top * pw / vh, (vw - f.right) * ph / vw, f.bottom * pw / vh, (vw - f.left) * ph / vw);
        }
        // Landscape scales each axis on its own; with a 1920x1080 view and a 1280x720 preview,
        // view x 600 becomes 400.
        return new Rect(f.left * pw / vw, f.top * ph / vh, f.right * pw / vw, f.bottom * ph / vh);
    }

    private MultiFormatReader createReader() {
        // Each Setting flag adds its group of formats to the set.
        Set<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
        if (Setting.DEFAULT_DECODE_QR) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        if (Setting.DEFAULT_DECODE_1DPRODUCT) {
            formats.addAll(EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13,
                    BarcodeFormat.EAN_8, BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED));
        }
        if (Setting.DEFAULT_DECODE_1DINDUSTRIAL) {
            formats.addAll(EnumSet.of(BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128,
                    BarcodeFormat.ITF, BarcodeFormat.CODABAR));
        }
        if (Setting.DEFAULT_DECODE_DATA_MATRIX) {
            formats.add(BarcodeFormat.DATA_MATRIX);
        }
        if (Setting.DEFAULT_DECODE_AZTEC) {
            formats.add(BarcodeFormat.AZTEC);
        }
        if (Setting.DEFAULT_DECODE_PDF417) {
            formats.add(BarcodeFormat.PDF_417);
        }
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.CHARACTER_SET, Setting.CHRACTER_SET);
        if (tryHarder) {
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        }
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        return reader;
    }

    /**
     * Carries the frame and everything needed to decode it, so the decode thread reads no fragment
     * state except mainHandler.
     */
    private class DecodeTask implements Runnable {
        private final byte[] data;
        private final int width;
        private final int height;
        private final Rect crop;
        private final MultiFormatReader reader;

        DecodeTask(byte[] data, int width, int height, Rect crop, MultiFormatReader reader) {
            this.data = data;
            this.width = width;
            this.height = height;
            this.crop = crop;
            this.reader = reader;
        }

        @Override
        public void run() {
            // NV21 data begins with the full-resolution luminance plane, which is what the source
            // reads; crop limits it to the framing area, and false means no mirroring.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                    crop.left, crop.top, crop.width(), crop.height(), false);
            Result result = null;
            try {
                result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException e) {
                // 这一帧里没有可读的码
            }
            // A null result is posted too, because onDecoded must clear decoding or no further
            // frame would be taken.
            final Result found = result;
            // The thumbnail is built here on the decode thread, and only for a hit.
            final Bitmap barcode = result == null ? null : thumbnail(source);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onDecoded(found, barcode);
                }
            });
        }
    }

    /**
     * Makes a reduced grey image of the cropped area; in portrait it is turned 90 degrees to match
     * what is shown on screen.
     */
    private static Bitmap thumbnail(PlanarYUVLuminanceSource source) {
        int w = source.getThumbnailWidth();
        int h = source.getThumbnailHeight();
        Bitmap bitmap = Bitmap.createBitmap(source.renderThumbnail(), 0, w, w, h, Bitmap.Config.ARGB_8888);
        if (!Setting.PORTRAIT_MODE) {
            return bitmap;
        }
        Matrix m = new Matrix();
        m.postRotate(90);
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, m, false);
    }

    private void onDecoded(Result result, Bitmap barcode) {
        // Cleared first, so a miss lets the next frame be decoded.
        decoding = false;
        // camera is null after onPause and scanning is false after an earlier hit, so late results
        // are dropped.
        if (result == null || camera == null || !scanning) {
            return;
        }
        scanning = false;
        // Only frame delivery stops; the preview keeps showing until onPause.
        camera.setPreviewCallback(null);
        if (Setting.shouldPlayBeep) {
            beep();
        }
        // getActivity is used here and in beep; it is reached only while the camera is open,
        // between onResume and onPause.
        if (Setting.vibrate) {
            ((Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200L);
        }
        if (listener != null) {
            listener.onScanResult(result, barcode);
        }
    }

    private void beep() {
        AudioManager am = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // Silent and vibrate ringer modes skip the sound.
        if (am.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            return;
        }
        // Creates a new player for each beep; create returns null when the sound cannot be loaded.
        MediaPlayer player = MediaPlayer.create(getActivity(), R.raw.beep);
        if (player == null) {
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Each player releases itself when the sound ends.
                mp.release();
            }
        });
        player.start();
    }
}
