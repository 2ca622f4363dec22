package com.veldatia.view;

/**
 * Setting events raised by a settings view to its host.
 */
public interface SettingCallback {
	void onOptionSelected(int optionIndex);
	void onValueChanged(int valueIndex);
	void onToggled(boolean enabled);
}
