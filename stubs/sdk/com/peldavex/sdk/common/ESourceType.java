/*
 * Stand-in for the 3D SDK (renderer and camera eye tracker), which no registry serves:
 * only the members this project calls; it renders and tracks nothing and logs what it is asked.
 */
package com.peldavex.sdk.common;

public enum ESourceType {
    SRC_TYPE_NORMAL, SRC_TYPE_BT, SRC_TYPE_SK9, SRC_TYPE_SHAKE, SRC_TYPE_2D_Z, SRC_TYPE_SBS_RL,
    SRC_TYPE_SBS_FULL, SRC_TYPE_LOADING, SRC_TYPE_LRTwo, SRC_TYPE_UNKNOWN
}
