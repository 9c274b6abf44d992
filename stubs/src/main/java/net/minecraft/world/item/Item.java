// Stand-in for Minecraft's Item (with Forge's initializeClient hook).
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.registries.ForgeRegistries;

import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

public class Item implements ItemLike {
    /** Ids of the main-hand attack modifiers every weapon shares, so one replaces the other. */
    protected static final UUID BASE_ATTACK_DAMAGE_UUID = UUID.nameUUIDFromBytes("item attack damage".getBytes());
    protected static final UUID BASE_ATTACK_SPEED_UUID = UUID.nameUUIDFromBytes("item attack speed".getBytes());

    private final int maxStackSize;
    private final int maxDamage;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
    }

    @Override
    public Item m_5456_() { return this; }

    /** Right click: nothing happens by default. */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    /** Use stopped with this many ticks of use left. */
    public void m_5551_(ItemStack stack, Level level, LivingEntity user, int timeLeft) {}

    /** Ticks the item can be held in use. */
    public int m_8105_(ItemStack stack) { return 0; }

    public ItemStack m_7968_() { return new ItemStack(this); }

    public int m_41459_() { return maxStackSize; }

    public int m_41462_() { return maxDamage; }

    public boolean m_41465_() { return maxDamage > 0; }

    /** Glint: enchanted stacks glint. */
    public boolean m_5812_(ItemStack stack) { return stack.m_41793_(); }

    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {}

    /** Whether mining the block with this item gives its drops. */
    public boolean m_8096_(BlockState state) { return false; }

    /** Attribute changes while held or worn in the slot. */
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) { return ImmutableMultimap.of(); }

    /** Forge: client rendering hooks; none by default. */
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {}

    /** "item.<namespace>.<path>" from the registry id. */
    public String m_5524_() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return id == null ? "item.unregistered" : "item." + id.m_135827_() + "." + id.m_135815_();
    }

    @Override
    public String toString() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return id == null ? "unregistered:" + getClass().getSimpleName() : id.toString();
    }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage = 0;

        public Properties m_41487_(int size) {
            this.maxStackSize = size;
            return this;
        }

        /** Sets durability, unless one is set already. */
        public Properties m_41499_(int durability) {
            return maxDamage == 0 ? m_41503_(durability) : this;
        }

        public Properties m_41503_(int durability) {
            this.maxDamage = durability;
            this.maxStackSize = 1;
            return this;
        }
    }
}
