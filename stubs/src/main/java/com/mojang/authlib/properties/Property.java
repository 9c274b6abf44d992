// Stand-in for Mojang authlib's Property (a signed profile property such as "textures").
package com.mojang.authlib.properties;

import java.util.Objects;

/**
 * Unlike authlib's Property, this stub has no getter for the name; the name is read only by
 * equals, hashCode and toString.
 */
public class Property {
    private final String name;
    private final String value;
    private final String signature;

    public Property(String name, String value) {
        this(name, value, null);
    }

    public Property(String name, String value, String signature) {
        this.name = name;
        this.value = value;
        this.signature = signature;
    }

    public String getValue() { return value; }

    public String getSignature() { return signature; }

    public boolean hasSignature() { return signature != null; }

    @Override
    public boolean equals(Object o) {
        return o instanceof Property p && Objects.equals(p.name, name) && Objects.equals(p.value, value)
                && Objects.equals(p.signature, signature);
    }

    @Override
    public int hashCode() { return Objects.hash(name, value, signature); }

    @Override
    public String toString() { return "Property[" + name + "=" + value + (signature != null ? ", signed" : "") + "]"; }
}
