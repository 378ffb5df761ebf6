package com.pelvador.logmanager;

public final class R {
    public static final class string {
        public static final int app_name = 2131951655;
        private string() {}
    }

    public static final class xml {
        public static final int network_security_config = 2132148227;
        private xml() {}
    }

    private R() {}
}
