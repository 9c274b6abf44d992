// Stand-in for Minecraft's HoeItem: a hoe, mining "hoe" blocks.
package net.minecraft.world.item;

public class HoeItem extends DiggerItem {
    public HoeItem(Tier tier, int attackDamage, float attackSpeed, Properties properties) {
        super(attackDamage, attackSpeed, tier, "hoe", properties);
    }
}
