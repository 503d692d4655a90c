/*
 * Copies the answer entry's fields into a new OriginData and adds the list of wrong options,
 * keeping the caller's list itself rather than a copy; by the inherited equals it matches its
 * answer entry.
 */
package com.er.guesspicture.model;

import java.util.ArrayList;

public class Question extends OriginData {
    private ArrayList<OriginData> mistake = new ArrayList<>();

    public Question(OriginData orginData, ArrayList<OriginData> mistakeOrginData) {
        super(orginData.getKey(), orginData.getLevel(), orginData.getCategory(), orginData.getAnswer(), orginData.getPicName());
        this.mistake = mistakeOrginData;
    }

    public ArrayList<OriginData> getMistake() {
        return mistake;
    }
}
