package com.veldatia.view;

import android.view.View;
import android.widget.AdapterView;

final class SettingClickListener implements AdapterView.OnItemClickListener
{
  final PlayHuiboSettingView settingView;

  SettingClickListener(PlayHuiboSettingView view)
  {
    this.settingView = view;
  }

  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // Only row 0 has an action: it calls onAction when a listener is set. Other rows and a null
    // listener are ignored.
    switch (position)
    {
    default:
      return;
    case 0:
      if (this.settingView.listener == null)
        return;
      this.settingView.listener.onAction();
    }
  }
}
