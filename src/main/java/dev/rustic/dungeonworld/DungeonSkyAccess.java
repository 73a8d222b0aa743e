/*
 * Lets callers set the sky day time on any implementing object.
 */
package dev.rustic.dungeonworld;

public interface DungeonSkyAccess {
    void rusticSetSky(long dayTime);
}
