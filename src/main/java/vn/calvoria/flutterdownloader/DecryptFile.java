/*
 * Decrypts a downloaded file off the main thread and reports the outcome over a Flutter method
 * channel. The constructor stores the encrypted file's location, the output file, the channel
 * result, and the key and IV strings. doInBackground reads savedDir/finalFilename in chunks
 * through an AES/CBC/PKCS5Padding cipher into finalTempFile and returns that file's absolute path.
 * onPostExecute passes that path, or null after any failure, to the waiting Dart call.
 */
package vn.calvoria.flutterdownloader;

import android.os.AsyncTask;
import android.util.Log;

import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

class DecryptFile extends AsyncTask<String, String, String> {
    String savedDir;
    String finalFilename;
    File finalTempFile;
    MethodChannel.Result result;
    String key;
    String iv;

    public DecryptFile(String _savedDir, String _finalFilename, File _finalTempFile, MethodChannel.Result _result, String _key, String _iv) {
        savedDir = _savedDir;
        finalFilename = _finalFilename;
        finalTempFile = _finalTempFile;
        result = _result;
        key = _key;
        iv = _iv;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            File finalFile = new File(savedDir, finalFilename);
            // CBC needs an IV of exactly 16 bytes, such as 16 ASCII characters. Any other length
            // makes init throw, which the GeneralSecurityException handler catches.
            IvParameterSpec iVspec = new IvParameterSpec(iv.getBytes("UTF-8"));
            // The UTF-8 byte count sets the AES strength: 16, 24 or 32 bytes. For example, a
            // 16-character ASCII key gives AES-128, while non-ASCII characters take several bytes
            // each.
            SecretKeySpec skeyspec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeyspec, iVspec);

            FileInputStream inputStream = new FileInputStream(finalFile);

            // Output stream
            FileOutputStream outputStream = new FileOutputStream(finalTempFile);
            OutputStream cout = new CipherOutputStream(outputStream, cipher);
            // A fixed 4096-byte buffer keeps memory flat for any file size. For example, a
            // 10000-byte file is read as 4096, 4096 and 1808 bytes.
            byte data[] = new byte[4096];


            int read;
            // The last block and its padding are written by doFinal, which throws on a wrong key or data.
            while ((read = inputStream.read(data)) != -1) {
                cout.write(data, 0, read);
                Log.e("hhh", "kk");
            }
            // flushing output
            outputStream.write(cipher.doFinal());
            outputStream.close();
            // closing streams
            inputStream.close();
            return finalTempFile.getAbsolutePath();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {

        } catch (IOException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        // Only a caught exception reaches this line, so the caller gets null.
        return null;

    }

    @Override
    protected void onPostExecute(String path) {
        // This runs on the main thread. It always answers with success, so the Dart side sees a
        // null path instead of an error when decryption fails.
        result.success(path);
        super.onPostExecute(path);
    }
}
