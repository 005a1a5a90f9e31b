// Stand-in for Flutter's MethodChannel: only the members this project calls.
package io.flutter.plugin.common;

public class MethodChannel {
    /** Handles the calls that the app sends over the channel. */
    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    /** Takes the reply to one call. */
    public interface Result {
        /**
         * Flutter's Result also declares error, notImplemented.
         */
        void success(Object result);
    }
}
