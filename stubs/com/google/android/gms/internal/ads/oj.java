// Stand-in for the Google Mobile Ads SDK internals (internal ads), not the real one.

package com.google.android.gms.internal.ads;

import java.util.Base64;

/**
 * Base64 text for bytes and back; urlSafe picks the URL and file name safe alphabet.
 */
public final class oj {

    private oj() {
    }

    /** Encodes the bytes as Base64 text, padded, on one line. */
    public static String a(byte[] data, boolean urlSafe) {
        Base64.Encoder encoder = urlSafe ? Base64.getUrlEncoder() : Base64.getEncoder();
        return encoder.encodeToString(data);
    }

    /** Decodes Base64 text; bad text throws IllegalArgumentException. */
    public static byte[] b(String text, boolean urlSafe) {
        Base64.Decoder decoder = urlSafe ? Base64.getUrlDecoder() : Base64.getDecoder();
        return decoder.decode(text);
    }
}
