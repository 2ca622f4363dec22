package com.veldatia;

import com.veldatia.fragment.BackgroundChangeCallback;

final class FragmentsCallbackAdapter implements BackgroundChangeCallback {
    final FragmentsActivity activity;
 
    FragmentsCallbackAdapter(FragmentsActivity fragmentsActivity) {
        this.activity = fragmentsActivity;
    }

   @Override
   public final void onBackgroundChanged(String background) {
        // Passes each value to FragmentsActivity.showBackground together with the activity
        // given at construction.
        FragmentsActivity.showBackground(this.activity, background);
    }
}
