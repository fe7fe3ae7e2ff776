package com.fenmevik.tv.system;

import com.fenmevik.tv.common.ConfigValue;

/**
 * Receives the external control commands that SystemManager does not handle itself.
 */
public interface IExternalCommandListener {
    void onReadFromExternalControl(int command, ConfigValue data);
}
