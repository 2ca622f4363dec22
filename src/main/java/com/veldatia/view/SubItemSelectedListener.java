/*
 * Selecting a different date row records it as browsed, resets the browsed program to 0 and
 * replaces any queued message 8 with one delayed 500; reselecting the same row does nothing.
 * Unlike the group listener, it leaves the other lists' selection as it is.
 */
package com.veldatia.view;

import android.view.View;
import android.widget.AdapterView;

final class SubItemSelectedListener implements AdapterView.OnItemSelectedListener
{
  final PlayHuiboListView listView;

  SubItemSelectedListener(PlayHuiboListView view)
  {
    this.listView = view;
  }

  public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
  {
    if (this.listView.browsedDateIndex != position)
    {
      this.listView.browsedDateIndex = position;
      this.listView.browsedEpgIndex = 0;
      this.listView.handler.removeMessages(8);
      this.listView.sendMessage(8, 500);
    }
  }

  public final void onNothingSelected(AdapterView<?> parent)
  {
  }
}
