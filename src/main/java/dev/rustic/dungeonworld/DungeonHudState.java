/*
 * Holds the last remaining-seconds value and the nanoTime it arrived at.
 */
package dev.rustic.dungeonworld;

final class DungeonHudState {
    static long seconds;
    static long receivedAt;
    static void update(long remaining) {
        seconds = remaining;
        receivedAt = System.nanoTime();
    }
}
