/*
 * Carries one recommended app's name, link and image strings, which the constructor sets and the
 * getters read.
 */
package com.raldera.offshore.bluetoothterminal.recomended_apps.models;

public class RecommendedApp_Arraylist {
    public String RecommendedApp_url,RecommendedApp_name,RecommendedApp_image;

    /**
     * Takes the name first, then the url and the image, which is not the order the fields are
     * declared in.
     */
    public RecommendedApp_Arraylist(String RecommendedApp_name, String RecommendedApp_url, String RecommendedApp_image) {
        this.RecommendedApp_url = RecommendedApp_url;
        this.RecommendedApp_name = RecommendedApp_name;
        this.RecommendedApp_image = RecommendedApp_image;
    }

    public String getRecommendedApp_name() {
        return RecommendedApp_name;
    }

    public String getRecommendedApp_url() {
        return RecommendedApp_url;
    }

    public String getRecommendedApp_image() {
        return RecommendedApp_image;
    }
}
