// Stand-in for Mobile Vision's BarcodeDetector (com.google.android.gms.vision.barcode): finds the barcode
// in a frame with ZXing (the formats asked for, EAN-13 and UPC-A; all ZXing knows when none are asked).
// The item id is the hash of its value, so the same barcode keeps its tracker from frame to frame.
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class BarcodeDetector extends Detector<Barcode> {
    private final MultiFormatReader reader = new MultiFormatReader();

    BarcodeDetector(int formats) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        List<BarcodeFormat> possible = new ArrayList<>();
        if ((formats & Barcode.EAN_13) != 0) {
            possible.add(BarcodeFormat.EAN_13);
        }
        if ((formats & Barcode.UPC_A) != 0) {
            possible.add(BarcodeFormat.UPC_A);
        }
        if (!possible.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, possible);
        }
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
    }

    @Override
    public synchronized SparseArray<Barcode> detect(Frame frame) {
        SparseArray<Barcode> found = new SparseArray<>();
        Bitmap bitmap = frame.getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            // ZXing decodes a single barcode, so this stub finds at most one per frame, unlike
            // Mobile Vision, which can return several.
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))));
            Barcode barcode = new Barcode();
            // Any other format gets 0 here, where Mobile Vision gives that format's own constant.
            barcode.format = result.getBarcodeFormat() == BarcodeFormat.UPC_A ? Barcode.UPC_A
                    : result.getBarcodeFormat() == BarcodeFormat.EAN_13 ? Barcode.EAN_13 : 0;
            barcode.rawValue = result.getText();
            barcode.displayValue = result.getText();
            // For these barcodes ZXing gives two end points, not the four corners Mobile Vision
            // gives.
            ResultPoint[] points = result.getResultPoints();
            barcode.cornerPoints = new Point[points.length];
            for (int i = 0; i < points.length; i++) {
                barcode.cornerPoints[i] = new Point((int) points[i].getX(), (int) points[i].getY());
            }
            found.put(barcode.rawValue.hashCode(), barcode);
        } catch (NotFoundException e) {
            // no barcode in this frame
        } finally {
            reader.reset();
        }
        return found;
    }

    public static class Builder {
        private int formats;

        public Builder(Context context) {
        }

        public Builder setBarcodeFormats(int formats) {
            this.formats = formats;
            return this;
        }

        public BarcodeDetector build() {
            return new BarcodeDetector(formats);
        }
    }
}
