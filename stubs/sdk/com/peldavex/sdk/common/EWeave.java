/*
 * Stand-in for the 3D SDK (renderer and camera eye tracker), which no registry serves:
 * only the members this project calls; it renders and tracks nothing and logs what it is asked.
 */
package com.peldavex.sdk.common;

/**
 * Weaving kinds; a film type number is the ordinal: 0 interlaced, 1 slant, 2 interlaced sub-pixel.
 */
public enum EWeave {
    INTERLANCE, SLANT, INTERLANCE_SUBPIXEL
}
