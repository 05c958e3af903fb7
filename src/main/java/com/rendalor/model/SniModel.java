/*
 * Holds a list of SNI host names; MainActivity builds one with a single name.
 */
package com.rendalor.model;

import java.util.List;

public class SniModel {
    private List<String> sniList;

    public SniModel(List<String> sniList) {
        this.sniList = sniList;
    }

    public List<String> getSniList() {
        return sniList;
    }
}
