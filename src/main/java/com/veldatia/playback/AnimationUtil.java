/*
 * Builds a new AnimationSet on every call, one to show and one to hide the play list; each runs a
 * fade and a horizontal slide together for the same time.
 */
package com.veldatia.playback;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

/**
 * 播放列表显示/隐藏动画：200毫秒淡入淡出，同时从左侧滑入、向左侧滑出。
 */
public final class AnimationUtil {

	public static Animation listShowAnimation() {
		// true makes the fade and the slide share the set's interpolator.
		AnimationSet set = new AnimationSet(true);
		AlphaAnimation alpha = new AlphaAnimation(0.0F, 1.0F);
		alpha.setDuration(200L);
		set.addAnimation(alpha);
		// RELATIVE_TO_SELF -1.0 is one full view width, so the view starts wholly left of its
		// place and ends on it; Y stays 0.
		TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0F,
				Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
		translate.setDuration(200L);
		set.addAnimation(translate);
		return set;
	}

	public static Animation listHideAnimation() {
		AnimationSet set = new AnimationSet(true);
		AlphaAnimation alpha = new AlphaAnimation(1.0F, 0.0F);
		alpha.setDuration(200L);
		set.addAnimation(alpha);
		TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
		translate.setDuration(200L);
		set.addAnimation(translate);
		return set;
	}
}
