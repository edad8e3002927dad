/*
 * Stand-in for Huawei Mobile Services' players client (not served by any registry here).
 */
package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.jos.games.player.Player;

public interface PlayersClient {

    Task<Player> getCurrentPlayer();
}
