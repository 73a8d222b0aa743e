// Stand-in for Minecraft's Enemy (see README).
package net.minecraft.world.entity.monster;

public interface Enemy {}
