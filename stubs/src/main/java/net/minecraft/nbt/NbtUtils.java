// Stand-in for Minecraft's NbtUtils (game profile <-> NBT).
package net.minecraft.nbt;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.util.UUID;

public final class NbtUtils {
    private NbtUtils() {
    }

    /** Writes the profile (Name, Id, Properties:{name:[{Value,Signature}]}) into tag and returns it. */
    public static CompoundTag m_129230_(CompoundTag tag, GameProfile profile) {
        if (profile.getName() != null && !profile.getName().isEmpty()) tag.m_128359_("Name", profile.getName());
        if (profile.getId() != null) tag.m_128362_("Id", profile.getId());
        if (!profile.getProperties().isEmpty()) {
            CompoundTag props = new CompoundTag();
            for (String name : profile.getProperties().keySet()) {
                ListTag list = new ListTag();
                for (Property p : profile.getProperties().get(name)) {
                    CompoundTag t = new CompoundTag();
                    t.m_128359_("Value", p.getValue());
                    if (p.hasSignature()) t.m_128359_("Signature", p.getSignature());
                    list.add(t);
                }
                props.m_128365_(name, list);
            }
            tag.m_128365_("Properties", props);
        }
        return tag;
    }

    /** Reads a profile written by m_129230_; null when the tag has neither a name nor an id. */
    public static GameProfile m_129228_(CompoundTag tag) {
        String name = tag.m_128425_("Name", 8) ? tag.m_128461_("Name") : null;
        UUID id = tag.m_128403_("Id") ? tag.m_128342_("Id") : null;
        if (name == null && id == null) return null;
        GameProfile profile = new GameProfile(id, name);
        if (tag.m_128425_("Properties", 10)) {
            CompoundTag props = tag.m_128469_("Properties");
            for (String key : props.m_128431_()) {
                ListTag list = props.m_128437_(key, 10);
                for (int i = 0; i < list.size(); i++) {
                    CompoundTag t = list.m_128728_(i);
                    String value = t.m_128461_("Value");
                    profile.getProperties().put(key, t.m_128425_("Signature", 8)
                            ? new Property(key, value, t.m_128461_("Signature"))
                            : new Property(key, value));
                }
            }
        }
        return profile;
    }
}
