// Stand-in for Minecraft's ShovelItem: a shovel, mining "shovel" blocks.
package net.minecraft.world.item;

public class ShovelItem extends DiggerItem {
    public ShovelItem(Tier tier, float attackDamage, float attackSpeed, Properties properties) {
        super(attackDamage, attackSpeed, tier, "shovel", properties);
    }
}
