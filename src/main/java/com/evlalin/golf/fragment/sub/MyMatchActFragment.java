package com.evlalin.golf.fragment.sub;

import com.evlalin.golf.fragment.AboutBallFragment;

/**
 * 首页的“约球”页：待报名、已报名、进行中三个列表，即 AboutBallFragment。
 */
public class MyMatchActFragment extends AboutBallFragment {
}
