/*
 * Stand-in for Huawei Mobile Services' player (not served by any registry here).
 * Nothing here makes one: the games service is absent.
 */
package com.huawei.hms.jos.games.player;

public interface Player {

    String getDisplayName();

    String getPlayerId();

    int getLevel();

    String getSignTs();

    String getPlayerSign();
}
