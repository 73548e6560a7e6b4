/*
 * Names code points in an icon font, with each constant holding one character value.
 */
package com.evlalin.golf.view;

/**
 * Helper class for referencing icon resources.
 */

public enum Icon {


    /**
     * Several constants share a code point, such as icon_endballs and icon_ionic, or icon_cancel
     * and ion_ios_close_outline. The value therefore cannot be mapped back to a single constant.
     */
    icon_endballs('\uf44e'),
    icon_invitation('\uf47f'),
    icon_edit('\uf43c'),
    icon_cancel('\uf405'),
    icon_submit('\uf3fe'),
    icon_baoming('\uf48a'),
    icon_cancelbaoming('\uf463'),
    icon_set('\uf2f7'),
    icon_team('\uf279'),
    icon_share('\uf3ac'),
    icon_ionic('\uf44e'),
    ion_email('\uf132'),
    ion_ios_settings('\uf4a7'),
    ion_ios_total_recorder('\uf2bf'),
    ion_ios_compose_outline('\uf417'),
    ion_group_info('\uf127'),
    ion_group_balls('\uf30c'),
    ion_group_vote('\uf251'),
    ion_vote('\uf251'),
    ion_group_play_rule('\uf2ad'),
    ion_group_member('\uf47c'),
    ion_cube('\uf318'),
    ion_help('\uf445'),
    ion_fork_repo('\uf2c0'),
    ion_podium('\uf344'),
    ion_ios_grid_view_outline('\uf440'),
    ion_ios_loop('\uf45a'),
    ion_ios_checkmark_outline('\uf3fe'),
    ion_ios_refresh_outline('\uf49b'),
    ion_android_arrow_dropdown_circle('\uf35e'),
    ion_ios_arrow_down('\uf3d0'),
    ion_ios_redo_outline('\uf498'),
    ion_ios_close_outline('\uf405'),
    ion_ios_plus_outline('\uf48a'),
    ion_ios_toggle_outline('\uf4c2'),
    ion_ios_gear_outline('\uf43c'),
    ion_ios_upload_outline('\uf4ca'),
    ion_ios_analytics_outline('\uf3cd');

    /**
     * The char literal passed to the constructor is widened to int here, so a cast back to char is
     * needed to produce text. The field is package-private and not final.
     */
    int unicode_value;

    Icon(int unicode_value) {
        this.unicode_value = unicode_value;
    }

}
