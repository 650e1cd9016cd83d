/*
 * Five mining modes in a fixed cycle order, each with a display label. next and prev wrap around,
 * so prev of VEIN is LAYER. byOrdinal maps stored integers back to modes and falls back to VEIN.
 */
package com.dorledor;

public enum MiningMode {
    VEIN("Vein"),
    EXCAVATE("Excavate"),
    TUNNEL("Tunnel"),
    HAMMER("3x3"),
    LAYER("Layer");

    public final String displayName;

    private static final MiningMode[] VALUES = values();

    MiningMode(String displayName) {
        this.displayName = displayName;
    }

    public MiningMode next() {
        return VALUES[(ordinal() + 1) % VALUES.length];
    }

    public MiningMode prev() {
        return VALUES[(ordinal() - 1 + VALUES.length) % VALUES.length];
    }

    public static MiningMode byOrdinal(int i) {
        return (i >= 0 && i < VALUES.length) ? VALUES[i] : VEIN;
    }
}
