/*
 * Hook that receives a ScaleMeasuredBean and returns the bean to use in its place.
 */
package com.dravanex.scale.config;

import com.dravanex.scale.model.ScaleMeasuredBean;

public interface ResultProcessor {
    ScaleMeasuredBean process(ScaleMeasuredBean data);
}
