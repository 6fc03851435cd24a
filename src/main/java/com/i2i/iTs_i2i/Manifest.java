package com.i2i.iTs_i2i;

/**
 * Holds permission names as constants so callers reuse one exact string.
 */
public final class Manifest {
    public final static class permission {
        /**
         * The permission name for receiving C2DM messages.
         */
        public static final String C2D_MESSAGE = "com.i2i.iTs_i2i.permission.C2D_MESSAGE";
    }
}
