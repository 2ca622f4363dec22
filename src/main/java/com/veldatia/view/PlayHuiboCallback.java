package com.veldatia.view;

import com.veldatia.bean.SampleGroup;

/**
 * Callbacks from the playback list views; ListHandler calls onReset when loading starts.
 */
public abstract interface PlayHuiboCallback
{
  public abstract void onReset();

  public abstract void selectPage(int page);

  public abstract void showProgram(SampleGroup group, int index);

  public abstract void showProgramAt(SampleGroup group, int index, int position);

  public abstract void showMessage(String message);

  public abstract void hide();
}
