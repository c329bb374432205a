/*
 * Final class of static int constants whose values are inlined at compile time into any class that
 * reads them, so a changed value takes effect only after those classes are recompiled.
 */
package app.wear.res;

/**
 * Declares no constructor, so Java supplies a public no-argument one, though an instance holds no
 * state.
 */
public final class StyleRes {
    public static final int WsSinglePageNavDrawerIconStyle = 2131952061;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131951892;
    public static final int TextAppearance_Compat_Notification_Info = 2131951890;
    public static final int WsWearableActionDrawerItemText = 2131952063;
    public static final int Widget_Compat_NotificationActionContainer = 2131952039;
    public static final int Widget_Wear_RoundSwitch = 2131952054;
    public static final int TextAppearance_Compat_Notification_Title = 2131951897;
    public static final int TextAppearance_Compat_Notification_Time = 2131951895;
    public static final int WsWearableActionDrawerTitleText = 2131952064;
    public static final int Widget_Compat_NotificationActionText = 2131952040;
    public static final int TextAppearance_Compat_Notification = 2131951889;
    public static final int WsSinglePageNavDrawerTextStyle = 2131952062;
    public static final int Widget_Wear_WearableDrawerView = 2131952055;
    public static final int WsPageIndicatorViewStyle = 2131952060;
}
