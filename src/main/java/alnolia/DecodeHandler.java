/*
 * Runs one barcode decode pass per preview frame on a handler thread. The frame is rotated to the
 * preview orientation, cut to the decoder's crop rectangle, wrapped as a luminance source and read
 * by the decoder's multi-format reader. The result handler then gets a success or failure message.
 * After that it gets the reader's result points, shifted back into frame coordinates. The decode
 * branch ends by posting a new preview request to the camera session's handler so the next frame
 * arrives. A preview-failed message posts the same request without decoding.
 */
package alnolia;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.R;

import java.util.ArrayList;

/**
 * Message callback bound to one BarcodeDecoder. It returns true for every message, which tells the
 * Handler that the message is handled.
 */
public final class DecodeHandler implements Handler.Callback {
    public final BarcodeDecoder decoder;

    public DecodeHandler(BarcodeDecoder barcodeDecoder) {
        this.decoder = barcodeDecoder;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        Result result;
        BarcodeDecoder barcodeDecoder = this.decoder;
        FrameCallback frameCallback = barcodeDecoder.callback;
        CameraSession cameraSession = barcodeDecoder.camera;
        int i = message.what;
        if (i == R.id.zxing_decode) {
            PreviewFrame previewFrame = (PreviewFrame) message.obj;
            Handler handler = barcodeDecoder.resultHandler;
            long jCurrentTimeMillis = System.currentTimeMillis();
            Rect rect = barcodeDecoder.cropRect;
            // The crop rectangle is stored on the frame, so the crop step below and any consumer
            // of the frame in a BarcodeResult see the same rectangle.
            previewFrame.cropRect = rect;
            RawImage rawImage = previewFrame.image;
            int i2 = rawImage.width;
            PlanarYUVLuminanceSource planarYUVLuminanceSource;
            // Without a crop rectangle no luminance source is built, and the pass goes down the
            // null-result path.
            if (rect == null) {
                planarYUVLuminanceSource = null;
            } else {
                int rotation = previewFrame.rotation;
                byte[] data = (byte[]) rawImage.data;
                int height = rawImage.height;
                // Rotate the frame by the preview rotation before cropping
                if (rotation == 90) {
                    // At 90 degrees each source column is read bottom to top into one output row.
                    // A frame 4 wide and 2 tall becomes 2 wide and 4 tall, and output row x holds
                    // data[1*4+x] then data[0*4+x].
                    byte[] rotated = new byte[i2 * height];
                    int index = 0;
                    for (int x = 0; x < i2; x++) {
                        for (int y = height - 1; y >= 0; y--) {
                            rotated[index] = data[y * i2 + x];
                            index++;
                        }
                    }
                    rawImage = new RawImage(height, i2, rotated);
                } else if (rotation == 180) {
                    // At 180 degrees byte j lands at size-1-j, reversing the whole buffer while
                    // width and height stay the same.
                    int size = i2 * height;
                    byte[] rotated = new byte[size];
                    int index = size - 1;
                    for (int j = 0; j < size; j++) {
                        rotated[index] = data[j];
                        index--;
                    }
                    rawImage = new RawImage(i2, height, rotated);
                } else if (rotation == 270) {
                    // At 270 degrees the column walk matches the 90 case, but it fills the output
                    // from its last byte backwards, and width and height are swapped.
                    int size = i2 * height;
                    byte[] rotated = new byte[size];
                    int index = size - 1;
                    for (int x = 0; x < i2; x++) {
                        for (int y = height - 1; y >= 0; y--) {
                            rotated[index] = data[y * i2 + x];
                            index--;
                        }
                    }
                    rawImage = new RawImage(height, i2, rotated);
                }
                // Copies one crop-width run per row, stepping the source offset by the rotated
                // image width. Crop left 10, top 20 in a 640-wide image starts at 20*640+10 =
                // 12810. The rectangle must lie inside the rotated image or arraycopy throws.
                Rect crop = previewFrame.cropRect;
                byte[] rotatedData = (byte[]) rawImage.data;
                int rowStride = rawImage.width;
                int width = crop.width();
                int cropHeight = crop.height();
                byte[] cropped = new byte[width * cropHeight];
                int offset = crop.top * rowStride + crop.left;
                for (int row = 0; row < cropHeight; row++) {
                    System.arraycopy(rotatedData, offset, cropped, row * width, width);
                    offset += rowStride;
                }
                // The cropped buffer is exactly the crop size, so the data size and crop window
                // match, with zero offsets and no horizontal flip.
                planarYUVLuminanceSource = new PlanarYUVLuminanceSource(cropped, width, cropHeight, 0, 0, width, cropHeight, false);
            }
            if (planarYUVLuminanceSource != null) {
                BarcodeReader barcodeReader = barcodeDecoder.reader;
                BinaryBitmap binaryBitmapA = barcodeReader.toBitmap(planarYUVLuminanceSource);
                MultiFormatReader multiFormatReader = barcodeReader.reader;
                // The reader's point list is emptied before decoding, so the list sent below
                // starts fresh for this frame.
                barcodeReader.resultPoints.clear();
                // Any decode exception becomes a null result. The finally resets the reader so
                // nothing from this frame carries into the next decodeWithState call.
                try {
                    if (multiFormatReader != null) {
                        result = multiFormatReader.decodeWithState(binaryBitmapA);
                    } else {
                        result = multiFormatReader.decode(binaryBitmapA);
                    }
                } catch (Exception unused) {
                    result = null;
                } finally {
                    multiFormatReader.reset();
                }
            } else {
                result = null;
            }
            if (result != null) {
                Log.d("tr", "Found barcode in " + (System.currentTimeMillis() - jCurrentTimeMillis) + " ms");
                if (handler != null) {
                    BarcodeResult barcodeResult = new BarcodeResult();
                    barcodeResult.result = result;
                    barcodeResult.frame = previewFrame;
                    // Success carries the Result and its frame together in one BarcodeResult, with
                    // an empty Bundle attached as message data.
                    Message messageObtain = Message.obtain(handler, R.id.zxing_decode_succeeded, barcodeResult);
                    messageObtain.setData(new Bundle());
                    messageObtain.sendToTarget();
                }
            } else if (handler != null) {
                Message.obtain(handler, R.id.zxing_decode_failed).sendToTarget();
            }
            // Points are sent after the success or failure message, even when nothing was decoded.
            if (handler != null) {
                BarcodeReader barcodeReader2 = barcodeDecoder.reader;
                barcodeReader2.getClass();
                ArrayList arrayList = barcodeReader2.resultPoints;
                // The loop runs over a copy of the reader's points, not the live list.
                ArrayList arrayList2 = new ArrayList(arrayList);
                ArrayList arrayList3 = new ArrayList(arrayList2.size());
                for (Object obj : arrayList2) {
                    float x = ((ResultPoint) obj).getX();
                    // Points are in cropped-image coordinates. Adding the crop's left and top at
                    // scale 1 moves them into rotated-frame coordinates: x 5 with crop left 10
                    // gives 15. A mirrored frame then flips x against the unrotated frame width,
                    // giving i2 - 15.
                    float height = 1;
                    float fWidth = rect.left + (x * height);
                    float y = (((ResultPoint) obj).getY() * height) + rect.top;
                    if (previewFrame.mirrored) {
                        fWidth = i2 - fWidth;
                    }
                    arrayList3.add(new ResultPoint(fWidth, y));
                }
                Message.obtain(handler, R.id.zxing_possible_result_points, arrayList3).sendToTarget();
            }
            // Posting the next preview request here keeps the capture loop running at one frame
            // per decode.
            cameraSession.handler.post(new PreviewRequest(cameraSession, frameCallback, 0));
        } else if (i == R.id.zxing_preview_failed) {
            // A failed preview just requests another frame, so scanning keeps going.
            cameraSession.handler.post(new PreviewRequest(cameraSession, frameCallback, 0));
        }
        return true;
    }
}
