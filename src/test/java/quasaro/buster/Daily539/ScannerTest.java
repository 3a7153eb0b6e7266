package quasaro.buster.Daily539;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import quasaro.buster.Daily539.qrCodeReader.FullScannerFragmentActivity;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScannerTest {
    @Test
    public void scanButtonWithoutPermissionAsksForIt() throws Exception {
        MainActivity main = DrawPage.startMain();
        main.findViewById(R.id.fab).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(request.requestedPermissions));
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void scannerDecodesAPreviewFrameAndShowsTheText() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        MainActivity main = DrawPage.startMain();
        main.findViewById(R.id.fab).performClick();
        FullScannerFragmentActivity scanner = Robolectric.buildActivity(FullScannerFragmentActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        // the system's part: the preview surface comes into being
        ViewGroup scannerView = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        SurfaceHolder holder = ((SurfaceView) scannerView.getChildAt(0)).getHolder();
        for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) scannerView.getChildAt(0)).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }

        Field field = scannerView.getClass().getSuperclass().getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(scannerView);
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        BitMatrix code = new QRCodeWriter().encode("Daily539 ticket", BarcodeFormat.QR_CODE, 200, 200);
        int left = (size.width - 200) / 2;
        int top = (size.height - 200) / 2;
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                if (code.get(x, y)) {
                    frame[(top + y) * size.width + left + x] = 0;
                }
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Daily539 ticket", ShadowToast.getTextOfLatestToast());
    }
}
