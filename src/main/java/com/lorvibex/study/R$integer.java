/*
 * Int handles for integer values in the app's resources; all five share type slot 0x0a and carry
 * entry indices 0x0000 to 0x0004.
 */
package com.lorvibex.study;

public final class R$integer
{

    public static final int abc_config_activityDefaultDur = 0x7f0a0001;
    public static final int abc_config_activityShortDur = 0x7f0a0002;
    public static final int abc_max_action_buttons = 0x7f0a0000;
    public static final int cancel_button_image_alpha = 0x7f0a0003;
    public static final int status_bar_notification_info_maxnum = 0x7f0a0004;

    public R$integer()
    {
    }
}
