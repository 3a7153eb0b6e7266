/*
 * Runs on the main thread after a decode: it clears the scanner's handler, resumes the camera,
 * then delivers the result to the cleared handler.
 */
package app.scanner;

import com.google.zxing.Result;

class ResultPoster implements Runnable {
	final BarcodeScannerView scanner;
	final Result result;

	ResultPoster(BarcodeScannerView scanner, Result result) {
		this.scanner = scanner;
		this.result = result;
	}

	@Override
	public void run() {
		BarcodeScannerView.ResultHandler resultHandler = scanner.resultHandler;
		// The field is cleared before handleResult runs, so the handler can register itself again
		// from inside the callback to keep scanning.
		scanner.resultHandler = null;
		scanner.resumeCamera();
		if (resultHandler != null) {
			resultHandler.handleResult(result);
		}
	}
}
