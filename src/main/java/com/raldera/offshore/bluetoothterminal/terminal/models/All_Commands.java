package com.raldera.offshore.bluetoothterminal.terminal.models;

/**
 * One command from the history, offered as an autocomplete suggestion.
 */
public class All_Commands {
    String commands;

    public All_Commands(String commands) {
        this.commands = commands;
    }

    public String getCommands() {
        return commands;
    }
}
