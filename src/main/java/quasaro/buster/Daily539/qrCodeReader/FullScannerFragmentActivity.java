/*
 * Shows a BarcodeScannerView as the whole screen. Scanning starts on every resume with this
 * activity as the result handler, and the camera is stopped on every pause, so it is only in use
 * while the screen is in front.
 */
package quasaro.buster.Daily539.qrCodeReader;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.google.zxing.Result;

import app.scanner.BarcodeScannerView;

/**
 * Full-screen barcode scanner: scans while shown and shows each decoded text.
 */
public class FullScannerFragmentActivity extends AppCompatActivity implements BarcodeScannerView.ResultHandler {
    private BarcodeScannerView scannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scannerView = new BarcodeScannerView(this);
        setContentView(scannerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Started in onResume rather than onCreate so that scanning restarts after each return to
        // the screen.
        scannerView.startScan(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping here releases the camera whenever another screen takes over.
        scannerView.stopCamera();
    }

    @Override
    public void handleResult(Result rawResult) {
        Toast.makeText(this, rawResult.getText(), Toast.LENGTH_LONG).show();
    }
}
