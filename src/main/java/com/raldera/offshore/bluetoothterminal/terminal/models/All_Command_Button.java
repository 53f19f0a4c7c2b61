package com.raldera.offshore.bluetoothterminal.terminal.models;

/**
 * One favourite command in the terminal's favourites panel.
 */
public class All_Command_Button {
    public String command;

    public All_Command_Button(String command) {
        this.command = command;
    }

    public String getCommand() {
        return command;
    }
}
