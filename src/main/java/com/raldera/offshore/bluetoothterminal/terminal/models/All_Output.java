package com.raldera.offshore.bluetoothterminal.terminal.models;

/**
 * One row of the terminal output.
 */
public class All_Output {
    public String message;

    public All_Output(String message) {
        this.message = message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
