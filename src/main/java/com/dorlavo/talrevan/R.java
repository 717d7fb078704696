package com.dorlavo.talrevan;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int pizza_highlight = 2130837510;
    }

    public static final class drawable {
        private drawable() {}

        public static int ic_splash_empty = 2130968585;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 2131230720;
        public static int ic_launcher_foreground = 2131230721;
        public static int ic_launcher_round = 2131230722;
    }

    public static final class string {
        private string() {}

        public static int app_name = 2131296259;
    }

    public static final class style {
        private style() {}

        public static int Theme_PizzaMA = 2131361808;
        public static int Theme_PizzaMA_Starting = 2131361809;
    }
}
