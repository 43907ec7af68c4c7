/*
 * Carries one related-person row of the building detail JSON; InfoBuildingActivity copies its name
 * and uri into a People entry for the building page.
 */
package com.pt.wkar.bean;

import java.io.Serializable;

/**
 * A person related to a building: name and the person's uri key.
 */
public class Rec_ItemBuilding_People implements Serializable {
    public String name;
    public String uri;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
