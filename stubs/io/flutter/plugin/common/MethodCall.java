// Stand-in for Flutter's MethodCall: only the members this project calls.
package io.flutter.plugin.common;

import java.util.Map;

public final class MethodCall {
    public final Object arguments;

    /**
     * Drops method; Flutter's MethodCall stores it.
     */
    public MethodCall(String method, Object arguments) {
        this.arguments = arguments;
    }

    /** The argument under key in the arguments' map. */
    public <T> T argument(String key) {
        return (T) ((Map<?, ?>) arguments).get(key);
    }
}
