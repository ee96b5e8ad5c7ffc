// Stand-in for Cobblemon's PCGUIConfiguration: how a PC screen was opened; a select override picks instead of moving.
package com.cobblemon.mod.common.client.gui.pc;

public class PCGUIConfiguration {
    private final Object selectOverride;

    public PCGUIConfiguration(Object selectOverride) {
        this.selectOverride = selectOverride;
    }

    public Object getSelectOverride() {
        return selectOverride;
    }
}
