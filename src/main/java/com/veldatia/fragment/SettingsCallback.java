/*
 * Interface with no methods, used as the type of the settings fragment's presenter.
 */
package com.veldatia.fragment;

public interface SettingsCallback {
}
