/*
 * Vitamio VideoView subclass that remembers the last non-null path given to openVideo and maps
 * four aspect modes to Vitamio video layouts.
 */
package com.veldatia.view;

import android.content.Context;
import android.util.AttributeSet;

import io.vov.vitamio.widget.VideoView;

public class VitamioPlayer extends VideoView implements PlayerControl {
	
	private String videoPath;

    private Context context;

    public VitamioPlayer(Context context) {
        super(context);
        this.context = context;
    }

    public VitamioPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public VitamioPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }



    public final String getCurrentPath() {
        return videoPath;
    }

    /**
     * Mode 0 stretches using the view's own width/height ratio; for example, 1280 by 720 gives
     * about 1.78, or 0 when the height is 0 to avoid dividing by zero. Mode 1 keeps the original
     * size; modes 2 and 3 scale to 4:3 and 16:9. Other values change nothing.
     */
    public final void setAspectMode(int mode) {
        switch (mode) {
            case 0: {
                if (getHeight() != 0) {
                    setVideoLayout(VideoView.VIDEO_LAYOUT_STRETCH, (float) getWidth() / getHeight());
                } else {
                    setVideoLayout(VideoView.VIDEO_LAYOUT_STRETCH, 0f);
                }
                break;
            }

            case 1:
                setVideoLayout(VideoView.VIDEO_LAYOUT_ORIGIN, 0f);
                break;

            case 2: {
                setVideoLayout(VideoView.VIDEO_LAYOUT_SCALE, 4f / 3f);

                break;
            }
            case 3: {
                setVideoLayout(VideoView.VIDEO_LAYOUT_SCALE, 16f / 9f);

                break;
            }


        }
    }

    /**
     * A null path is ignored, leaving the stored path and current video untouched.
     */
    public final void openVideo(String path) {
        if (path != null) {
            videoPath = path;
            setVideoPath(path);
        }
    }

}
