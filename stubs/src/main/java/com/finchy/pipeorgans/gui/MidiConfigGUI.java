// Stand-in for Pipe Organs' MIDI settings screen: the device names and description it shows.
package com.finchy.pipeorgans.gui;

import net.minecraft.client.gui.screens.Screen;

public class MidiConfigGUI extends Screen {
    public String activeDeviceName;
    public String selectedDeviceName;
    public String selectedDeviceDesc;

    /** The values come from the MIDI devices the screen found. */
    public MidiConfigGUI(String activeDeviceName, String selectedDeviceName, String selectedDeviceDesc) {
        this.activeDeviceName = activeDeviceName;
        this.selectedDeviceName = selectedDeviceName;
        this.selectedDeviceDesc = selectedDeviceDesc;
    }
}
