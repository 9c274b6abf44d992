package com.pridalio.flyingtools.network;

import com.google.common.collect.Multimap;
import com.pridalio.flyingtools.ModItems;
import com.pridalio.flyingtools.curios.ToolsSlotValidator;
import com.pridalio.flyingtools.integration.TaczGunShooter;
import com.pridalio.flyingtools.integration.TaczReloadManager;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public class FlyingToolPacket
{
    private static final Logger CAST_LOGGER = LoggerFactory.getLogger(FlyingToolPacket.class);
    private static final String PROTOCOL_VERSION = "1";
    private static SimpleChannel INSTANCE;
    private static int packetId = 0;

    /** Launched tools turn back 30 blocks out; nothing farther than the launchers' 40-block aim is hit or broken. */
    private static final double TOOL_REACH = 40.0;

    public static SimpleChannel getInstance() {
        return INSTANCE;
    }

    /** The stack in the player's own "tools" curio slot that the client's copy stands for, else empty. */
    private static ItemStack ownedTool(ServerPlayer player, ItemStack copy) {
        final ItemStack[] owned = {ItemStack.f_41583_};
        CuriosApi.getCuriosInventory(player).ifPresent(handler -> {
            ICurioStacksHandler tools = handler.getCurios().get("tools");
            if (tools == null) return;
            IDynamicStackHandler stacks = tools.getStacks();
            for (int i = 0; i < stacks.getSlots() && owned[0].m_41619_(); i++) {
                if (ItemStack.m_150942_(stacks.getStackInSlot(i), copy)) owned[0] = stacks.getStackInSlot(i);
            }
        });
        return owned[0];
    }

    public static void register()
    {
        INSTANCE = NetworkRegistry.newSimpleChannel(
                new ResourceLocation("flyingtools", "flying_tool"),
                () -> PROTOCOL_VERSION,
                PROTOCOL_VERSION::equals,
                PROTOCOL_VERSION::equals
        );

        INSTANCE.registerMessage(packetId++, ToolHitEntityPacket.class, ToolHitEntityPacket::encode, ToolHitEntityPacket::decode, ToolHitEntityPacket::handle);
        INSTANCE.registerMessage(packetId++, ToolBreakBlockPacket.class, ToolBreakBlockPacket::encode, ToolBreakBlockPacket::decode, ToolBreakBlockPacket::handle);
        INSTANCE.registerMessage(packetId++, ToolReturnedPacket.class, ToolReturnedPacket::encode, ToolReturnedPacket::decode, ToolReturnedPacket::handle);
        INSTANCE.registerMessage(packetId++, ToolReloadTaczPacket.class, ToolReloadTaczPacket::encode, ToolReloadTaczPacket::decode, ToolReloadTaczPacket::handle);
        INSTANCE.registerMessage(packetId++, ToolShootTaczPacket.class, ToolShootTaczPacket::encode, ToolShootTaczPacket::decode, ToolShootTaczPacket::handle);

        // Cast Goety staves from the Commander's tools curio slot
        INSTANCE.registerMessage(packetId++, ToolCastGoetyPacket.class, ToolCastGoetyPacket::encode, ToolCastGoetyPacket::decode, ToolCastGoetyPacket::handle);
    }

    // Server-side packet: player hit entity with a tool
    public static class ToolHitEntityPacket
    {
        private final int targetEntityId;
        private final ItemStack tool;

        public ToolHitEntityPacket(int targetEntityId, ItemStack tool) {
            this.targetEntityId = targetEntityId;
            this.tool = tool;
        }

        public static void encode(ToolHitEntityPacket msg, FriendlyByteBuf buf) {
            buf.writeInt(msg.targetEntityId);
            buf.m_130055_(msg.tool);
        }

        public static ToolHitEntityPacket decode(FriendlyByteBuf buf) {
            return new ToolHitEntityPacket(buf.readInt(), buf.m_130267_());
        }

        public static void handle(ToolHitEntityPacket msg, Supplier<NetworkEvent.Context> ctx)
        {
            ctx.get().enqueueWork(() ->
            {
                ServerPlayer player = ctx.get().getSender();
                if (player == null) return;

                ServerLevel level = player.m_284548_();
                Entity target = level.m_6815_(msg.targetEntityId);
                if (!(target instanceof LivingEntity livingTarget)) return;
                if (player.m_20182_().m_82557_(target.m_20182_()) > TOOL_REACH * TOOL_REACH) return;

                // The player's own tool in the slot, not the client's copy.
                ItemStack tool = ownedTool(player, msg.tool);
                if (tool.m_41619_()) return;

                // Temporarily set main hand to the tool for accurate damage calculation
                ItemStack originalMainHand = player.m_21205_();
                player.m_8061_(EquipmentSlot.MAINHAND, tool);

                // Calculate damage using the tool's attributes
                AttributeMap attrs = player.m_21204_();
                Multimap<Attribute, AttributeModifier> origMods = originalMainHand.m_41638_(EquipmentSlot.MAINHAND);
                Multimap<Attribute, AttributeModifier> toolMods = tool.m_41638_(EquipmentSlot.MAINHAND);

                attrs.m_22161_(origMods);
                attrs.m_22178_(toolMods);

                livingTarget.f_19802_ = 0;
                float base = (float) player.m_21133_(Attributes.f_22281_);
                float enchant = EnchantmentHelper.m_44833_(tool, livingTarget.m_6336_());
                float damage = base + enchant;

                DamageSource dmgSrc = level.m_269111_().m_269075_(player);
                livingTarget.m_6469_(dmgSrc, damage);

                // Apply knockback like vanilla (0.4 + the knockback attribute)
                double dx = player.m_20185_() - livingTarget.m_20185_();
                double dz = player.m_20189_() - livingTarget.m_20189_();
                float knockback = (float) player.m_21133_(Attributes.f_22282_);
                livingTarget.m_147240_(0.4F + knockback, dx, dz);

                // Restore AttributeMap
                attrs.m_22161_(toolMods);
                attrs.m_22178_(origMods);
                player.m_8061_(EquipmentSlot.MAINHAND, originalMainHand);
            });
            ctx.get().setPacketHandled(true);
        }
    }

    // Server-side packet: player broke a block with a tool
    public static class ToolBreakBlockPacket
    {
        private final BlockPos pos;
        private final ItemStack tool;

        public ToolBreakBlockPacket(BlockPos pos, ItemStack tool)
        {
            this.pos = pos;
            this.tool = tool;
        }

        public static void encode(ToolBreakBlockPacket msg, FriendlyByteBuf buf) {
            buf.m_130064_(msg.pos);
            buf.m_130055_(msg.tool);
        }

        public static ToolBreakBlockPacket decode(FriendlyByteBuf buf) {
            return new ToolBreakBlockPacket(buf.m_130135_(), buf.m_130267_());
        }

        public static void handle(ToolBreakBlockPacket msg, Supplier<NetworkEvent.Context> ctx)
        {
            ctx.get().enqueueWork(() ->
            {
                ServerPlayer player = ctx.get().getSender();
                if (player == null) return;

                ServerLevel level = player.m_284548_();
                BlockPos pos = msg.pos;
                if (player.m_20182_().m_82557_(Vec3.m_82512_(pos)) > TOOL_REACH * TOOL_REACH || !level.m_7966_(player, pos)) return;
                // The player's own tool in the slot, so it is the real tool that wears.
                ItemStack tool = ownedTool(player, msg.tool);
                if (tool.m_41619_() || tool.m_41720_() instanceof SwordItem)
                {
                    return;
                }

                BlockState state = level.m_8055_(pos);
                boolean canHarvest = !state.m_60834_() || tool.m_41735_(state);

                if (canHarvest)
                {
                    List<ItemStack> drops = Block.m_49874_(state, level, pos, level.m_7702_(pos), player, tool);
                    level.m_46953_(pos, false, player);
                    BlockPos feetPos = player.m_20183_();
                    for (ItemStack drop : drops)
                    {
                        Block.m_49840_(level, feetPos, drop);
                    }
                    if (!tool.m_41619_())
                    {
                        if (tool.m_220157_(1, level.m_213780_(), player)) tool.m_41774_(1);
                    }
                    level.m_5898_(null, 2001, pos, Block.m_49956_(state));
                }
            });

            ctx.get().setPacketHandled(true);
        }
    }

    // Client-to-server: tool returned to commander
    public static class ToolReturnedPacket
    {
        public static void encode(ToolReturnedPacket msg, FriendlyByteBuf buf) {
            // no payload
        }

        public static ToolReturnedPacket decode(FriendlyByteBuf buf) {
            return new ToolReturnedPacket();
        }

        public static void handle(ToolReturnedPacket msg, Supplier<NetworkEvent.Context> ctx)
        {
            ctx.get().enqueueWork(() ->
            {
                ServerPlayer player = ctx.get().getSender();
                if (player == null) return;
                // Clear the Commander's cooldown on the server
                player.m_36335_().m_41527_(ModItems.COMMANDER.get());
            });
            ctx.get().setPacketHandled(true);
        }
    }

    // Client-to-server: trigger TACZ reloads for the guns in the Commander's tools slot
    public static class ToolReloadTaczPacket
    {
        public static void encode(ToolReloadTaczPacket msg, FriendlyByteBuf buf) {
            // no payload
        }

        public static ToolReloadTaczPacket decode(FriendlyByteBuf buf) {
            return new ToolReloadTaczPacket();
        }

        public static void handle(ToolReloadTaczPacket msg, Supplier<NetworkEvent.Context> ctx)
        {
            ctx.get().enqueueWork(() ->
            {
                ServerPlayer player = ctx.get().getSender();
                if (player == null) return;
                if (!ModList.get().isLoaded("tacz")) return;
                CuriosApi.getCuriosInventory(player)
                        .map(handler -> handler.getCurios().get("tools"))
                        .ifPresent(tools -> TaczReloadManager.requestReloadAll(player, tools.getStacks()));
            });
            ctx.get().setPacketHandled(true);
        }
    }

    // Client-to-server: fire the TACZ guns in the Commander's tools slot
    public static class ToolShootTaczPacket
    {
        public static void encode(ToolShootTaczPacket msg, FriendlyByteBuf buf) {
            // no payload
        }

        public static ToolShootTaczPacket decode(FriendlyByteBuf buf) {
            return new ToolShootTaczPacket();
        }

        public static void handle(ToolShootTaczPacket msg, Supplier<NetworkEvent.Context> ctx)
        {
            ctx.get().enqueueWork(() ->
            {
                ServerPlayer player = ctx.get().getSender();
                if (player == null) return;
                if (!ModList.get().isLoaded("tacz")) return;
                CuriosApi.getCuriosInventory(player)
                        .map(handler -> handler.getCurios().get("tools"))
                        .filter(Objects::nonNull)
                        .ifPresent(tools -> TaczGunShooter.shootAllFromTools(player, tools.getStacks()));
            });
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * Cast Goety staves housed in the Commander's "tools" curio slot, driven by a
     * per-player {@link StaffCastManager}.
     * <ul>
     *   <li><b>Instant</b> (any non-{@code IChargingSpell}) - cast once per packet.</li>
     *   <li><b>Charging, not ever-charge</b> - advanced every server tick until the
     *       wind-up ({@code castUp}) is reached or the tick budget runs out, fired
     *       once, then put on cooldown.</li>
     *   <li><b>Ever-charge / continuous</b> - {@code useSpell} runs every tick and the
     *       result fires every tick once the wind-up is reached, until the tick
     *       budget runs out; then the cooldown is applied.</li>
     * </ul>
     * <p>
     * All Goety classes and members are reached reflectively so FlyingTools still
     * loads when Goety is absent. Availability is re-checked inside {@link #handle}.
     */
    public static class ToolCastGoetyPacket
    {
        /** Cap on the per-cast tick budget. */
        private static final int STAFF_MAX_HOLD = 120;

        public static void encode(ToolCastGoetyPacket msg, FriendlyByteBuf buf) {
            // no payload
        }

        public static ToolCastGoetyPacket decode(FriendlyByteBuf buf) {
            return new ToolCastGoetyPacket();
        }

        public static void handle(ToolCastGoetyPacket msg, Supplier<NetworkEvent.Context> ctx)
        {
            ctx.get().enqueueWork(() ->
            {
                ServerPlayer player = ctx.get().getSender();
                if (player == null) return;
                if (!ModList.get().isLoaded("goety")) return;

                CuriosApi.getCuriosInventory(player)
                        .map(handler -> handler.getCurios().get("tools"))
                        .filter(Objects::nonNull)
                        .ifPresent(tools -> castGoetyStaves(player, tools.getStacks()));
            });
            ctx.get().setPacketHandled(true);
        }

        // ---- Reflectively resolved Goety classes and methods ----

        private static volatile Class<?> GW_IWAND;
        private static volatile Class<?> GW_ISPELL;
        private static volatile Class<?> GW_ICHARGING;
        private static volatile Class<?> GW_IBREATHING;
        private static volatile Class<?> GW_WANDUTIL;
        private static volatile Class<?> GW_SPELLSTAT;
        private static volatile Method  GW_GETSPELL;       // IWand.getSpell(ItemStack) -> ISpell
        private static volatile Method  GW_GETSTATS;       // WandUtil.getStats(LivingEntity, ISpell) -> SpellStat
        private static volatile Method  GW_USESPELL;       // ISpell.useSpell(ServerLevel, LivingEntity, ItemStack, int, SpellStat)
        private static volatile Method  GW_SPELLRESULT;    // ISpell.SpellResult(ServerLevel, LivingEntity, ItemStack, SpellStat)
        private static volatile Method  GW_STARTSPELL;     // ISpell.startSpell(ServerLevel, LivingEntity, ItemStack, SpellStat)
        private static volatile Method  GW_USEPARTICLE;    // ISpell.useParticle(Level, LivingEntity, ItemStack)
        private static volatile Method  GW_SHOWBREATH;     // IBreathingSpell.showWandBreath(LivingEntity, ItemStack, SpellStat)
        private static volatile Method  GW_GETFOCUS;       // IWand.getFocus(ItemStack) -> ItemStack
        private static volatile Method  GW_ADDCOOLDOWN;    // SEHelper.addCooldown(Player, Item, int)
        private static volatile Method  GW_ISONCOOLDOWN;   // SEHelper.isOnCooldown(Player, ItemStack)
        private static volatile Method  GW_CASTUP;         // IChargingSpell.castUp(LivingEntity, ItemStack)
        private static volatile Method  GW_SPELLCOOLDOWN;  // IChargingSpell.spellCooldown(LivingEntity) - post-cast delay
        private static volatile Method  GW_IWANDCOOLDOWN;  // IWand.Cooldown(ItemStack) - cooldown after an instant cast
        private static volatile Method  GW_EVERCHARGE;     // IChargingSpell.everCharge(LivingEntity, ItemStack)
        // Optional: when SEHelper is missing, no staff cooldowns are read or applied.
        private static volatile Class<?> GW_SEHELPER;
        private static volatile boolean goetyClassesLoaded = false;

        private static Method optMethod(Class<?> cls, String name, Class<?>... params) {
            if (cls == null) return null;
            try { return cls.getMethod(name, params); } catch (Throwable t) { return null; }
        }

        /**
         * Loads ONLY the Goety classes / methods these packets actually reference,
         * once. Optional members that cannot be found are left {@code null}, and every
         * use of them degrades gracefully.
         */
        private static boolean loadGoetyClasses() {
            if (goetyClassesLoaded) return GW_IWAND != null && GW_ISPELL != null;
            goetyClassesLoaded = true;
            try {
                GW_IWAND = Class.forName("com.Polarice3.Goety.api.items.magic.IWand");
                GW_ISPELL = Class.forName("com.Polarice3.Goety.api.magic.ISpell");
                GW_ICHARGING = Class.forName("com.Polarice3.Goety.api.magic.IChargingSpell");
                GW_IBREATHING = Class.forName("com.Polarice3.Goety.api.magic.IBreathingSpell");
                GW_WANDUTIL = Class.forName("com.Polarice3.Goety.utils.WandUtil");
                GW_SPELLSTAT = Class.forName("com.Polarice3.Goety.common.magic.SpellStat");
            } catch (Throwable t) {
                CAST_LOGGER.error("Failed to load core Goety classes: {}", t.getMessage());
                return false;
            }

            try { GW_SEHELPER = Class.forName("com.Polarice3.Goety.utils.SEHelper"); } catch (Throwable ignored) { }

            try {
                GW_GETSPELL = GW_IWAND.getMethod("getSpell", ItemStack.class);
                GW_GETSTATS = GW_WANDUTIL.getMethod("getStats", LivingEntity.class, GW_ISPELL);
                GW_USESPELL = GW_ISPELL.getMethod("useSpell", ServerLevel.class, LivingEntity.class, ItemStack.class, int.class, GW_SPELLSTAT);
                GW_SPELLRESULT = GW_ISPELL.getMethod("SpellResult", ServerLevel.class, LivingEntity.class, ItemStack.class, GW_SPELLSTAT);
                GW_STARTSPELL = GW_ISPELL.getMethod("startSpell", ServerLevel.class, LivingEntity.class, ItemStack.class, GW_SPELLSTAT);
            } catch (Throwable t) {
                CAST_LOGGER.error("Failed to load core Goety methods: {}", t.getMessage());
                GW_GETSPELL = null; GW_GETSTATS = null; GW_USESPELL = null;
                GW_SPELLRESULT = null; GW_STARTSPELL = null;
                return false;
            }

            GW_USEPARTICLE = optMethod(GW_ISPELL, "useParticle", Level.class, LivingEntity.class, ItemStack.class);
            GW_SHOWBREATH = optMethod(GW_IBREATHING, "showWandBreath", LivingEntity.class, ItemStack.class, GW_SPELLSTAT);
            GW_GETFOCUS = optMethod(GW_IWAND, "getFocus", ItemStack.class);
            GW_ADDCOOLDOWN = optMethod(GW_SEHELPER, "addCooldown", Player.class, Item.class, int.class);
            GW_ISONCOOLDOWN = optMethod(GW_SEHELPER, "isOnCooldown", Player.class, ItemStack.class);
            GW_CASTUP = optMethod(GW_ICHARGING, "castUp", LivingEntity.class, ItemStack.class);
            GW_SPELLCOOLDOWN = optMethod(GW_ICHARGING, "spellCooldown", LivingEntity.class);
            GW_IWANDCOOLDOWN = optMethod(GW_IWAND, "Cooldown", ItemStack.class);
            GW_EVERCHARGE = optMethod(GW_ICHARGING, "everCharge", LivingEntity.class, ItemStack.class);

            return true;
        }

        private static Object getSpell(ItemStack staff) {
            if (!loadGoetyClasses() || GW_IWAND == null || GW_GETSPELL == null) return null;
            if (!GW_IWAND.isInstance(staff.m_41720_())) return null;
            try { return GW_GETSPELL.invoke(staff.m_41720_(), staff); }
            catch (Throwable t) { return null; }
        }

        private static boolean isChargingSpell(Object spell) {
            return GW_ICHARGING != null && GW_ICHARGING.isInstance(spell);
        }

        private static boolean isBreathingSpell(Object spell) {
            return GW_IBREATHING != null && GW_IBREATHING.isInstance(spell);
        }

        /**
         * True when the charging spell reports {@code everCharge}; if that cannot be
         * read, breathing spells are treated as ever-charge.
         */
        private static boolean isEverCharge(Object spell, ItemStack staff, LivingEntity player) {
            if (GW_EVERCHARGE != null) {
                try { return Boolean.TRUE.equals(GW_EVERCHARGE.invoke(spell, player, staff)); } catch (Throwable ignored) { }
            }
            // Default: breathing spells are ever-charge.
            return isBreathingSpell(spell);
        }

        /**
         * True while the staff's focus is on Goety's cooldown
         * ({@code SEHelper.isOnCooldown}). False when SEHelper is unavailable.
         */
        private static boolean isOnCooldown(ServerPlayer player, ItemStack staff) {
            if (GW_SEHELPER == null || GW_ISONCOOLDOWN == null || GW_GETFOCUS == null) return false;
            try {
                ItemStack focus = (ItemStack) GW_GETFOCUS.invoke(null, staff);
                if (focus == null || focus.m_41619_()) return false;
                return Boolean.TRUE.equals(GW_ISONCOOLDOWN.invoke(null, player, focus));
            } catch (Throwable ignored) { return false; }
        }

        /**
         * Applies the Goety cooldown for {@code ticks} to the staff's focus
         * ({@code SEHelper.addCooldown}), which {@link #isOnCooldown} reads back. No-op
         * when SEHelper is unavailable.
         */
        private static void applyCooldown(ServerPlayer player, ItemStack staff, int ticks) {
            if (ticks <= 0) return;
            if (GW_SEHELPER == null || GW_ADDCOOLDOWN == null || GW_GETFOCUS == null) return;
            try {
                ItemStack focus = (ItemStack) GW_GETFOCUS.invoke(null, staff);
                if (focus == null || focus.m_41619_()) return;
                GW_ADDCOOLDOWN.invoke(null, player, focus.m_41720_(), ticks);
            } catch (Throwable ignored) { /* focus pick/cooldown is non-critical */ }
        }

        private enum SpellKind { INSTANT, CHARGING, CONTINUOUS }

        private static SpellKind classify(ItemStack staff, LivingEntity player) {
            Object spell = getSpell(staff);
            if (spell != null && isChargingSpell(spell)) {
                return isEverCharge(spell, staff, player) ? SpellKind.CONTINUOUS : SpellKind.CHARGING;
            }
            return SpellKind.INSTANT;
        }

        // ---- Per-player cast manager ----

        /**
         * One staff's charging or continuous cast, advanced once per server tick. The
         * wind-up length is {@code IChargingSpell.castUp}; {@code useSpell} runs every
         * tick, {@code SpellResult} fires once the wind-up is reached (every tick from
         * then on for continuous spells), and the {@code spellCooldown} lockout is
         * applied when the session finishes.
         */
        private static final class StaffSession
        {
            final int slot;
            final Item staffItem;
            final Object spell;
            final SpellKind kind;
            final boolean breathing;
            int castUp = -1;
            int spellCooldown = -1;    // per-spell cast delay, read lazily
            int elapsed = 0;           // ticks the staff has been held
            boolean fired = false;     // SpellResult already done (fire-once)
            boolean done = false;      // session finished, to be removed

            // Upper bound on the session: the staff's use duration (20 if unset),
            // capped at STAFF_MAX_HOLD.
            final int maxTicks;

            StaffSession(ItemStack staff, SpellKind kind, int slot, LivingEntity player) {
                this.slot = slot;
                this.staffItem = staff.m_41720_();
                this.spell = getSpell(staff);
                this.kind = kind;
                this.breathing = isBreathingSpell(spell);
                int dur = staff.m_41720_().m_8105_(staff);
                if (dur <= 0) dur = 20;
                this.maxTicks = Math.min(dur, STAFF_MAX_HOLD);
            }

            /** End the run and apply the post-cast lockout ({@code spellCooldown}). */
            private void finishWithCooldown(ServerPlayer player, ItemStack s) {
                if (spellCooldown < 0) {
                    spellCooldown = GW_SPELLCOOLDOWN != null
                            ? safeInt(GW_SPELLCOOLDOWN, spell, player) : 0;
                }
                applyCooldown(player, s, spellCooldown);
                done = true;
            }

            /** One held tick: re-resolve the live staff, advance the charge, run the active phase. */
            void tick(ServerPlayer player, IDynamicStackHandler stacks) {
                ItemStack s = stacks.getStackInSlot(slot);
                if (s == null || s.m_41619_() || s.m_41720_() != staffItem) { done = true; return; }
                if (!(player.m_9236_() instanceof ServerLevel level)) { done = true; return; }

                // Use the spell bound at session start, else read it from the live staff.
                Object sp = spell != null ? spell : getSpell(s);
                try {
                    if (sp == null) { done = true; return; }
                    Object st = GW_GETSTATS.invoke(null, player, sp);
                    if (st == null) { done = true; return; }

                    if (castUp < 0) castUp = GW_CASTUP != null ? safeInt(GW_CASTUP, sp, player, s) : 0;
                    if (spellCooldown < 0) {
                        // Read the per-spell cast delay lazily.
                        spellCooldown = GW_SPELLCOOLDOWN != null ? safeInt(GW_SPELLCOOLDOWN, sp, player) : 0;
                    }

                    elapsed++;
                    // Start the spell on the first tick.
                    if (elapsed == 1) {
                        try { GW_STARTSPELL.invoke(sp, level, player, s, st); } catch (Throwable ignored) { }
                    }
                    // useSpell runs every held tick.
                    GW_USESPELL.invoke(sp, level, player, s, elapsed, st);
                    // useParticle reproduces the spell's cast visuals.
                    if (GW_USEPARTICLE != null) {
                        try { GW_USEPARTICLE.invoke(sp, level, player, s); } catch (Throwable ignored) { }
                    }
                    // Breath spells emit their stream every held tick.
                    if (breathing && GW_SHOWBREATH != null) {
                        try { GW_SHOWBREATH.invoke(sp, player, s, st); } catch (Throwable ignored) { }
                    }

                    if (kind == SpellKind.CONTINUOUS) {
                        // Continuous spells fire every tick once the wind-up is reached
                        // and end at maxTicks.
                        if (elapsed >= castUp) GW_SPELLRESULT.invoke(sp, level, player, s, st);
                        if (elapsed >= maxTicks) finishWithCooldown(player, s);
                    } else if (!fired && elapsed >= castUp) {
                        // Wind-up complete: fire once and apply the cooldown.
                        GW_SPELLRESULT.invoke(sp, level, player, s, st);
                        fired = true;
                        finishWithCooldown(player, s);
                    } else if (elapsed >= maxTicks) {
                        if (!fired) GW_SPELLRESULT.invoke(sp, level, player, s, st);
                        finishWithCooldown(player, s);
                    }
                    // else: still charging
                } catch (Throwable t) {
                    CAST_LOGGER.error("Goety staff direct cast failed for {}: {}", s.m_41720_(), t.toString());
                    done = true;
                }
            }
        }

        private static int safeInt(Method m, Object receiver, Object... args) {
            try { return (Integer) m.invoke(receiver, args); } catch (Throwable t) { return 0; }
        }

        /**
         * Per-player driver registered on the Forge event bus. Each packet casts
         * instant staves once and starts a {@link StaffSession} for charging ones;
         * sessions are advanced on every server tick until they are done.
         */
        private static final class StaffCastManager
        {
            private final ServerPlayer player;
            private final Map<Integer, StaffSession> sessions = new HashMap<>();
            private IDynamicStackHandler stacks;

            StaffCastManager(ServerPlayer player) { this.player = player; }

            /** Stores the tools handler and starts casts for the staves in it. */
            void onCommander(IDynamicStackHandler stacks) {
                this.stacks = stacks;
                // Only begin casts while the player is alive.
                if (player == null || !player.m_6084_() || player.m_213877_()) return;
                for (int i = 0; i < stacks.getSlots(); i++) {
                    ItemStack s = stacks.getStackInSlot(i);
                    if (s.m_41619_() || !ToolsSlotValidator.isGoetyStaff(s.m_41720_())) continue;
                    if (isOnCooldown(player, s)) continue;          // still locked out
                    SpellKind kind = classify(s, player);
                    if (kind == SpellKind.INSTANT) {
                        castOnce(player, s);
                    } else {
                        // 2+ staves each get their own independent session.
                        StaffSession ex = sessions.get(i);
                        if (ex == null || ex.done) sessions.put(i, new StaffSession(s, kind, i, player));
                    }
                }
            }

            /**
             * Advances the running sessions at the end of every server tick, and tears
             * the manager down once the player is dead or removed.
             */
            @SubscribeEvent
            public void onTick(TickEvent.ServerTickEvent event) {
                if (event.phase != TickEvent.Phase.END) return;
                if (player == null || !player.m_6084_() || player.m_213877_()) { cleanup(); return; }
                if (stacks == null) return;
                Iterator<Map.Entry<Integer, StaffSession>> it = sessions.entrySet().iterator();
                while (it.hasNext()) {
                    StaffSession ses = it.next().getValue();
                    if (ses.done) { it.remove(); continue; }
                    ses.tick(player, stacks);
                    if (ses.done) it.remove();
                }
            }

            /** Player gone/dead: drop the sessions and unhook from the bus. */
            private void cleanup() {
                sessions.clear();
                MANAGERS.remove(player.m_20148_());
                MinecraftForge.EVENT_BUS.unregister(this);
            }
        }

        private static void castOnce(ServerPlayer player, ItemStack s) {
            if (!(player.m_9236_() instanceof ServerLevel level)) return;
            try {
                Object sp = getSpell(s);
                if (sp == null) return;
                Object st = GW_GETSTATS.invoke(null, player, sp);
                if (st == null) return;
                // Cast sequence: start, one use tick, particles, result; then the wand's cooldown.
                try { GW_STARTSPELL.invoke(sp, level, player, s, st); } catch (Throwable ignored) { }
                GW_USESPELL.invoke(sp, level, player, s, 1, st);
                if (GW_USEPARTICLE != null) {
                    try { GW_USEPARTICLE.invoke(sp, level, player, s); } catch (Throwable ignored) { }
                }
                GW_SPELLRESULT.invoke(sp, level, player, s, st);
                int cd = GW_IWANDCOOLDOWN != null ? safeInt(GW_IWANDCOOLDOWN, null, s) : 0;
                applyCooldown(player, s, cd);
            } catch (Throwable t) {
                CAST_LOGGER.error("Goety staff direct cast failed for {}: {}", s.m_41720_(), t.toString());
            }
        }

        /** One manager per player UUID, created on first packet, removed on teardown. */
        private static final Map<UUID, StaffCastManager> MANAGERS = new HashMap<>();

        private static StaffCastManager getManager(ServerPlayer player) {
            return MANAGERS.computeIfAbsent(player.m_20148_(), k -> {
                StaffCastManager m = new StaffCastManager(player);
                MinecraftForge.EVENT_BUS.register(m);
                return m;
            });
        }

        private static void castGoetyStaves(ServerPlayer player, IDynamicStackHandler stacks) {
            getManager(player).onCommander(stacks);
        }

    }
}
