/*
 * Calls DecryptPlugin synchronously under Robolectric, as the Flutter side would, and returns the
 * plugin's reply; run takes its inputs from system properties and prints the reply plus, if
 * non-null, the text of the file it names.
 */
package vn.calvoria.flutterdownloader;

import io.flutter.plugin.common.MethodCall;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Plays the Flutter app: sends the decrypt call and prints the reply. */
@RunWith(RobolectricTestRunner.class)
public class DecryptExample {
    static Object send(String savedDir, String filename, String key, String iv) {
        // An array lets the lambda set the reply; "no reply" coming back means success never ran.
        Object[] reply = {"no reply"};
        // Runs an executed AsyncTask's background step inline on this thread instead of on a pool.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        new DecryptPlugin(RuntimeEnvironment.getApplication()).onMethodCall(new MethodCall("decrypt",
                Map.of("savedDir", savedDir, "filename", filename, "key", key, "iv", iv)), r -> reply[0] = r);
        // Runs tasks queued on the paused main looper, where an AsyncTask posts its result step,
        // so the reply is set before send returns.
        ShadowLooper.idleMainLooper();
        return reply[0];
    }

    @Test
    public void run() throws Exception {
        Object reply = send(System.getProperty("savedDir"), System.getProperty("filename"), System.getProperty("key"), System.getProperty("iv"));
        System.out.println("reply: " + reply);
        if (reply != null) System.out.println(Files.readString(Path.of((String) reply)));
    }
}
