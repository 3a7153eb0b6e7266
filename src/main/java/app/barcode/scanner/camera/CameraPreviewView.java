/*
 * Base view for scanning camera frames. startCamera opens the first back-facing camera and adds a
 * SurfaceView, and that surface's surfaceCreated callback binds the preview, turns it to match the
 * display and asks for one frame. Each frame reaches the subclass's onPreviewFrame once, and
 * further frames come only after another resumeCamera call. stopCamera releases the camera before
 * it removes the surface, so the surfaceDestroyed that follows finds camera null. getRotationCount
 * feeds both the display orientation and the number of quarter turns rotatePreview applies to
 * frame data, and getFramingRect gives the square a subclass decodes within.
 */
package app.barcode.scanner.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;

/**
 * Shows the back camera's preview and hands its frames, one at a time, to onPreviewFrame.
 */
public abstract class CameraPreviewView extends FrameLayout implements Camera.PreviewCallback, SurfaceHolder.Callback {
    private Camera camera;
    private int cameraId;
    private SurfaceView preview;

    public CameraPreviewView(Context context) {
        super(context);
    }

    /**
     * Opens the first back camera; its preview starts once the preview surface exists.
     */
    public void startCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // The loop also ends once camera is set, so only the first back camera found is opened.
        // With no back camera, camera stays null, cameraId is left as it was and no surface is
        // added.
        for (int id = 0; id < Camera.getNumberOfCameras() && camera == null; id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = id;
                camera = Camera.open(id);
            }
        }
        // The preview == null check keeps a repeated call from adding a second SurfaceView.
        if (camera != null && preview == null) {
            preview = new SurfaceView(getContext());
            preview.getHolder().addCallback(this);
            addView(preview);
        }
    }

    public void stopCamera() {
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // camera is nulled before the view is removed, so the surfaceDestroyed triggered by
            // removeView skips stopPreview on the released camera.
            camera = null;
        }
        if (preview != null) {
            removeView(preview);
            preview = null;
        }
    }

    /**
     * Asks for the next preview frame.
     */
    public void resumeCamera() {
        if (camera != null) {
            // The one-shot callback delivers a single frame and then clears itself, so each later
            // frame needs another call here.
            camera.startPreview();
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            // The surface must be bound before resumeCamera starts the preview. An IOException is
            // only logged, and the preview stays stopped.
            camera.setPreviewDisplay(holder);
            camera.setDisplayOrientation(getRotationCount() * 90);
            resumeCamera();
        } catch (IOException e) {
            Log.e("CameraPreviewView", "no preview", e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    /**
     * The centred square, three quarters of the frame's shorter side, in which codes are looked
     * for; null for an empty frame.
     */
    public Rect getFramingRect(int previewWidth, int previewHeight) {
        // Integer arithmetic: for a 640×480 frame, side = 480*3/4 = 360, left = 140 and top = 60,
        // giving Rect(140, 60, 500, 420). A zero width or height gives side 0 and null.
        int side = Math.min(previewWidth, previewHeight) * 3 / 4;
        if (side <= 0) {
            return null;
        }
        int left = (previewWidth - side) / 2;
        int top = (previewHeight - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    /**
     * How many quarter turns clockwise bring the camera's frames upright on this display.
     */
    public int getRotationCount() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = DisplayUtils.getDisplayRotation(getContext()) * 90;
        // The display rotation constant (0 to 3) times 90 gives degrees, and +360 keeps the
        // difference non-negative. A camera mounted at 90 on an unrotated display gives (90 - 0 +
        // 360) % 360 / 90 = 1 turn. The same camera with the display at rotation 1 gives 0 turns.
        return (info.orientation - degrees + 360) % 360 / 90;
    }

    /**
     * Turns the frame's luminance plane a quarter clockwise getRotationCount() times.
     */
    public byte[] rotatePreview(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        int width = size.width;
        int height = size.height;
        // getRotationCount is re-read on every pass. Each pass writes only the first width*height
        // bytes and swaps the dimensions, so a 640×480 plane turned once comes out 480 wide and
        // 640 tall.
        for (int turn = 0; turn < getRotationCount(); turn++) {
            byte[] rotated = new byte[data.length];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixel (x, y) goes to row x, column height-1-y of the turned plane, whose
                    // rows are height bytes long. For example, the bottom-left pixel (0, height-1)
                    // lands at index 0.
                    rotated[x * height + height - y - 1] = data[x + y * width];
                }
            }
            data = rotated;
            int swap = width;
            width = height;
            height = swap;
        }
        return data;
    }
}
