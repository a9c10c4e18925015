// Stand-in for Minecraft's SharedConstants: the running game's data pack version.
package net.minecraft;

import net.minecraft.server.packs.PackType;

public interface SharedConstants {
    static Version getCurrentVersion() {
        // Fixed here, unlike the running game.
        return new Version(new PackFormat(88, 0));
    }

    record Version(PackFormat dataPack) {
        public PackFormat packVersion(PackType type) {
            return dataPack;
        }
    }

    record PackFormat(int major, int minor) {
        /** Every minor version of this major one, up to this one. */
        public Range minorRange() {
            return new Range(new PackFormat(major, 0), this);
        }
    }

    record Range(PackFormat min, PackFormat max) {}
}
