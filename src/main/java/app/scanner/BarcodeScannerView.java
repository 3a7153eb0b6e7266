/*
 * Decodes barcodes from live camera preview frames and hands each result to a registered handler
 * on the main thread. The view builds one ZXing MultiFormatReader from the active format list, and
 * rebuilds it whenever that list changes. Each preview frame is rotated if needed, cropped to the
 * framing rectangle and decoded, first as is and then inverted. A miss asks the camera for one
 * more frame. A hit posts a ResultPoster, which clears the handler so later frames are ignored
 * until a new handler is registered.
 */
package app.scanner;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import app.barcode.scanner.camera.CameraPreviewView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class BarcodeScannerView extends CameraPreviewView {
    /**
     * Package-private so ResultPoster can read it and clear it. While it is null, onPreviewFrame
     * drops every frame.
     */
    ResultHandler resultHandler;
    /**
     * Replaced by initReader, so it always carries the hints from the format list current at that
     * moment.
     */
    private MultiFormatReader reader;
    /**
     * Filled once by the static block below with 17 formats, and used whenever no custom list has
     * been set.
     */
    public static final List<BarcodeFormat> ALL_FORMATS = new ArrayList<BarcodeFormat>();
    /**
     * Stays null until setFormats is called, and getFormats treats null as "all formats".
     */
    private List<BarcodeFormat> formats;
    static {
        ALL_FORMATS.add(BarcodeFormat.AZTEC);
        ALL_FORMATS.add(BarcodeFormat.CODABAR);
        ALL_FORMATS.add(BarcodeFormat.CODE_39);
        ALL_FORMATS.add(BarcodeFormat.CODE_93);
        ALL_FORMATS.add(BarcodeFormat.CODE_128);
        ALL_FORMATS.add(BarcodeFormat.DATA_MATRIX);
        ALL_FORMATS.add(BarcodeFormat.EAN_8);
        ALL_FORMATS.add(BarcodeFormat.EAN_13);
        ALL_FORMATS.add(BarcodeFormat.ITF);
        ALL_FORMATS.add(BarcodeFormat.MAXICODE);
        ALL_FORMATS.add(BarcodeFormat.PDF_417);
        ALL_FORMATS.add(BarcodeFormat.QR_CODE);
        ALL_FORMATS.add(BarcodeFormat.RSS_14);
        ALL_FORMATS.add(BarcodeFormat.RSS_EXPANDED);
        ALL_FORMATS.add(BarcodeFormat.UPC_A);
        ALL_FORMATS.add(BarcodeFormat.UPC_E);
        ALL_FORMATS.add(BarcodeFormat.UPC_EAN_EXTENSION);
    }

    public BarcodeScannerView(Context context) {
        super(context);
        // formats is still null here, so the first reader is configured for ALL_FORMATS.
        initReader();
    }

    /**
     * Passes getFormats() as the POSSIBLE_FORMATS hint so the reader tries only those symbologies.
     * A fresh reader is built rather than the old one being reconfigured.
     */
    private void initReader() {
        Map<DecodeHintType,Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, getFormats());
        reader = new MultiFormatReader();
        reader.setHints(hints);
    }

    /**
     * Crops the frame to the framing rectangle for the given dimensions. Returns null when there
     * is no rectangle, or when the crop cannot be built.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getFramingRect(width, height);
        if(rect == null) {
            return null;
        }
        PlanarYUVLuminanceSource source = null;
        try {
            // PlanarYUVLuminanceSource throws if the crop does not fit inside width x height. The
            // catch turns that into a null return, so onPreviewFrame skips decoding for this
            // frame.
            source = new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(), false);
        }
        catch(Exception e) { }

        return source;
    }

    // *** PUBLIC METHODS ***

    public void startScan(BarcodeScannerView.ResultHandler resultHandler) {
        // The handler must be set, or onPreviewFrame returns at once for every delivered frame.
        this.resultHandler = resultHandler;
        super.startCamera();
    }

    /**
     * Returns the shared ALL_FORMATS list itself when no custom list has been set.
     */
    public Collection<BarcodeFormat> getFormats() {
        if(formats == null) {
            return BarcodeScannerView.ALL_FORMATS;
        }
        return formats;
    }

    // *** Camera.PreviewCallback Methods ***

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // No handler means nothing to report to, so the frame is dropped without re-arming the
        // callback.
        if(resultHandler == null) {
            return;
        }

        try {
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = parameters.getPreviewSize();
            int width = size.width;
            int height = size.height;

            // Odd rotation counts swap the dimensions. For example, a 640x480 preview with count 1
            // is decoded as 480 wide and 640 high.
            if (getRotationCount() != 0) {
                int rotationCount = getRotationCount();
                if (rotationCount == 1 || rotationCount == 3) {
                    int tmp = width;
                    width = height;
                    height = tmp;
                }
                // From here the crop uses the buffer returned by rotatePreview together with the
                // swapped dimensions.
                data = rotatePreview(data, camera);
            }

            Result rawResult = null;
            // May be null, which skips both decode attempts and leads to the re-arm branch below.
            PlanarYUVLuminanceSource source = buildLuminanceSource(data, width, height);

            if (source != null) {
                BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
                try {
                    // NotFoundException, NullPointerException and ArrayIndexOutOfBoundsException
                    // all leave rawResult null, and the frame is retried inverted.
                    rawResult = reader.decodeWithState(bitmap);
                }
                catch (NotFoundException e) {
                    // No barcode Found
                }
                catch (NullPointerException npe) {
                }
                catch (ArrayIndexOutOfBoundsException aioobe) {
                }
                finally {
                    // Reset after every attempt so that no state carries over into the inverted
                    // attempt or the next frame.
                    reader.reset();
                }

                if (rawResult == null) {
                    //try this for an invert result
                    LuminanceSource invertSource = source.invert();
                    // Inverting the luminance lets light-on-dark codes decode. Only
                    // ReaderException is caught here, so other runtime errors fall through to the
                    // outer catch.
                    BinaryBitmap invertBitmap = new BinaryBitmap(new HybridBinarizer(invertSource));
                    try {
                        rawResult = reader.decodeWithState(invertBitmap);
                    } catch (ReaderException e) {
                    } finally {
                        reader.reset();
                    }
                }
            }

            if (rawResult != null) {
                // The handler is posted to the main looper, so ResultHandler.handleResult always
                // runs on the UI thread.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new ResultPoster(this, rawResult));

            } else {
                // The one-shot callback is re-armed only on a miss. After a hit no further frames
                // arrive until ResultPoster calls resumeCamera.
                camera.setOneShotPreviewCallback(this);
            }
        }
        catch(RuntimeException e) {
            // After a logged runtime error the callback is not re-armed, so frame delivery depends
            // on the camera being resumed elsewhere.
            Log.e("ZXingScannerView", e.toString(), e);
        }
    }

    /**
     * Rebuilds the reader immediately, so the new list applies from the next decoded frame.
     * Passing null restores ALL_FORMATS.
     */
    public void setFormats(List<BarcodeFormat> formats) {
        this.formats = formats;
        initReader();
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }



    /**
     * Receives each decoded result on the main thread, once per registration, because ResultPoster
     * clears the field before calling it.
     */
    public interface ResultHandler {
        void handleResult(Result rawResult);
    }



}
