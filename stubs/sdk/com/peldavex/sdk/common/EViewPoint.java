/*
 * Stand-in for the 3D SDK (renderer and camera eye tracker), which no registry serves:
 * only the members this project calls; it renders and tracks nothing and logs what it is asked.
 */
package com.peldavex.sdk.common;

public enum EViewPoint {
    VP01, VP02
}
