/*
 * Stand-in for the 3D SDK (renderer and camera eye tracker), which no registry serves:
 * only the members this project calls; it renders and tracks nothing and logs what it is asked.
 */
package com.peldavex.sdk.eye.message;

import com.peldavex.sdk.eye.callback.K3DSlantCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageHub {
    private static final MessageHub hub = new MessageHub();
    private final List<K3DSlantCallback> listeners = new CopyOnWriteArrayList<>();

    public static MessageHub get() {
        return hub;
    }

    public void registerListener(K3DSlantCallback listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(K3DSlantCallback listener) {
        listeners.remove(listener);
    }

    /**
     * The camera's side: hands one reading to every registered listener.
     */
    public void post(float slant, float pitch, float centerView) {
        for (K3DSlantCallback listener : listeners) {
            listener.onMessage(slant, pitch, centerView);
        }
    }
}
