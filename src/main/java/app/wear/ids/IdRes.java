/*
 * Named int identifiers held as compile-time constants; code that references them gets the values
 * copied in when compiled, so changing a value needs those users recompiled too.
 */
package app.wear.ids;

/**
 * Final and made of static fields only, so it cannot be subclassed and an instance would carry no
 * state.
 */
public final class IdRes {
    public static final int icon = 2131361952;
    public static final int line3 = 2131361978;
    public static final int icon_group = 2131361953;
    public static final int onDateChanged = 2131362006;
    public static final int notification_main_column = 2131362001;
    public static final int action_text = 2131361821;
    public static final int blocking = 2131361838;
    public static final int title = 2131362109;
    public static final int text = 2131362098;
    public static final int textWatcher = 2131362102;
    public static final int right_side = 2131362040;
    public static final int onAttachStateChangeListener = 2131362005;
    public static final int normal = 2131361999;
    public static final int time = 2131362108;
    public static final int notification_main_column_container = 2131362002;
    public static final int italic = 2131361964;
    public static final int async = 2131361833;
    public static final int dataBinding = 2131361899;
    public static final int info = 2131361960;
    public static final int forever = 2131361936;
    public static final int text2 = 2131362099;
    public static final int notification_background = 2131362000;
    public static final int action_container = 2131361811;
    public static final int right_icon = 2131362038;
    public static final int actions = 2131361822;
    public static final int line1 = 2131361977;
    public static final int action_image = 2131361814;
    public static final int action_divider = 2131361813;
    public static final int chronometer = 2131361862;
}
