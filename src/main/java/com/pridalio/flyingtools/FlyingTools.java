/*
 * Acts as the mod entry point. The constructor registers the two common configs, loads the JSON
 * tool cooldowns, attaches the item, entity and creative tab registers to the mod bus, and
 * subscribes this instance to the Forge bus. Those Forge handlers remove a player's YourSelfEntity
 * summons on death or dimension change. They also move capture data kept under "yourself_capture"
 * in persistent data to the cloned player and restore it on respawn. Common setup registers the
 * network packet, settles the curios "tools" slot count from Config and ToolsSlotConfigEvent
 * listeners, and sends it to Curios. The nested classes add client renderers, an extra model and
 * entity attributes.
 */
package com.pridalio.flyingtools;

import com.google.common.collect.Lists;
import com.mojang.logging.LogUtils;
import com.pridalio.flyingtools.client.FlyingToolRenderer;
import com.pridalio.flyingtools.client.YourSelfProjectileRenderer;
import com.pridalio.flyingtools.client.YourSelfRenderer;
import com.pridalio.flyingtools.entity.ModEntities;
import com.pridalio.flyingtools.entity.YourSelfEntity;
import com.pridalio.flyingtools.network.FlyingToolPacket;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.InterModComms;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

import org.slf4j.Logger;

import top.theillusivec4.curios.api.SlotTypeMessage;

@Mod(FlyingTools.MOD_ID)
public class FlyingTools {
    public static final String MOD_ID = "flyingtools";
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Written in commonSetup, first from Config and then by ToolsSlotConfigEvent listeners; it
     * reads 8 before that.
     */
    public static int toolsSlotSize = 8;

    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create(Registries.f_279569_, MOD_ID);

    /**
     * Tab entries appear in the order they are added below, and the icon supplier reads
     * ANDESITE_SWORD only when called, after items exist.
     */
    public static final RegistryObject<CreativeModeTab> FLYING_TOOLS_TAB = CREATIVE_TABS.register("flying_tools",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.flyingtools"))
                    .m_257737_(() -> new ItemStack(ModItems.ANDESITE_SWORD.get()))
                    .m_257501_((parameters, output) -> {
                        // 飞行工具
                        output.m_246326_(ModItems.ANDESITE_SWORD.get());
                        output.m_246326_(ModItems.ANDESITE_AXE.get());
                        output.m_246326_(ModItems.ANDESITE_PICKAXE.get());
                        output.m_246326_(ModItems.ANDESITE_SHOVEL.get());
                        output.m_246326_(ModItems.ANDESITE_HOE.get());
                        output.m_246326_(ModItems.ANDESITE_BOW.get());
                        output.m_246326_(ModItems.COMMANDER.get());
                        output.m_246326_(ModItems.ASKYOURHEART.get());
                    })
                    .m_257652_());

    public FlyingTools(FMLJavaModLoadingContext context) {
        IEventBus modEventBus = context.getModEventBus();

        // Both configs are registered before any ModConfigEvent can fire for them, and the second
        // gets its own file name.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        // 分身相关的独立 common 配置，文件 flyingtools-yourself.toml
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON,
                YourSelfConfig.SPEC, "flyingtools-yourself.toml");
        // Reads config/flyingtools/tool_cooldowns.json now, writing a default file if none exists.
        ToolCooldownManager.loadConfig();

        // Each DeferredRegister has to be attached to the mod bus here, before registry events
        // fire, or its entries are never created.
        ModItems.register(modEventBus);
        ModEntities.register(modEventBus);
        CREATIVE_TABS.register(modEventBus);

        modEventBus.addListener(this::commonSetup);

