/*
 * Carries one audio row of the building detail JSON; InfoBuildingActivity copies its title and url
 * into an Audios entry.
 */
package com.pt.wkar.bean;

import java.io.Serializable;

/**
 * An audio guide row of a building: its title and file url.
 */
public class Rec_ItemBuilding_Audio implements Serializable {
    public String title;
    public String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
