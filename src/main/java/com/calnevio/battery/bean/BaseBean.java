/*
 * Serializable root bean with a name and a description, both starting as empty strings; the
 * protected constructor limits who can create one directly.
 */
package com.calnevio.battery.bean;

import java.io.Serializable;

/**
 * 基础的Bean
 */
public class BaseBean implements Serializable {
    public String name = "";
    public String description = "";

    protected BaseBean() {}
}
