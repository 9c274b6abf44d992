// Stand-in for TACZ's bolt types.
package com.tacz.guns.resource.pojo.data.gun;

public enum Bolt {
    OPEN_BOLT, CLOSED_BOLT, MANUAL_ACTION
}
