// Stand-in for TACZ's gun item (tacz:modern_kinetic_gun); which gun it is comes from "GunId".
package com.tacz.guns.item;

import com.tacz.guns.api.item.gun.AbstractGunItem;

import net.minecraft.world.item.Item;

public class ModernKineticGunItem extends AbstractGunItem {
    public ModernKineticGunItem() {
        super(new Item.Properties().m_41487_(1));
    }
}
