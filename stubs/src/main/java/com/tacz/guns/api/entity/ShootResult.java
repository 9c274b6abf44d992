// Stand-in for TACZ's shoot result.
package com.tacz.guns.api.entity;

public enum ShootResult {
    SUCCESS, NOT_DRAW, COOL_DOWN, NO_AMMO, OVERHEATED
}
