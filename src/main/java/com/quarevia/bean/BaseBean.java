/*
 * Empty Serializable base with a fixed serialVersionUID and no fields.
 */
package com.quarevia.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
