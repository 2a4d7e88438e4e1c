package com.daltetro.floatinghead;

public final class R {
    public static final class id {
        public static final int chathead_imageview = 2131362080;
        public static final int chathead_linearlayout = 2131362079;
    }

    public static final class layout {
        public static final int service_floatservice = 2130903187;
    }

    public static final class string {
        public static final int floating_head_content_description = 2131493287;
        public static final int menu_floating_head = 2131493389;
    }
}
