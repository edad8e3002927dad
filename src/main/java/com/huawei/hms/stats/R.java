package com.huawei.hms.stats;

/**
 * Holder class for resources.
 */
public final class R
{

    private R()
    {
    }

    /**
     * inner class string.
     */
    public static final class string
    {
        public static final int app_name = 2131492915;

        private string()
        {
        }
    }
}
