package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PKFourBean implements Serializable {
    private ArrayList<PKModelBean> modelList;
    private String title;

    public ArrayList<PKModelBean> getModelList() {
        return modelList;
    }

    public void setModelList(ArrayList<PKModelBean> modelList) {
        this.modelList = modelList;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
