package com.android.szss.sswgapplication.module.home.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws codes with zxing: the order QR code and the member's identity-card barcode (Code 128),
 * black modules on white. Empty or unencodable content gives null.
 */
public class QRCodeUtil {

    /**
     * Height in pixels of the text line under a barcode drawn with displayCode.
     */
    private static final int CODE_TEXT_SIZE = 28;

    private QRCodeUtil() {
    }

    /**
     * A QR code of content, width x height pixels, UTF-8 with a one-module quiet zone.
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height) {
        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        return encode(content, BarcodeFormat.QR_CODE, width, height, hints);
    }

    /**
     * A Code 128 barcode of contents, desiredWidth x desiredHeight pixels; with displayCode the
     * contents are written in a line under the bars (the bitmap grows by that line).
     */
    public static Bitmap creatBarcode(Context context, String contents, int desiredWidth,
                                      int desiredHeight, boolean displayCode) {
        if (TextUtils.isEmpty(contents) || desiredWidth <= 0 || desiredHeight <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.MARGIN, 0);
        Bitmap barcode = encode(contents, BarcodeFormat.CODE_128, desiredWidth, desiredHeight, hints);
        if (barcode == null || !displayCode) {
            return barcode;
        }
        Bitmap withText = Bitmap.createBitmap(desiredWidth, desiredHeight + CODE_TEXT_SIZE * 3 / 2,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(withText);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(barcode, 0, 0, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(CODE_TEXT_SIZE);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(contents, desiredWidth / 2f, desiredHeight + CODE_TEXT_SIZE, paint);
        barcode.recycle();
        return withText;
    }

    private static Bitmap encode(String content, BarcodeFormat format, int width, int height,
                                 Map<EncodeHintType, Object> hints) {
        BitMatrix matrix;
        try {
            matrix = new MultiFormatWriter().encode(content, format, width, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            // Code 128 takes only ASCII; other text cannot be drawn as a barcode.
            return null;
        }
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        if (w == width && h == height) {
            return bitmap;
        }
        // A code wider than asked (too many modules) is scaled to the asked size.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, false);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }
}
