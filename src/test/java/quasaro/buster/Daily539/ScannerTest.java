/*
 * Tests the main screen's scan button and the barcode scanner it opens, under Robolectric. The
 * first test clicks the button with no camera permission and checks the permission request that
 * follows. The others grant the permission, register a back camera, follow the button's intent
 * into FullScannerFragmentActivity and fire the surface callbacks by hand. They then paint a code
 * into a synthetic preview frame and read the decoded text from the latest toast. showFrame needs
 * the view that openScanner returns, since it reads that view's camera field by reflection.
 */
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
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.qrcode.QRCodeWriter;

import app.barcode.scanner.camera.CameraPreviewView;
import app.scanner.BarcodeScannerView;
import quasaro.buster.Daily539.qrCodeReader.FullScannerFragmentActivity;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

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
        // Robolectric records the request instead of showing a dialog, so its code and permission
        // list can be read back directly.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(request.requestedPermissions));
        // The permission request shows up as a started activity with ACTION_REQUEST_PERMISSIONS;
        // the null check after it proves nothing else, such as the scanner, was started.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * The scanner as the main screen's button opens it, with the back camera mounted at the given
     * orientation and the preview surface created.
     */
    private static BarcodeScannerView openScanner(int cameraOrientation) throws Exception {
        // Granted before the click, so the button goes on to the scanner instead of asking, unlike
        // the first test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = cameraOrientation;
        // Registered as camera id 0 with the camera shadow before the scanner activity is built
        // below.
        ShadowCamera.addCameraInfo(0, back);
        MainActivity main = DrawPage.startMain();
        main.findViewById(R.id.fab).performClick();
        // setup() takes the activity built from the click's intent through create, start,
        // postCreate, resume and visible.
        FullScannerFragmentActivity scanner = Robolectric.buildActivity(FullScannerFragmentActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        // the system's part: the preview surface comes into being
        ViewGroup scannerView = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        SurfaceHolder holder = ((SurfaceView) scannerView.getChildAt(0)).getHolder();
        // Robolectric creates no real surface, so each callback registered on the fake holder is
        // called here by hand with the view's holder.
        for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) scannerView.getChildAt(0)).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return (BarcodeScannerView) scannerView;
    }

    /**
     * Hands the camera's next preview frame to the scanner: white, with the code in its middle,
     * turned a quarter (as a phone's sensor sees an upright code) when asked.
     */
    private static void showFrame(BarcodeScannerView scannerView, BitMatrix code, boolean turned) throws Exception {
        // The opened camera sits in CameraPreviewView's private field named camera; renaming that
        // field makes this throw NoSuchFieldException.
        Field field = CameraPreviewView.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(scannerView);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // A YUV 4:2:0 buffer: one luminance byte per pixel plus half as many chroma bytes, e.g.
        // 640x480 gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Byte 255 is full brightness, so the frame starts white; only luminance bytes are
        // darkened below.
        Arrays.fill(frame, (byte) 255);
        // When turned, width and height swap, so a code 300 wide and 100 tall is drawn 100 wide
        // and 300 tall.
        int width = turned ? code.getHeight() : code.getWidth();
        int height = turned ? code.getWidth() : code.getHeight();
        // Centres the code, e.g. a 200-wide code in a 640-wide frame starts at column 220; the
        // code must fit within the preview size.
        int left = (size.width - width) / 2;
        int top = (size.height - height) / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Turned reads code.get(y, x), transposing the matrix so that a code's bars run
                // across the frame instead of down it.
                if (turned ? code.get(y, x) : code.get(x, y)) {
                    // Luminance is row-major from index 0, so pixel (left + x, top + y) sits at
                    // row times frame width plus column; 0 makes it black.
                    frame[(top + y) * size.width + left + x] = 0;
                }
            }
        }
        // idle() runs whatever the callback queued on the main thread, so a toast posted from it
        // exists before the test asserts.
        shadowOf(camera).invokePreviewCallback(frame);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scannerDecodesAPreviewFrameAndShowsTheText() throws Exception {
        // A 200x200 QR code on a camera mounted at 0 degrees; the toast must carry the encoded
        // text unchanged.
        showFrame(openScanner(0), new QRCodeWriter().encode("Daily539 ticket", BarcodeFormat.QR_CODE, 200, 200), false);
        assertEquals("Daily539 ticket", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scannerTurnsTheFrameOfAnUprightPhone() throws Exception {
        // A camera mounted at 90 degrees with the bars drawn transposed; the scanner must still
        // read 539.
        showFrame(openScanner(90), new Code128Writer().encode("539", BarcodeFormat.CODE_128, 300, 100), true);
        assertEquals("539", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scannerLooksOnlyForTheFormatsSet() throws Exception {
        BarcodeScannerView scannerView = openScanner(0);
        // With only QR codes allowed, a Code 128 frame must yield no result, so no toast is ever
        // shown.
        scannerView.setFormats(Collections.singletonList(BarcodeFormat.QR_CODE));
        showFrame(scannerView, new Code128Writer().encode("539", BarcodeFormat.CODE_128, 300, 100), false);
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
