/*
 * Stand-in for the 3D SDK (renderer and camera eye tracker), which no registry serves:
 * only the members this project calls; it renders and tracks nothing and logs what it is asked.
 */
package com.peldavex.sdk.common;

public class TypeUtils {
    /**
     * Unknown film type numbers weave as the interlaced kind.
     */
    public static EWeave Int2EWeave(int filmType) {
        EWeave[] kinds = EWeave.values();
        return filmType >= 0 && filmType < kinds.length ? kinds[filmType] : EWeave.INTERLANCE;
    }

    public static boolean IsSlant(int filmType) {
        return IsSlant(Int2EWeave(filmType));
    }

    public static boolean IsSlant(EWeave weave) {
        return weave == EWeave.SLANT;
    }
}
