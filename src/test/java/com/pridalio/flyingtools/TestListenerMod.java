/*
 * Lets tests steer the flyingtools config events from outside: each listener reads a system
 * property and, only when it is set, passes the parsed value to the event, so with no properties
 * set both events pass through unchanged.
 */
package com.pridalio.flyingtools;

import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Another mod on the classpath that listens to the flyingtools events, told what to set by system properties. */
@Mod("flyingtools_testlistener")
public class TestListenerMod {
    @Mod.EventBusSubscriber(modid = "flyingtools_testlistener")
    public static class Listeners {
        @SubscribeEvent
        public static void onSlots(ToolsSlotConfigEvent event) {
            String slots = System.getProperty("testlistener.slots");
            if (slots != null) event.slots(Integer.parseInt(slots));
        }

        @SubscribeEvent
        public static void onCooldowns(CooldownConfigEvent event) {
            String set = System.getProperty("testlistener.cooldown.set");
            // The value is split at its last '=', so testlistener.cooldown.set=a:b=30 calls
            // set("a:b", 30) and a key may itself hold '='.
            if (set != null) event.set(set.substring(0, set.lastIndexOf('=')), Integer.parseInt(set.substring(set.lastIndexOf('=') + 1)));
            String extraBase = System.getProperty("testlistener.cooldown.extraBase");
            if (extraBase != null) event.extraBase(Integer.parseInt(extraBase));
        }
    }
}
