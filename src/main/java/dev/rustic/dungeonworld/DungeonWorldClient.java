/*
 * Draws the dungeon countdown above the hotbar while the player is in the dungeon. It counts down
 * locally between server updates, hides when the last value received is 0, and turns red in the
 * last five minutes.
 */
package dev.rustic.dungeonworld;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;

@Mod(value = DungeonWorld.ID, dist = Dist.CLIENT)
public final class DungeonWorldClient {
    public DungeonWorldClient() { NeoForge.EVENT_BUS.addListener(DungeonWorldClient::hud); }

    private static void hud(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null || mc.options.hideGui
                || !mc.level.dimension().equals(DungeonWorld.DIMENSION) || DungeonHudState.seconds == 0L) return;
        // Count down locally from the last value the server sent.
        long seconds = Math.max(0, DungeonHudState.seconds
                - (System.nanoTime() - DungeonHudState.receivedAt) / 1_000_000_000L);
        String label = "Dungeon time: " + DungeonWorld.clock(seconds);
        GuiGraphics g = event.getGuiGraphics();
        int x = (g.guiWidth() - mc.font.width(label)) / 2;
        int y = g.guiHeight() - 64;
        // Semi-transparent black backdrop, padded 4 pixels to each side of the text.
        g.fill(x - 4, y - 3, x + mc.font.width(label) + 4, y + 11, 0x99000000);
        // Colour switches at 300 seconds (5:00) or less.
        g.drawString(mc.font, label, x, y, seconds <= 300 ? 0xFFFF6666 : 0xFFFFD480, true);
    }
}
