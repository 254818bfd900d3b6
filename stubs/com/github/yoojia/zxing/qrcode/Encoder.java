// Working replacement for yoojia's QR code encoder: zxing core makes the code matrix, drawn here into a Bitmap.
package com.github.yoojia.zxing.qrcode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

public class Encoder {
    private final int backgroundColor;
    private final int codeColor;
    private final int width;
    private final int height;
    private final int padding;

    private Encoder(Builder builder) {
        backgroundColor = builder.backgroundColor;
        codeColor = builder.codeColor;
        width = builder.width;
        height = builder.height;
        padding = builder.padding;
    }

    /** A width x height bitmap of content's QR code, or null when content cannot be encoded. */
    public Bitmap encode(String content) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, padding);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? codeColor : backgroundColor;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    public static class Builder {
        private int backgroundColor = 0xFFFFFFFF;
        private int codeColor = 0xFF000000;
        private int width = 200;
        private int height = 200;
        private int padding;

        public Builder setBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public Builder setCodeColor(int color) {
            codeColor = color;
            return this;
        }

        public Builder setOutputBitmapWidth(int outputWidth) {
            width = outputWidth;
            return this;
        }

        public Builder setOutputBitmapHeight(int outputHeight) {
            height = outputHeight;
            return this;
        }

        public Builder setOutputBitmapPadding(int outputPadding) {
            padding = outputPadding;
            return this;
        }

        public Encoder build() {
            return new Encoder(this);
        }
    }
}
