package cn.welravia.widget;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class drawable {
        public static final int ic_launcher=2130837693;
        public static final int nodata=2130837773;
        public static final int widget_arrow=2130837880;
        public static final int widget_extlistview_nextbtn=2130837881;
        public static final int widget_extlistview_nextbtn_on=2130837882;
        public static final int widget_footer_nextbtn=2130837883;
    }
    public static final class id {
        public static final int arrow=2131362472;
        public static final int loadLayout=2131362469;
        public static final int moreBtn=2131362131;
        public static final int nodataImg=2131362556;
        public static final int refreshListView=2131362555;
        public static final int refreshProgressBar=2131362470;
        public static final int tipLayout=2131362554;
        public static final int tipView=2131362471;
    }
    public static final class layout {
        public static final int main=2130903180;
        public static final int refresh_footer=2130903213;
        public static final int refresh_header=2130903214;
        public static final int widget_ext_listview=2130903253;
    }
    public static final class string {
        public static final int app_name=2131034113;
        public static final int hello=2131034112;
    }
}
