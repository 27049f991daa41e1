/*
 * Stand-in for the 3D SDK (renderer and camera eye tracker), which no registry serves:
 * only the members this project calls; it renders and tracks nothing and logs what it is asked.
 */
package com.peldavex.sdk.eye.model;

public enum K3DEyeLocateType {
    E3D_LOC_TYPE1, E3D_LOC_TYPE2
}
