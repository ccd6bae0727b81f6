/*
 * Encrypts and decrypts with AES in CBC mode with PKCS5 padding, using one Cipher shared by all
 * instances. Method a encrypts the data under a random IV, joins the IV and ciphertext, and passes
 * them to oj.a. Method b takes the bytes from oj.b, splits off a 16-byte IV and decrypts the rest.
 * Failures from the crypto calls are rethrown as kl.
 */
package com.google.android.gms.internal.ads;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class ll {

    private static final Object createLock = new Object();
    private static final Object useLock = new Object();
    private static Cipher sharedCipher;

    /**
     * One shared Cipher, created lazily under createLock; Cipher is not thread-safe, so callers lock
     * useLock around use.
     */
    private static final Cipher getCipher() throws NoSuchAlgorithmException, NoSuchPaddingException {
        Cipher cipher;
        synchronized (createLock) {
            if (sharedCipher == null) {
                sharedCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            }
            cipher = sharedCipher;
        }
        return cipher;
    }

    public final String a(byte[] secret, byte[] data) throws kl {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(secret, "AES");
            byte[] encrypted;
            byte[] iv;
            // init, doFinal and getIV must stay inside one block; another thread's init between
            // them would change the mode or the IV read back.
            synchronized (useLock) {
                // With no IV given, the cipher makes a fresh random one each call.
                getCipher().init(Cipher.ENCRYPT_MODE, secretKey, (SecureRandom) null);
                encrypted = getCipher().doFinal(data);
                // Read after doFinal; this returns the IV that init generated for this call.
                iv = getCipher().getIV();
            }
            // The IV is prepended to the ciphertext
            int total = encrypted.length + iv.length;
            // Example: 20 bytes of data pad to 32 bytes of ciphertext, so with a 16-byte IV total
            // is 48.
            ByteBuffer buffer = ByteBuffer.allocate(total);
            buffer.put(iv).put(encrypted);
            ((Buffer) buffer).flip();
            // The flip above resets the position to 0, so get copies all total bytes from the
            // start.
            byte[] result = new byte[total];
            buffer.get(result);
            return oj.a(result, false);
        } catch (NoSuchAlgorithmException e) {
            // Each checked crypto failure is wrapped in kl together with this instance.
            throw new kl(this, e);
        } catch (InvalidKeyException e) {
            throw new kl(this, e);
        } catch (IllegalBlockSizeException e) {
            throw new kl(this, e);
        } catch (NoSuchPaddingException e) {
            throw new kl(this, e);
        } catch (BadPaddingException e) {
            throw new kl(this, e);
        }
    }

    public final byte[] b(byte[] secret, String data) throws kl {
        try {
            byte[] encrypted = oj.b(data, false);
            int length = encrypted.length;
            // Sixteen bytes or fewer can hold at most the IV with no ciphertext, so such input is
            // rejected before the cipher is touched.
            if (length <= 16) {
                throw new kl(this);
            }
            ByteBuffer buffer = ByteBuffer.allocate(length);
            buffer.put(encrypted);
            ((Buffer) buffer).flip();
            // The first 16 bytes hold the IV
            byte[] iv = new byte[16];
            // Example: 48 decoded bytes give a 16-byte IV and 32 bytes to decrypt.
            length -= 16;
            byte[] rest = new byte[length];
            buffer.get(iv);
            buffer.get(rest);
            SecretKeySpec secretKey = new SecretKeySpec(secret, "AES");
            byte[] decrypted;
            synchronized (useLock) {
                // Uses the IV taken from the input; a wrong key or altered bytes usually surface
                // as BadPaddingException, which is wrapped below.
                getCipher().init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv));
                decrypted = getCipher().doFinal(rest);
            }
            return decrypted;
        } catch (NoSuchAlgorithmException e) {
            throw new kl(this, e);
        } catch (InvalidKeyException e) {
            throw new kl(this, e);
        } catch (IllegalBlockSizeException e) {
            throw new kl(this, e);
        } catch (NoSuchPaddingException e) {
            throw new kl(this, e);
        } catch (BadPaddingException e) {
            throw new kl(this, e);
        } catch (InvalidAlgorithmParameterException e) {
            throw new kl(this, e);
        } catch (IllegalArgumentException e) {
            // SecretKeySpec and IvParameterSpec can throw IllegalArgumentException; unlike in a,
            // it is also turned into kl here.
            throw new kl(this, e);
        }
    }

    public ll(SecureRandom random) {
    }
}
