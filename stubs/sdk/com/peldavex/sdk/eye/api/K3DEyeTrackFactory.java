/*
 * Stand-in for the 3D SDK (renderer and camera eye tracker), which no registry serves:
 * only the members this project calls; it renders and tracks nothing and logs what it is asked.
 */
package com.peldavex.sdk.eye.api;

import com.peldavex.sdk.eye.model.K3DEyeTrackType;
import com.peldavex.sdk.eye.model.K3DModelType;

public class K3DEyeTrackFactory {
    public static K3DEyeTrack getK3DEyeTrack(K3DEyeTrackType type, K3DModelType model) {
        return new K3DEyeTrack(type, model);
    }
}
