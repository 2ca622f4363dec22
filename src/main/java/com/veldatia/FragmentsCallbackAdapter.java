package com.veldatia;

import com.veldatia.fragment.StringCallback;

final class FragmentsCallbackAdapter implements StringCallback {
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
