// Stand-in for FML's FMLPaths (stubs/, no part of the mod). The game directory is the system
// property fml.gameDir (the working directory when unset), so runs and tests pick their own.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    public Path get() {
        return Path.of(System.getProperty("fml.gameDir", ".")).toAbsolutePath().resolve("config");
    }
}
