// Stand-in for DataFixerUpper's DynamicOps (see README).
package com.mojang.serialization;

/**
 * Empty here, unlike DataFixerUpper's DynamicOps, which declares conversion methods.
 */
public interface DynamicOps<T> {}
