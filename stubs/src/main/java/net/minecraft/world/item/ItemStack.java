// Stand-in for Minecraft's ItemStack: an item, a count and an optional NBT tag.
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null, 0);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    /** The item; air when empty. */
    public Item m_41720_() {
        return m_41619_() ? Items.AIR : item;
    }

    public boolean m_41619_() {
        return this == f_41583_ || item == null || item == Items.AIR || count <= 0;
    }

    public int m_41613_() { return m_41619_() ? 0 : count; }
    public void m_41764_(int count) { this.count = count; }
    public void m_41769_(int amount) { m_41764_(count + amount); }
    public void m_41774_(int amount) { m_41769_(-amount); }
    public int m_41741_() { return m_41720_().m_41459_(); }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.m_6426_();
        return copy;
    }

    public static boolean m_150942_(ItemStack a, ItemStack b) {
        if (a.m_41619_() || b.m_41619_()) return a.m_41619_() && b.m_41619_();
        return a.item == b.item && Objects.equals(a.tag, b.tag);
    }

    // ---- NBT ----

    public CompoundTag m_41783_() { return tag; }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public boolean m_41782_() { return !m_41619_() && tag != null && !tag.m_128456_(); }

    public void m_41751_(CompoundTag tag) { this.tag = tag; }

    /** Removes one key; a tag left empty goes away. */
    public void m_41749_(String key) {
        if (tag != null && tag.m_128441_(key)) {
            tag.m_128473_(key);
            if (tag.m_128456_()) tag = null;
        }
    }

    /** Writes {id:"ns:path", Count:<n>b, tag:{...}}. */
    public CompoundTag m_41739_(CompoundTag out) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(m_41720_());
        out.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        out.m_128344_("Count", (byte) m_41613_());
        if (tag != null) out.m_128365_("tag", tag.m_6426_());
        return out;
    }

    /** Reads what m_41739_ writes; unknown items give the empty stack. */
    public static ItemStack m_41712_(CompoundTag in) {
        Item item;
        try {
            item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(in.m_128461_("id")));
        } catch (RuntimeException badId) {
            return f_41583_;
        }
        if (item == null || item == Items.AIR) return f_41583_;
        ItemStack stack = new ItemStack(item, in.m_128445_("Count"));
        if (in.m_128425_("tag", 10)) stack.tag = in.m_128469_("tag").m_6426_();
        return stack.m_41619_() ? f_41583_ : stack;
    }

    // ---- durability ----

    public boolean m_41763_() { return !m_41619_() && item.m_41465_(); }
    public int m_41773_() { return tag == null ? 0 : tag.m_128451_("Damage"); }
    public void m_41721_(int damage) { m_41784_().m_128405_("Damage", Math.max(0, damage)); }
    public int m_41776_() { return m_41720_().m_41462_(); }

    /**
     * Wears the stack by amount (Unbreaking may spare each point); true when the damage reached
     * the maximum. The stack is not emptied here: that is for the caller, as the game's.
     */
    public boolean m_220157_(int amount, RandomSource random, ServerPlayer player) {
        if (!m_41763_()) return false;
        int unbreaking = EnchantmentHelper.m_44843_(Enchantments.UNBREAKING, this);
        if (unbreaking > 0 && random != null) {
            int spared = 0;
            for (int i = 0; i < amount; i++) if (random.m_188503_(unbreaking + 1) > 0) spared++;
            amount -= spared;
        }
        if (amount <= 0) return false;
        int damage = m_41773_() + amount;
        m_41721_(damage);
        return damage >= m_41776_();
    }

    // ---- use ----

    public Multimap<Attribute, AttributeModifier> m_41638_(EquipmentSlot slot) {
        return m_41619_() ? ImmutableMultimap.of() : item.m_7167_(slot);
    }

    public boolean m_41735_(BlockState state) { return !m_41619_() && item.m_8096_(state); }

    // ---- enchantments and looks ----

    public ListTag m_41785_() {
        return tag != null ? tag.m_128437_("Enchantments", 10) : new ListTag();
    }

    public boolean m_41793_() { return tag != null && !m_41785_().isEmpty(); }

    public void m_41663_(Enchantment enchantment, int level) {
        ListTag list = new ListTag();
        for (int i = 0; i < m_41785_().size(); i++) list.add(m_41785_().m_128728_(i));
        list.add(EnchantmentHelper.host$entry(enchantment, level));
        m_41784_().m_128365_("Enchantments", list);
    }

    public boolean m_41790_() { return !m_41619_() && item.m_5812_(this); }

    /**
     * Ignores a custom name stored under display.Name, which the game's getHoverName would show
     * instead.
     */
    public Component m_41786_() { return Component.m_237115_(m_41720_().m_5524_()); }

    /** Name line, then the item's own lines. */
    public List<Component> m_41651_(Player player, TooltipFlag flag) {
        // Unlike the game, there are no enchantment, attribute-modifier, durability or id lines,
        // even for advanced tooltips.
        List<Component> lines = new ArrayList<>();
        lines.add(m_41786_());
        if (!m_41619_()) item.m_7373_(this, player == null ? null : player.m_9236_(), lines, flag);
        return lines;
    }

    @Override
    public String toString() {
        return m_41613_() + " " + m_41720_();
    }
}
