/*
 * When the view gains focus, compares the source at sourcePosition with the stored sourceUrl. If
 * the URL differs, it stores the new one and schedules message 4 for 200 ms later. It then calls
 * disableActions, even after an error.
 */
package com.veldatia.fragment;

import android.view.View;
import android.view.View.OnFocusChangeListener;

final class SourceFocusListener  implements OnFocusChangeListener {
    final SYundanSourceFragment fragment;

    SourceFocusListener(SYundanSourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean isFocused) {
        if (isFocused) {
            try {
                if (!fragment.sourceUrl.equals(fragment.sources.get(fragment.sourcePosition)
                        .getUrl())) {
                    fragment.sourceUrl = fragment.sources.get(fragment.sourcePosition)
                            .getUrl();
                    // Removing any pending 4 first means a burst of focus changes yields one
                    // message.
                    fragment.handler.removeMessages(4);
                    fragment.handler.sendEmptyMessageDelayed(4, 200L);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            fragment.disableActions();
        }
    }
}