        // Needed so the instance methods below marked @SubscribeEvent receive Forge bus events.
        MinecraftForge.EVENT_BUS.register(this);
    }

    /** 玩家死亡时移除其附近（128 格内）由他召唤的分身。 */
    @SubscribeEvent
    public void onPlayerDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        UUID summonerId = player.m_20148_();
        // The search box spans 128 blocks around the player, so summons outside it, or in another
        // level, are kept.
        AABB area = new AABB(player.m_20183_()).m_82400_(128.0);
        boolean had = false;
        for (YourSelfEntity ys :
                player.m_9236_().m_45976_(YourSelfEntity.class, area)) {
            // Summons with a different or null summoner id are left alone.
            if (summonerId.equals(ys.getSummonerId())) {
                ys.m_146870_();
                had = true;
            }
        }
        // The message is sent only when at least one summon was removed.
        if (had) player.m_213846_(Component.m_237113_("功亏一篑").m_130940_(ChatFormatting.YELLOW));
    }

    // 死亡克隆时，若原玩家带有分身捕获数据，则转交给新玩家。
    @SubscribeEvent
    public void onPlayerClone(PlayerEvent.Clone event) {
        // Only clones made by death carry the capture data across.
        if (!event.isWasDeath()) return;
        Player original = event.getOriginal();
        Player neo = event.getEntity();
        // carryCapture hands the data to the new player, and onPlayerRespawn then calls restore
        // once the player respawns.
        if (original.getPersistentData().m_128441_("yourself_capture")) {
            YourSelfInventoryManager.carryCapture(original, neo);
        }
    }

    @SubscribeEvent
    public void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        Player player = event.getEntity();
        if (player.getPersistentData().m_128441_("yourself_capture")) YourSelfInventoryManager.restore(player);
    }

    /** 跨维度时移除所有维度中由该玩家召唤的分身。 */
    @SubscribeEvent
    public void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        Player player = event.getEntity();
        MinecraftServer server = player.m_20194_();
        // Without a server there are no levels to scan, so the handler does nothing.
        if (server == null) return;
        UUID summonerId = player.m_20148_();
        boolean had = false;
        // Unlike on death, there is no distance limit here. Every level the server returns is
        // scanned, including the one just entered. A copy is walked, since discarding removes
        // the entity from the level's own storage.
        for (ServerLevel level : server.m_129785_()) {
            for (Entity e : Lists.newArrayList(level.m_142646_().m_142273_())) {
                if (e instanceof YourSelfEntity ys
                        && summonerId.equals(ys.getSummonerId())) {
                    ys.m_146870_();
                    had = true;
                }
            }
        }
        if (had) player.m_213846_(Component.m_237113_("真正的你……原来是懦夫").m_130940_(ChatFormatting.RED));
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        FlyingToolPacket.register();
        // A zero left by an unloaded Config falls back to 8.
        toolsSlotSize = Config.toolsSlots > 0 ? Config.toolsSlots : 8;
        // 监听者（如 KubeJS event.slots(n)）可经此事件改写栏位数
        MinecraftForge.EVENT_BUS.post(new ToolsSlotConfigEvent());
        // Captured now, after listeners ran, so the message built later for Curios uses this value
        // even if the static field changes.
        final int slotSize = toolsSlotSize;
        // Curios gets the "tools" slot type by inter-mod message, and the supplier builds the
        // message only when Curios processes it.
        InterModComms.sendTo("curios", "register_type",
                () -> new SlotTypeMessage.Builder("tools").size(slotSize)
                        .icon(new ResourceLocation(MOD_ID, "slot/tools"))
                        .priority(200)
                        .build());

        LOGGER.info("FlyingTools loaded! (tools slots = {})", slotSize);
    }

    // ===================== 客户端事件 =====================

    @Mod.EventBusSubscriber(modid = MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            // Each of the three entity types needs a renderer registered on the client, or it
            // cannot be drawn.
            EntityRenderers.m_174036_(ModEntities.FLYING_TOOL.get(), FlyingToolRenderer::new);
            EntityRenderers.m_174036_(ModEntities.YOURSELF.get(), YourSelfRenderer::new);
            EntityRenderers.m_174036_(ModEntities.YOURSELF_PROJECTILE.get(), YourSelfProjectileRenderer::new);
        }

        @SubscribeEvent
        public static void onRegisterAdditionalModels(ModelEvent.RegisterAdditional event) {
            // 额外加载 commander 的方块模型
            event.register(new ResourceLocation(FlyingTools.MOD_ID, "item/commander_block"));
        }
    }

    // ===================== 通用事件 =====================

    @Mod.EventBusSubscriber(modid = MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class CommonModEvents {
        @SubscribeEvent
        public static void onEntityAttributeCreation(EntityAttributeCreationEvent event) {
            // YourSelfEntity's attribute set has to be registered here before any such entity can
            // spawn.
            event.put(ModEntities.YOURSELF.get(), YourSelfEntity.createAttributes().m_22265_());
        }

    }
}
