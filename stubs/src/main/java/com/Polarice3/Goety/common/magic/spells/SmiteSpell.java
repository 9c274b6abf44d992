// Stand-in for an instant Goety spell.
package com.Polarice3.Goety.common.magic.spells;

public class SmiteSpell extends LookSpell {
    public SmiteSpell() {
        super(4.0f, 20);
    }
}
