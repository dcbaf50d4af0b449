/*
 * Holds ZFDataModel entries in insertion order; setZf appends each entry, and getZf hands back the
 * list itself, not a copy.
 */
package com.zalsanor.interfacelib;

import java.util.ArrayList;
import java.util.List;

public class ZFDataListModel {

    private List<ZFDataModel> zf = new ArrayList<>();

    public List<ZFDataModel> getZf() {
        return zf;
    }

    public void setZf(ZFDataModel zf) {
        this.zf.add(zf);
    }

}
