/*
 * Single-method callback that receives an integer id through onClick.
 */
package com.quarevia.spannable;

public interface ISpanClick {
    void onClick(int id);
}
