// Stand-in for Forge's capability token.
package net.minecraftforge.common.capabilities;

public class Capability<T> {
}
