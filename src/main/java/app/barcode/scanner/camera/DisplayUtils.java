/*
 * Reads the default display's current rotation from the WindowManager system service, which
 * CameraPreviewView multiplies by 90 to get degrees.
 */
package app.barcode.scanner.camera;

import android.content.Context;
import android.view.WindowManager;

public final class DisplayUtils {
    private DisplayUtils() {
    }

    /**
     * The display's rotation as Surface.ROTATION_0, _90, _180 or _270.
     */
    public static int getDisplayRotation(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return windowManager.getDefaultDisplay().getRotation();
    }
}
