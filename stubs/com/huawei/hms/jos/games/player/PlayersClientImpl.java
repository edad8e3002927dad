/*
 * Stand-in for Huawei Mobile Services' players client (not served by any registry here).
 * The games service is absent: asking for the current player fails with an ApiException.
 */
package com.huawei.hms.jos.games.player;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.support.api.client.Status;

public class PlayersClientImpl implements PlayersClient {

    @Override
    public Task<Player> getCurrentPlayer() {
        return new Task<>(null, new ApiException(new Status(Status.SERVICE_MISSING)));
    }
}
