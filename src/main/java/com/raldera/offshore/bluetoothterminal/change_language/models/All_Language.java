package com.raldera.offshore.bluetoothterminal.change_language.models;

/**
 * One language row: its shown name, flag drawable, code and whether it is the saved one
 * ("true" or "false").
 */
public class All_Language {
    String name;
    int image;
    String lang;
    String selectedIndex;

    public All_Language(String name, int image, String lang, String selectedIndex) {
        this.name = name;
        this.image = image;
        this.lang = lang;
        this.selectedIndex = selectedIndex;
    }

    public String getName() {
        return name;
    }

    public int getImage() {
        return image;
    }

    public String getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(String selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
