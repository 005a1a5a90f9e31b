/*
 * Bridges the Flutter channel to DecryptFile: each call's savedDir, filename, key and iv arguments
 * start one decryption task, and that task answers through the call's result.
 */
package vn.calvoria.flutterdownloader;

import android.content.Context;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;

/** Answers the channel's one call: decrypts savedDir/filename into the cache dir. */
public class DecryptPlugin implements MethodChannel.MethodCallHandler {
    Context context;

    public DecryptPlugin(Context _context) {
        context = _context;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        String filename = call.argument("filename");
        // Any call reaching this handler starts a task, whatever its method name.
        new DecryptFile(call.argument("savedDir"), filename, new File(context.getCacheDir(), filename), result, call.argument("key"), call.argument("iv")).execute();
    }
}
