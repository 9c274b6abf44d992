// Stand-in for Minecraft's DiggerItem: a mining tool for one kind of block.
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class DiggerItem extends TieredItem {
    private final String blockKind;
    private final float attackDamage;
    private final Multimap<Attribute, AttributeModifier> modifiers;

    /** blockKind: "pickaxe", "axe", "shovel" or "hoe", matching the blocks' tool kind. */
    public DiggerItem(float attackDamage, float attackSpeed, Tier tier, String blockKind, Properties properties) {
        super(tier, properties);
        this.blockKind = blockKind;
        this.attackDamage = attackDamage + tier.m_6631_();
        this.modifiers = ImmutableMultimap.of(
                Attributes.f_22281_, new AttributeModifier(BASE_ATTACK_DAMAGE_UUID, "Tool modifier", this.attackDamage, AttributeModifier.Operation.ADDITION),
                Attributes.f_22283_, new AttributeModifier(BASE_ATTACK_SPEED_UUID, "Tool modifier", attackSpeed, AttributeModifier.Operation.ADDITION));
    }

    /** Attack damage added to the holder's base. */
    public float m_41008_() { return attackDamage; }

    public String host$blockKind() { return blockKind; }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? modifiers : super.m_7167_(slot);
    }

    /** The block is of this tool's kind and needs no higher tier level than this one. */
    @Override
    public boolean m_8096_(BlockState state) {
        Block block = state.m_60734_();
        return blockKind.equals(block.host$toolKind()) && m_43314_().m_6604_() >= block.host$toolLevel();
    }
}
