// Stand-in for Minecraft's Player: profile, inventory, item cooldowns, chat and creative mode.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.TickEvent;

public abstract class Player extends LivingEntity {
    private final GameProfile profile;
    private Inventory inventory = new Inventory();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private boolean creative;

    protected Player(Level level, GameProfile profile) {
        super(EntityType.f_20532_, level);
        this.profile = profile;
        this.uuid = profile.getId();
    }

    @Override
    protected AttributeSupplier host$defaultAttributes() {
        // Minecraft's player also sets movement speed 0.1 and adds attack speed and luck; only
        // attack damage is added here.
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22281_, 1.0).m_22265_();
    }

    @Override
    public float m_20192_() { return 1.62f; }

    public GameProfile m_36316_() { return profile; }
    public Inventory m_150109_() { return inventory; }
    public void host$shareInventory(Player other) { this.inventory = other.inventory; }
    public ItemCooldowns m_36335_() { return cooldowns; }
    public boolean m_7500_() { return creative; }
    public void host$setCreative(boolean creative) { this.creative = creative; }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.m_36056_();
            case OFFHAND -> inventory.f_35976_.get(0);
            default -> inventory.f_35975_.get(slot.m_20749_());
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        // Only stores the stack; Minecraft's player also runs its equip handling, such as the
        // equip sound.
        switch (slot) {
            case MAINHAND -> inventory.f_35974_.set(inventory.f_35977_, stack);
            case OFFHAND -> inventory.f_35976_.set(0, stack);
            default -> inventory.f_35975_.set(slot.m_20749_(), stack);
        }
    }

    /** Sends a chat message to this player: the console prints it. */
    public void m_213846_(Component message) {
        host.Game.log("[chat to " + profile.getName() + "] " + message.getString());
    }

    /** Drops the stack at the player's feet. */
    public ItemEntity m_36176_(ItemStack stack, boolean traceItem) {
        // Drops at the feet, motionless, with no pickup delay, ignoring traceItem; Minecraft drops
        // below the eyes, throws it and may record the thrower.
        if (stack.m_41619_()) return null;
        ItemEntity entity = new ItemEntity(m_9236_(), m_20185_(), m_20186_(), m_20189_(), stack);
        m_9236_().m_7967_(entity);
        return entity;
    }

    @Override
    public Component m_5446_() { return Component.m_237113_(profile.getName()); }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        if (cap == ForgeCapabilities.ITEM_HANDLER) {
            @SuppressWarnings("unchecked") T handler = (T) new host.InventoryHandler(inventory);
            return LazyOptional.of(() -> handler);
        }
        return super.getCapability(cap, side);
    }

    @Override
    protected void host$onDeath() {}

    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        host$tickBody();
        cooldowns.m_41518_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    /** What the player's tick does between the tick events: a living entity's tick on the server. */
    protected void host$tickBody() {
        super.m_8119_();
    }

    @Override
    public String toString() { return "Player " + profile.getName() + super.toString().substring(super.toString().indexOf('#')); }
}
