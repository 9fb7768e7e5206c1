#!/bin/bash
# Makes the placeholder art, fonts and sounds the code loads: src/main/assets/{gfx,font,mfx} and the
# PNGs in src/main/res/drawable. Run by hand from the project root; the build does not run it.
# Needs Debian's imagemagick, sox, lame and fonts-dejavu-core.
set -e
cd "$(dirname "$0")/../src/main"
FONT=/usr/share/fonts/truetype/dejavu/DejaVuSans-Bold.ttf
COLORS=(1f5f9f 2e7d32 b71c1c e65100 6a1b9a 00838f 5d4037 283593 558b2f ad1457 37474f 8d6e00)
T=$(mktemp -d); trap 'rm -rf "$T"' EXIT

# img FILE W H COLS ROWS SHAPE LABEL: one solid shape per tile, each tile its own colour, the label
# in white on it ("#" in a label becomes the tile number). W and H are the whole image's size.
img() {
	local f=$1 w=$2 h=$3 c=$4 r=$5 shape=$6 label=$7 tw=$(($2 / $4)) th=$(($3 / $5)) n=$(($4 * $5))
	local hash=$(echo "$f" | cksum | cut -d' ' -f1) i text ps draw
	case $shape in
		circle) draw="ellipse $((tw / 2)),$((th / 2)) $((tw / 2 - 1)),$((th / 2 - 1)) 0,360" ;;
		diamond) draw="polygon $((tw / 2)),0 $((tw - 1)),$((th / 2)) $((tw / 2)),$((th - 1)) 0,$((th / 2))" ;;
		*) draw="roundrectangle 0,0 $((tw - 1)),$((th - 1)) $((th / 6)),$((th / 6))" ;;
	esac
	for ((i = 1; i <= n; i++)); do
		text=${label//#/$i}
		ps=$((th * 45 / 100)); [ -n "$text" ] && [ $((tw * 13 / (10 * ${#text}))) -lt $ps ] && ps=$((tw * 13 / (10 * ${#text})))
		[ -z "$text" ] || [ $ps -lt 7 ] && text=
		convert -size ${tw}x${th} xc:none -fill "#${COLORS[$(((hash + i * 5) % 12))]}" -draw "$draw" \
			${text:+-font "$FONT" -pointsize $ps -fill white -gravity center -annotate +0+0 "$text"} "$T/t$(printf %03d $i).png"
	done
	mkdir -p "$(dirname "$f")"
	montage "$T"/t*.png -tile ${c}x${r} -geometry +0+0 -background none -strip PNG8:"$f"
	rm -f "$T"/t*.png
}

# FILE W H COLS ROWS SHAPE LABEL (paths under src/main)
while read -r f w h c r shape label; do
	[ -n "$f" ] && img "$f" "$w" "$h" "$c" "$r" "$shape" "$label"
done <<'EOF'
assets/gfx/bg_camera.png 64 64 1 1 rect Camera
assets/gfx/bg_tutorial.png 400 200 1 1 rect Tutorial
assets/gfx/bg_move.png 64 64 1 1 rect Move
assets/gfx/bg_sell.png 64 64 1 1 rect Sell
assets/gfx/btn_animated.png 192 48 2 1 rect OK
assets/gfx/bg_arrow.png 48 48 1 1 diamond Arrow
assets/gfx/bg_uper_left_angle.png 64 32 2 1 rect UL
assets/gfx/bg_uper_right_angle.png 64 32 2 1 rect UR
assets/gfx/bg_lower_left_angle.png 64 32 2 1 rect LL
assets/gfx/bg_lower_right_angle.png 64 32 2 1 rect LR
assets/gfx/bg_fight.png 64 64 1 1 rect Fight
assets/gfx/bg_menu.png 64 64 1 1 rect Menu
assets/gfx/home_button.png 64 64 1 1 rect Home
assets/gfx/bg_send_gift.png 64 64 1 1 rect Gift
assets/gfx/bg_rate.png 64 64 1 1 rect Rate
assets/gfx/bg_hit_list.png 64 64 1 1 rect Hit list
assets/gfx/bg_watch_list.png 64 64 1 1 rect Watch
assets/gfx/bg_message_neighbour.png 64 64 1 1 rect Message
assets/gfx/bg_levelbar.png 8 32 2 1 rect
assets/gfx/bg_exp.png 128 32 1 1 rect Exp
assets/gfx/bg_energy.png 64 32 1 1 rect Energy
assets/gfx/bg_message.png 64 64 1 1 rect Messages
assets/gfx/bg_cash.png 64 32 1 1 rect Cash
assets/gfx/bg_lvl.png 64 32 1 1 rect Level
assets/gfx/buy_coins.png 96 32 1 1 rect Buy
assets/gfx/live_msg_bg.png 256 32 1 1 rect Live message
assets/gfx/tick.png 96 48 2 1 circle OK
assets/gfx/cross.png 48 48 1 1 circle X
assets/gfx/cross_tutorial.png 48 48 1 1 circle X
assets/gfx/cash.png 48 48 1 1 circle $
assets/gfx/coins.png 48 48 1 1 circle C
assets/gfx/factory_states.png 192 96 4 3 rect #
assets/gfx/bg_wepons.png 64 64 1 1 rect Weapons
assets/gfx/bg_sound.png 128 64 2 1 rect Sound
assets/gfx/map_tile.png 64 32 1 1 diamond
assets/gfx/bg_zoom_in.png 48 48 1 1 circle +
assets/gfx/bg_zoom_out.png 48 48 1 1 circle -
assets/gfx/level_icon.png 48 48 1 1 circle Lv
assets/gfx/timer_bg.png 128 32 1 1 rect Timer
assets/gfx/ep_icon.png 48 48 1 1 circle EP
assets/gfx/images/ep_icon.png 48 48 1 1 circle EP
assets/gfx/bg_coins.png 96 32 1 1 rect Coins
assets/gfx/energybar.png 256 32 1 1 rect Energy
assets/gfx/hud_topbar.png 800 32 1 1 rect HUD
assets/gfx/user_image.png 64 96 1 1 rect User
assets/gfx/hud_bottomBg.png 800 96 1 1 rect HUD
assets/gfx/flag_baseBg.png 32 64 1 1 rect Base
assets/gfx/btn-restart.png 160 48 1 1 rect Restart
assets/gfx/btn_pause.png 160 48 1 1 rect Pause
assets/gfx/flage_bg.png 192 64 3 1 rect Flag #
assets/gfx/box_bg.png 96 96 1 1 rect Box
assets/gfx/box2_bg.png 96 96 1 1 rect Box 2
assets/gfx/bg_health.png 64 32 1 1 rect Health
assets/gfx/bg_attack.png 64 32 1 1 rect Attack
assets/gfx/bg_defence.png 32 32 1 1 rect Def
assets/gfx/images/theater_bg_land.png 800 480 1 1 rect Land
assets/gfx/images/theater_bg_sea.png 800 480 1 1 rect Sea
assets/gfx/images/theater_bg_air.png 800 480 1 1 rect Air
assets/gfx/images/pvpdevider.png 16 400 1 1 rect
assets/gfx/images/lane_unit_fir_effect.png 128 32 4 1 circle #
assets/gfx/images/unit_fire_effect.png 64 32 2 1 circle #
assets/gfx/images/blast_animation.png 320 128 5 2 circle #
assets/gfx/images/bg_fire.png 64 32 2 1 circle #
assets/gfx/images/wait.png 96 96 3 3 circle #
assets/gfx/bg_exp_fill.png 256 32 1 1 rect Exp
assets/gfx/bg_prgresbar.png 4 8 1 1 rect
assets/gfx/bg_prgresbar_cloud.png 4 8 1 1 rect
assets/gfx/dialog_bg.png 640 400 1 1 rect Dialog
assets/gfx/rank.png 32 32 1 1 circle R
assets/gfx/char_panel3_bg.png 480 320 1 1 rect Panel
assets/gfx/bg_button3.png 160 48 1 1 rect OK
assets/gfx/bg_girl.png 200 300 1 1 rect Advisor
assets/gfx/bg_girl_cheers.png 200 300 1 1 rect Cheers
assets/gfx/unit_rank_bg.png 120 32 6 1 rect #
assets/gfx/bg_panel1.png 640 400 1 1 rect Panel 1
assets/gfx/bg_panel2.png 640 400 1 1 rect Panel 2
assets/gfx/bg_panel3.png 480 240 1 1 rect Panel 3
assets/gfx/fight_continue.png 320 48 2 1 rect Continue
assets/gfx/captian_rank.png 32 32 1 1 circle Cpt
assets/gfx/major_rank.png 32 32 1 1 circle Maj
assets/gfx/colonel_rank.png 32 32 1 1 circle Col
assets/gfx/major_general_rank.png 32 32 1 1 circle MG
assets/gfx/general_rank.png 32 32 1 1 circle Gen
assets/gfx/bg_energybar.png 16 16 1 1 rect
assets/gfx/menu_left.png 48 200 1 1 rect Menu
assets/gfx/menu_right.png 48 200 1 1 rect Menu
assets/gfx/itembackgorund.png 128 128 1 1 rect Item
assets/gfx/build.png 96 32 1 1 rect Build
assets/gfx/map_01.png 512 256 1 1 rect Map 1
assets/gfx/map_02.png 512 256 1 1 rect Map 2
assets/gfx/map_03.png 512 256 1 1 rect Map 3
assets/gfx/map_04.png 512 256 1 1 rect Map 4
assets/gfx/fence1.png 32 32 1 1 rect F1
assets/gfx/fence2.png 32 32 1 1 rect F2
assets/gfx/fence3.png 32 32 1 1 rect F3
assets/gfx/fence4.png 32 32 1 1 rect F4
assets/gfx/building_shadow.png 256 64 2 1 circle
assets/gfx/cloud.png 256 128 1 1 circle Cloud
assets/gfx/cash_animated.png 288 48 6 1 circle $#
assets/gfx/bg_sparkle.png 192 48 4 1 diamond #
assets/gfx/bg_exp_fill_cloud.png 128 8 1 1 rect
assets/gfx/item_bg2.png 192 64 1 1 rect Item
assets/gfx/arrow_animated.png 256 32 8 1 diamond #
assets/gfx/bg_inventory.png 48 48 1 1 rect Items
assets/gfx/bg_build.png 64 64 1 1 rect Build
assets/gfx/bg_wood.png 32 32 1 1 circle W
assets/gfx/bg_opacity.png 512 128 1 1 rect
assets/gfx/bg_scenario.png 48 48 1 1 rect Story
assets/gfx/bg_pointer.png 48 48 1 1 diamond Here
assets/gfx/below_menu_bar.png 400 32 1 1 rect Menu bar
assets/gfx/below_population_bar.png 128 32 1 1 rect Population
assets/gfx/bg_population.png 96 32 1 1 rect People
assets/gfx/population_icon.png 32 32 1 1 circle P
assets/gfx/hud_topbar_bg.png 800 48 1 1 rect Top bar
assets/gfx/friend_bar.png 800 48 1 1 rect Friends
assets/gfx/tutor.png 64 96 1 1 rect Tutor
assets/gfx/arrow.png 32 32 1 1 diamond Go
assets/gfx/bg_panel1_gradiant.png 640 400 1 1 rect Panel
assets/gfx/char_panel2_bg.png 480 320 1 1 rect Panel
assets/gfx/bg_panel3a.png 400 96 1 1 rect Panel
assets/gfx/box3_bg.png 128 128 1 1 rect Box 3
assets/gfx/box4_bg.png 128 128 1 1 rect Box 4
assets/gfx/box5_bg.png 256 96 1 1 rect Box 5
assets/gfx/box6_bg.png 128 128 1 1 rect Box 6
assets/gfx/menu_item_lock.png 96 96 1 1 rect Locked
assets/gfx/offer_three.png 192 48 2 1 rect Offer
assets/gfx/btn_Large_animated.png 320 48 2 1 rect OK
assets/gfx/bg_small_cash.png 32 32 1 1 circle $
assets/gfx/bg_small_EP.png 32 32 1 1 circle EP
assets/gfx/bg_wealth.png 32 32 1 1 circle W
assets/gfx/bg_lock.png 32 32 1 1 rect Lock
assets/gfx/bg_unlock.png 32 32 1 1 rect Open
assets/gfx/bg_time.png 32 32 1 1 circle T
assets/gfx/bg_populationcount.png 32 32 1 1 circle P
assets/gfx/item_bg.png 400 96 1 1 rect Item
assets/gfx/item_bg3.png 256 96 1 1 rect Item
assets/gfx/share_reward.png 192 48 1 1 rect Share
assets/gfx/btn_accept.png 96 32 1 1 rect Accept
assets/gfx/coins_large_icon.png 64 64 1 1 circle Coins
assets/gfx/bg_pass.png 96 96 1 1 rect Pass
assets/gfx/bg_pass_small.png 48 48 1 1 rect Pass
assets/gfx/cash_small.png 32 32 1 1 circle $
assets/gfx/bg_energy_large.png 64 64 1 1 circle Energy
assets/gfx/bg_mapexpend.png 64 64 1 1 rect Expand
assets/gfx/bg_neighbour.png 64 64 1 1 rect Friends
assets/gfx/bg_addneigbhour.png 64 64 1 1 rect Add
assets/gfx/bg_news_messages.png 64 64 1 1 rect News
assets/gfx/bg_facebook.png 64 64 1 1 rect FB
assets/gfx/bg_sms.png 64 64 1 1 rect SMS
assets/gfx/bg_email.png 64 64 1 1 rect Email
assets/gfx/bg_feedback.png 64 64 1 1 rect Feedback
assets/gfx/tab_sea.png 192 48 2 1 rect Sea
assets/gfx/tab_air.png 192 48 2 1 rect Air
assets/gfx/tab_land.png 192 48 2 1 rect Land
assets/gfx/tab_news.png 64 96 1 1 rect News
assets/gfx/tab_messages.png 64 96 1 1 rect Mail
assets/gfx/bg_icon_sell.png 48 48 1 1 rect Sell
assets/gfx/bg_icon_move.png 48 48 1 1 rect Move
assets/gfx/bg_default.png 48 48 1 1 rect ?
assets/gfx/bg_NeigbourAttack.png 48 48 1 1 rect Attack
assets/gfx/yes.png 48 48 1 1 circle Yes
assets/gfx/giftitems_bg.png 96 96 1 1 rect Gifts
assets/gfx/hudclosebutton.png 48 48 1 1 circle X
assets/gfx/confette_ring2.png 16 16 1 1 circle
assets/gfx/confette_star.png 16 16 1 1 diamond
assets/gfx/confette_squar.png 16 16 1 1 rect
assets/gfx/confette_oval.png 16 16 1 1 circle
assets/gfx/btn_revenge.png 128 48 1 1 rect Revenge
assets/gfx/bg_panel5.png 480 320 1 1 rect Panel 5
assets/gfx/bg_pane_transparent.png 400 240 1 1 rect Panel
assets/gfx/bg_text_box.png 240 40 1 1 rect Text
assets/gfx/char_panel2_bg_brown_levelup.png 400 240 1 1 rect Level up
assets/gfx/box_7_levelUp.png 96 96 1 1 rect Level up
assets/gfx/bg_panel1_pvp_map.png 640 400 1 1 rect Missions
assets/gfx/map_lock-state.png 48 48 1 1 circle Lock
assets/gfx/map_unlock-state.png 48 48 1 1 circle Open
assets/gfx/bg_panel1_inapp.png 640 400 1 1 rect Store
assets/gfx/item_bg_inapp.png 128 96 1 1 rect Item
assets/gfx/ep_inapp.png 48 48 1 1 circle EP
assets/gfx/user_dude.png 96 160 1 1 rect User
assets/gfx/bg_panel1_userprofile.png 640 400 1 1 rect Profile
assets/gfx/badge.png 48 48 1 1 circle Badge
assets/gfx/bg_panel3_brown_new.png 400 200 1 1 rect Panel
assets/gfx/box7_bg_new.png 96 96 1 1 rect Box 7
assets/gfx/next-button.png 96 48 1 1 rect Next
assets/gfx/newsTab.png 192 48 2 1 rect News
assets/gfx/messageTab.png 192 48 2 1 rect Mail
assets/gfx/bg_button5.png 160 48 1 1 rect OK
assets/gfx/bg_reward.png 128 96 1 1 rect Reward
assets/gfx/char_panel2_bg_brown.png 400 240 1 1 rect Panel
assets/gfx/bg_panel6.png 480 320 1 1 rect Panel 6
assets/gfx/item_bar_small.png 256 48 1 1 rect Item
assets/gfx/bg_neighbor_hud_top_bar.png 800 48 1 1 rect Neighbour
assets/gfx/box6_bg_decoratin.png 128 128 1 1 rect Decor
assets/gfx/bg_button4.png 160 48 1 1 rect OK
assets/gfx/tab_back.png 192 48 2 1 rect Back
assets/gfx/theater_land.png 160 120 1 1 rect Land
assets/gfx/theater_sea.png 160 120 1 1 rect Sea
assets/gfx/theater_air.png 160 120 1 1 rect Air
assets/gfx/lock_pvp.png 48 48 1 1 circle Lock
res/drawable/bg_fight.png 96 40 1 1 rect Fight
res/drawable/bg_rate.png 96 40 1 1 rect Rate
res/drawable/btn_reply.png 96 40 1 1 rect Reply
res/drawable/btn_neigbour.png 96 40 1 1 rect Neighbour
res/drawable/btn_members_selected.png 120 40 1 1 rect Members
res/drawable/btn_members_unselected.png 120 40 1 1 rect Members
res/drawable/btn_recruite_selected.png 120 40 1 1 rect Recruit
res/drawable/btn_recruite_unselected.png 120 40 1 1 rect Recruit
res/drawable/decoration_header.png 240 48 1 1 rect Decoration
res/drawable/txt_business.png 240 48 1 1 rect Business
res/drawable/txt_factory.png 240 48 1 1 rect Factory
res/drawable/txt_my_weapons.png 240 48 1 1 rect My weapons
res/drawable/txt_armor.png 240 48 1 1 rect Armor
res/drawable/txt_arsenal.png 240 48 1 1 rect Arsenal
res/drawable/txt_transportation.png 240 48 1 1 rect Transport
res/drawable/fightext.png 240 48 1 1 rect Fight
res/drawable/you_won.png 200 60 1 1 rect You won
res/drawable/you_loss.png 200 60 1 1 rect You lost
res/drawable/icon.png 48 48 1 1 circle EW
res/drawable/wait_one.png 48 48 1 1 circle 1
res/drawable/wait_two.png 48 48 1 1 circle 2
res/drawable/wait_three.png 48 48 1 1 circle 3
res/drawable/wait_four.png 48 48 1 1 circle 4
EOF

# Numbered images: items, units and buildings (gfx/images/1..56, 60 px: divides into 1 to 6 tiles),
# profile pictures img1..img6 and the store's tabs (tab1..tab8 normal and pressed, tab9 one tile).
for i in $(seq 1 56); do img assets/gfx/images/$i.png 60 60 1 1 rect "$i"; done
for i in $(seq 1 6); do img res/drawable/img$i.png 64 64 1 1 circle "P$i"; done
for i in $(seq 1 8); do img assets/gfx/tab$i.png 192 48 2 1 rect "Tab $i"; done
img assets/gfx/tab9.png 64 48 1 1 rect "Tab 9"

mkdir -p assets/font assets/mfx
for f in HVD_Poster HVD_Poster_hud; do cp "$FONT" assets/font/$f.ttf; done
for f in app_background collection_sound bg_battlefieldmusic fire unit_destroyed collection unit_order_placed \
		action_click misc_click unit_hit buildingClick; do
	sox -V1 -n -r 22050 -c 1 -t wav - trim 0 0.2 | lame --quiet -b 32 - assets/mfx/$f.mp3
done
