// Stand-in for DataFixerUpper's K1 (see README).
package com.mojang.datafixers.kinds;

public interface K1 {}
