/*
 * Empty configuration type with no fields; its constructor only calls Object's.
 */
package com.alrorel.driverconsigner.view.adkrecyclerview;

public class AdkRecyclerViewConfig {

    public AdkRecyclerViewConfig() {
        super();
    }
}
