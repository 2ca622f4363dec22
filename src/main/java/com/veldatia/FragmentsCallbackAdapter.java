package com.veldatia;

import com.veldatia.fragment.BackgroundChangeCallback;

final class FragmentsCallbackAdapter implements BackgroundChangeCallback {
    final FragmentsActivity activity;
 
    FragmentsCallbackAdapter(FragmentsActivity fragmentsActivity) {
        this.activity = fragmentsActivity;
    }

   @Override
   public final void onBackgroundChanged(String message) {
        // Passes each value to FragmentsActivity.handleFragmentValue together with the activity
        // given at construction.
        FragmentsActivity.handleFragmentValue(this.activity, message);
    }
}
