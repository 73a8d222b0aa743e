// Stand-in for Brigadier's LiteralCommandNode (see README).
package com.mojang.brigadier.tree;

public class LiteralCommandNode<S> {}
