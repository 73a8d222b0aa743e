// Stand-in for Minecraft's Player (see README).
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public abstract class Player extends Entity {
	private final GameProfile gameProfile;
	private final Abilities abilities = new Abilities();
	protected Player(Level level, GameProfile gameProfile) { super(level); this.gameProfile = gameProfile; setUUID(gameProfile.getId()); }
	public GameProfile getGameProfile() { return gameProfile; }
	public Abilities getAbilities() { return abilities; }
}
