/*
 * One labelled numeric sample: a label string and a double value, starting as null and 0.0, that
 * SampleGroup collects in its list.
 */
package com.veldatia.bean;

/**
 * 统计样本
 */
public final class Sample {

    private String label;
    private double value;

    public final void setValue(final double value) {
        this.value = value;
    }

    public final double getValue() {
        return value;
    }

    public final String getLabel() {
        return label;
    }

    public final void setLabel(final String label) {
        this.label = label;
    }
}
