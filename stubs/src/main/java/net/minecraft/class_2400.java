// Stand-in for Minecraft 1.20.4: DefaultParticleType, a particle without parameters.
package net.minecraft;

public class class_2400 extends class_2396<class_2400> implements class_2394 {
}
