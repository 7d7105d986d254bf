/*
 * Encrypts a string with a key and IV built from two other strings, and turns a digest or random
 * bytes into truncated formatted strings. The cipher, charset, digest and format names all come
 * from StringDecoder. transform copies the secret into the 32-byte key buffer and the salt into
 * the 16-byte iv buffer, zero-padded or cut to fit, and returns the ciphertext as Base64. Calls on
 * one instance share these buffers and the cipher object, so they overwrite each other's state.
 */
package app.chat.screens;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.text.decoder.StringDecoder;

public class CipherHelper {
    public Cipher cipher;
    public byte[] iv;

    public byte[] key;

    public enum CipherMode {
        ENCRYPT,
        DECRYPT
    }

    public CipherHelper() {
        try {
            // Any failure, checked or not, is rethrown unchanged by sneakyThrow instead of being
            // wrapped.
            this.cipher=Cipher.getInstance(StringDecoder.decode(new byte[]{}));
            this.key = new byte[32];
            this.iv = new byte[16];
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public String transform(String plain, String secret, String salt) {
        try {
            // mode is fixed to ENCRYPT here, so transform returns the Base64 of the ciphertext.
            CipherMode mode = CipherMode.ENCRYPT;
            String values = StringDecoder.decode(new byte[]{});
            // value is how many secret bytes get copied, capped at the key size: a 40-byte secret
            // copies 32 bytes, and a 10-byte secret copies 10 and leaves 22 zero bytes.
            int value=secret.getBytes(StringDecoder.decode(new byte[]{})).length;
            int length = secret.getBytes(StringDecoder.decode(new byte[]{})).length;
            byte[] keyBytes = this.key;
            if (length > keyBytes.length) {
                value = keyBytes.length;
            }
            // data is the same array as this.key, so filling and copying into data changes the key
            // itself.
            byte[] data = this.key;
            int ivLength = salt.getBytes(StringDecoder.decode(new byte[]{})).length;
            int ivSize = salt.getBytes(StringDecoder.decode(new byte[]{})).length;
            if (ivLength > this.iv.length) {
                ivSize = this.iv.length;
            }
            // Zeroing both buffers first clears bytes left over from a longer secret or salt in an
            // earlier call.
            Arrays.fill(data, (byte) 0);
            Arrays.fill(this.iv, (byte) 0);
            System.arraycopy(secret.getBytes(StringDecoder.decode(new byte[]{})), 0, data, 0,value);
            System.arraycopy(salt.getBytes(StringDecoder.decode(new byte[]{})), 0,this.iv, 0, ivSize);
            SecretKeySpec secret1 = new SecretKeySpec(this.key,  StringDecoder.decode(new byte[]{}));
            IvParameterSpec ivParameterSpec = new IvParameterSpec(this.iv);
            if (mode.equals(mode)) {
                this.cipher.init(Cipher.ENCRYPT_MODE, secret1, ivParameterSpec);
                // Base64 flag 0 is the default mode, which wraps long output with line breaks and
                // ends it with a newline.
                values = Base64.encodeToString(this.cipher.doFinal(plain.getBytes(StringDecoder.decode(new byte[]{}))), 0);
            }
            if (mode.equals(CipherMode.DECRYPT)) {
                this.cipher.init(Cipher.DECRYPT_MODE, secret1, ivParameterSpec);
                values = new String(this.cipher.doFinal(Base64.decode(plain.getBytes(), 0)));
            }
            return values;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Hashes the string's bytes, formats each digest byte and joins the pieces; the result is cut
     * to length characters only when it is at least that long, and a negative length throws.
     */
    public static String digestHex(String plain, int length) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}));
        digest.update(plain.getBytes(StringDecoder.decode(new byte[]{})));
        byte[] d = digest.digest();
        StringBuffer stringBuffer = new StringBuffer();
        for (byte b : d) {
            stringBuffer.append(String.format(StringDecoder.decode(new byte[]{}), Byte.valueOf(b)));
        }
        String stringBuffer2 = length > stringBuffer.toString().length() ? stringBuffer.toString() : stringBuffer.toString().substring(0, length);
        return stringBuffer2;
    }

    /**
     * Formats 16 bytes from SecureRandom in the same way and cuts the result to length characters
     * when it is long enough.
     */
    public static String randomHex(int length) {
        int i = 0;
        byte[] buff = new byte[16];
        new SecureRandom().nextBytes(buff);
        StringBuffer sb = new StringBuffer();
        while (i < 16) {
            sb.append(String.format(StringDecoder.decode(new byte[]{}), Byte.valueOf(buff[i])));
            i++;
        }
        return length > sb.toString().length() ? sb.toString() : sb.toString().substring(0, length);
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
