/*
 * Encrypts "plain text" with AES/CBC/PKCS5Padding into a.bin in the app files dir, then expects
 * the round trip through DecryptExample.send to give that text back and every failing call to
 * reply null.
 */
package vn.calvoria.flutterdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DecryptPluginTest {
    /**
     * Both are 16 ASCII bytes: an AES-128 key and one 16-byte block of IV.
     */
    static final String KEY = "0123456789abcdef", IV = "fedcba9876543210";

    @Test
    public void decryptsOrRepliesNull() throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(), "AES"), new IvParameterSpec(IV.getBytes()));
        String dir = RuntimeEnvironment.getApplication().getFilesDir().getPath();
        Files.write(Path.of(dir, "a.bin"), cipher.doFinal("plain text".getBytes()));

        assertEquals("plain text", Files.readString(Path.of((String) DecryptExample.send(dir, "a.bin", KEY, IV))));
        assertNull(DecryptExample.send(dir, "missing.bin", KEY, IV));
        // "short key" is 9 bytes, not an AES key length of 16, 24 or 32.
        assertNull(DecryptExample.send(dir, "a.bin", "short key", IV));
        // Using the IV as key gives a valid 16-byte key that differs from the one used to encrypt.
        assertNull(DecryptExample.send(dir, "a.bin", IV, IV));
    }
}
